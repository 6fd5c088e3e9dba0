// Stand-in for the Weibo game SDK (sina): the result callback (code, data).
package com.weibo.game.sdk.callback;

public interface SinaGameCallBack {
    void onResult(int code, Object data);
}
