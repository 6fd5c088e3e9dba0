// Stand-in for the Anzhi game SDK (anzhi): the one callback all SDK results come through, as a code and a JSON text.
package com.anzhi.sdk.middle.manage;

public interface GameCallBack {
    void callBack(int code, String json);
}
