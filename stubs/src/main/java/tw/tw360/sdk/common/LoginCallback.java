// Stand-in for the TW360 game SDK (tw360): the sign-in result.
package tw.tw360.sdk.common;

import tw.tw360.sdk.entities.TW360User;

public interface LoginCallback {
    void onLoginCallback(boolean success, TW360User user);
}
