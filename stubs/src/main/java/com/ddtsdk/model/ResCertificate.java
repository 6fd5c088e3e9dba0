// Stand-in for the KLSDK (dadatu): the user's real-name state ("1" = yes).
package com.ddtsdk.model;

public class ResCertificate {
    private final String isautonym;
    private final String isnonage;

    public ResCertificate(String isautonym, String isnonage) {
        this.isautonym = isautonym;
        this.isnonage = isnonage;
    }

    public String getIsautonym() {
        return isautonym;
    }

    public String getIsnonage() {
        return isnonage;
    }
}
