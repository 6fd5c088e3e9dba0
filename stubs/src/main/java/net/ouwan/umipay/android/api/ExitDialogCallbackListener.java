// Stand-in for the Umipay SDK (umi): the exit dialog's result.
package net.ouwan.umipay.android.api;

public interface ExitDialogCallbackListener {
    void onExit(int code);
}
