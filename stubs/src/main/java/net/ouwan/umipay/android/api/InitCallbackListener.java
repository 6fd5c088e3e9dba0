// Stand-in for the Umipay SDK (umi): the init result.
package net.ouwan.umipay.android.api;

public interface InitCallbackListener {
    void onSdkInitFinished(int code, String desc);
}
