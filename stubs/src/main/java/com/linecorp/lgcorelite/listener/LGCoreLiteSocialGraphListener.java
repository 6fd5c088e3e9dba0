// Stand-in for the LINE game SDK LGCoreLite (line): where profile, friend and message results go.
package com.linecorp.lgcorelite.listener;

import jp.line.android.sdk.model.Profile;
import jp.line.android.sdk.model.Users;

public interface LGCoreLiteSocialGraphListener {
    void onGetMyProfileAsyncComplete(int status, String statusMessage, Profile profile);

    void onSendMessageAsyncComplete(int status, String statusMessage);

    void onGetMyFriendsAsyncComplete(int status, String statusMessage, Users users);

    void onGetMyGameFriendsAsyncComplete(int status, String statusMessage, Users users);
}
