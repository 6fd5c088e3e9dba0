// Stand-in for the HMPay SDK (hm): the order the game hands to pay.
package com.haima.payPlugin.infos;

public class ZHPayOrderInfo {
    public String goodName;
    public String gameName;
    public float goodPrice;
    public String orderNo;
    public String userParam;
}
