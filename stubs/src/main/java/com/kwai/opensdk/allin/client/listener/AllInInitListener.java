// Stand-in for the Kwai AllIn SDK (kwai): the init result (the channel the game is distributed on).
package com.kwai.opensdk.allin.client.listener;

public interface AllInInitListener {
    void onSuccess(String channelId);

    void onError(int code, String msg);
}
