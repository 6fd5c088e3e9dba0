// Stand-in for the zeyu SDK (zeyu): the init result listener.
package com.zeyu.sdk;

public interface ZeyuSDKInitListener {
    void onInit(boolean success);
}
