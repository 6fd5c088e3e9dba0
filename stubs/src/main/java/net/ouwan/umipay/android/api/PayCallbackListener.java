// Stand-in for the Umipay SDK (umi): the pay page's result.
package net.ouwan.umipay.android.api;

public interface PayCallbackListener {
    void onPay(int code);
}
