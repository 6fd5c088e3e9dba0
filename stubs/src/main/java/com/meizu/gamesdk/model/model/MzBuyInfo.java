// Stand-in for the Meizu game SDK (meizu): the order a payment is made for, carried as a Bundle.
package com.meizu.gamesdk.model.model;

import android.os.Bundle;

public class MzBuyInfo {
    private final Bundle bundle;

    public MzBuyInfo() {
        this(new Bundle());
    }

    private MzBuyInfo(Bundle bundle) {
        this.bundle = bundle;
    }

    public static MzBuyInfo fromBundle(Bundle bundle) {
        return new MzBuyInfo(new Bundle(bundle));
    }

    public Bundle toBundle() {
        return new Bundle(bundle);
    }

    public String getOrderId() {
        return bundle.getString("cp_order_id");
    }

    public MzBuyInfo setBuyCount(int count) {
        bundle.putInt("buy_amount", count);
        return this;
    }

    public MzBuyInfo setCpUserInfo(String value) {
        return put("user_info", value);
    }

    public MzBuyInfo setOrderAmount(String value) {
        return put("total_price", value);
    }

    public MzBuyInfo setOrderId(String value) {
        return put("cp_order_id", value);
    }

    public MzBuyInfo setPerPrice(String value) {
        return put("product_per_price", value);
    }

    public MzBuyInfo setProductBody(String value) {
        return put("product_body", value);
    }

    public MzBuyInfo setProductId(String value) {
        return put("product_id", value);
    }

    public MzBuyInfo setProductSubject(String value) {
        return put("product_subject", value);
    }

    public MzBuyInfo setProductUnit(String value) {
        return put("product_unit", value);
    }

    public MzBuyInfo setSign(String value) {
        return put("sign", value);
    }

    public MzBuyInfo setSignType(String value) {
        return put("sign_type", value);
    }

    public MzBuyInfo setCreateTime(long time) {
        bundle.putLong("create_time", time);
        return this;
    }

    public MzBuyInfo setAppid(String value) {
        return put("app_id", value);
    }

    public MzBuyInfo setUserUid(String value) {
        return put("uid", value);
    }

    public MzBuyInfo setPayType(int type) {
        bundle.putInt("pay_type", type);
        return this;
    }

    private MzBuyInfo put(String key, String value) {
        bundle.putString(key, value);
        return this;
    }
}
