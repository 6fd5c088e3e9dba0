// Stand-in for the iQiyi game platform SDK (pps): told how platform init ended.
package com.iqiyi.sdk.platform;

public interface GamePlatformInitListener {
    void onSuccess();

    void onFail(String msg);
}
