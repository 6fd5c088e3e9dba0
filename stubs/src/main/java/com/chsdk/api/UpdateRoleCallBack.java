// Stand-in for the Caohua game SDK (caohua): result of reporting a role's new level.
package com.chsdk.api;

public interface UpdateRoleCallBack {
    void success();

    void failed(String message);
}
