// Stand-in for the Kwai AllIn SDK (kwai): a payment, as the game's server signed it.
package com.kwai.opensdk.allin.client.model;

public class PayModel {
    String serverInfo;

    public void setServerInfo(String serverInfo) {
        this.serverInfo = serverInfo;
    }
}
