// Stand-in for the BK user center SDK (buka): the payment request.
package com.buka.sdk.models;

public class BKPayParams {
    public String uid;
    public String cp_param;
    public String goods_id;
    public String gold;
    public String sid;
    public int pay_amount;
    public String game_name;
    public String goods_name;
}
