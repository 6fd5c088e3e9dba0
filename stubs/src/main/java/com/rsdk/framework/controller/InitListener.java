// Stand-in for the RSDK framework (leishen): the init result.
package com.rsdk.framework.controller;

public interface InitListener {
    void onInitSuccess(String msg);

    void onInitFail(String msg);
}
