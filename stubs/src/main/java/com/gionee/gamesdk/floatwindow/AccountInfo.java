// Stand-in for the Gionee game SDK (jinli): the signed-in account.
package com.gionee.gamesdk.floatwindow;

public class AccountInfo {
    public String mUserId;
    public String mPlayerId;
    public String mToken;

    @Override
    public String toString() {
        return "AccountInfo{mUserId=" + mUserId + ", mPlayerId=" + mPlayerId + "}";
    }
}
