// Stand-in for the SuperSDK (yunchang): the result listener (action number, JSON message).
package com.hutong.libsupersdk.isdk;

public interface ISDKListener {
    void onCallback(int value, String msg);
}
