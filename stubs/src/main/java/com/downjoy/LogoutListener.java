// Stand-in for the Downjoy SDK (downjoy): logout callbacks.
package com.downjoy;

public interface LogoutListener {
    void onLogoutSuccess();

    void onLogoutError(String reason);
}
