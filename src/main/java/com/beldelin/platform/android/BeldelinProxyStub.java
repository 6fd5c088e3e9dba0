package com.beldelin.platform.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * 用于将KunlunProxy中的方法暴露出来，方便各渠道sdk重写
 */
public interface BeldelinProxyStub {

    /**
     * 初始化渠道
     */
    void init(Activity activity, Beldelin.initCallback initCallback);

    /**
     * 登录
     */
    void doLogin(Activity activity, Beldelin.LoginListener loginListener);

    /**
     * 支付
     * @param goodsId 商品id
     * @param price   商品价格
     * @param count   商品数量
     * @param context 透传数据
     */
    void purchase(Activity activity, String goodsId, int price, int count, String context, Beldelin.PurchaseDialogListener listener);

    /**
     * 支付
     * @param productID   码表ID
     * @param context     透传数据
     */
    void purchase(Activity activity, String goodsId, String productID, int price, int count, String context, Beldelin.PurchaseDialogListener listener);

    /**
     * 重新登录
     */
    void reLogin(Activity activity, Beldelin.LoginListener loginListener);

    /**
     * 退出
     */
    void exit(Activity activity, Beldelin.ExitCallback exitCallback);

    /**
     * Application的onCreate中调用
     */
    void onCreate(Application application);
    
    /**
     * activity的onStop方法中调用
     */
    void onStop(Activity activity);
    
    /**
     * activity的onResume方法中调用
     */
    void onResume(Activity activity);
    
    /**
     * activity的onPause方法中调用
     */
    void onPause(Activity activity);
    
    /**
     * activity的onRestart方法中调用
     */
    void onRestart(Activity activity);
    
    /**
     * activity的onDestroy方法中调用
     */
    void onDestroy(Activity activity);
   
    /**
     * activity的onActivityResult方法中调用
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
