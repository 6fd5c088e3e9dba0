// Stand-in for the AppChina (YYH) game SDK (appchina): one payment's wares, price and order.
package com.yyh.sdk;

public class PayParams {
    int waresid;
    float price;
    String waresName;
    String notifyurl;
    String cpprivateinfo;
    String cporderid;

    public PayParams buildWaresid(int waresid) {
        this.waresid = waresid;
        return this;
    }

    public PayParams buildPrice(float price) {
        this.price = price;
        return this;
    }

    public PayParams buildWaresName(String waresName) {
        this.waresName = waresName;
        return this;
    }

    public PayParams buildNotifyurl(String notifyurl) {
        this.notifyurl = notifyurl;
        return this;
    }

    public PayParams buildCpprivateinfo(String cpprivateinfo) {
        this.cpprivateinfo = cpprivateinfo;
        return this;
    }

    public PayParams buildCporderid(String cporderid) {
        this.cporderid = cporderid;
        return this;
    }
}
