// Stand-in for the Baidu/Duoku single-player SDK (baidudanji): result of an SDK call as a JSON text.
package com.duoku.platform.single.callback;

public interface IDKSDKCallBack {
    void onResponse(String json);
}
