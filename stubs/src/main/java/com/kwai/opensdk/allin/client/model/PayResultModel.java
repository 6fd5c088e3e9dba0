// Stand-in for the Kwai AllIn SDK (kwai): a finished payment, carrying back what the game's server put in it.
package com.kwai.opensdk.allin.client.model;

public class PayResultModel {
    private final String extension;

    public PayResultModel(PayModel pay) {
        this.extension = pay.serverInfo;
    }

    public String getExtension() {
        return extension;
    }
}
