// Stand-in for the Douyu platform SDK (douyu): init result callback.
package com.android.douyu.gamesdk.act.callback;

public interface DYSDKInitCallBack {
    void onSuccess();

    void onFailed();
}
