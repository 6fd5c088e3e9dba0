// Stand-in for the Meizu game SDK (meizu): the result of the real-name (age) lookup.
package com.meizu.gamesdk.model.callback;

public interface MzGetAuthInfoListener {
    void success(int status, int age);

    void fail(int code, String message);
}
