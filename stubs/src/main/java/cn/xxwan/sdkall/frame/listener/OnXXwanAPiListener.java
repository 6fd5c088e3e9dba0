// Stand-in for the xxwan SDK (xxwan): the answer of an SDK call or page.
package cn.xxwan.sdkall.frame.listener;

public interface OnXXwanAPiListener {
    void onSuccess(Object result, int code);

    void onFial(String message, int code);
}
