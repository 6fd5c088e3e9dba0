// Stand-in for the Douyu game SDK (douyu2): result callback ("-100" = cancelled, "-107" = logged out).
package com.douyu.gamesdk;

public interface DouyuCallback {
    void onSuccess(DouyuSdkParams params);

    void onError(String code, String msg);
}
