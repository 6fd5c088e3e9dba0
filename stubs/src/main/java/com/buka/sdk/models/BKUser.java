// Stand-in for the BK user center SDK (buka): the signed-in user.
package com.buka.sdk.models;

public class BKUser {
    public String uid;
    public String access_token;
}
