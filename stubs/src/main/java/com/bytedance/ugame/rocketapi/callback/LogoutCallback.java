// Stand-in for the bytedance Rocket game SDK (qianmian): told when the user is signed out.
package com.bytedance.ugame.rocketapi.callback;

public interface LogoutCallback {
    void onLogout();
}
