// Stand-in for the guopan SDK (guopan): init succeeds, signs in the shared stand-in user at once, pays only when the switch says paid (else the user cancels), confirms the exit dialog at once.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import standin.Device;

public class IGPApi {
    private static final String VERSION = "standin-1";

    private IGPSDKInnerEventObserver eventObserver;
    private String uin = "";
    private String token = "";

    IGPApi() {
    }

    public void setLogOpen(boolean open) {
    }

    public String getVersion() {
        return VERSION;
    }

    public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        eventObserver = observer;
    }

    public void initSdk(Activity activity, String appId, String appKey, final IGPSDKInitObsv observer) {
        final GPSDKInitResult result = new GPSDKInitResult();
        post(() -> observer.onInitFinish(result));
    }

    public void login(Activity activity, IGPUserObsv observer) {
        signIn(observer);
    }

    /** Switches to the account the device switch holds now. */
    public void reLogin(Activity activity, IGPUserObsv observer) {
        signIn(observer);
    }

    public String getLoginUin() {
        return uin;
    }

    public String getLoginToken() {
        return token;
    }

    /** The stand-in user has given no real name: answered, not certified. */
    public void queryCertInfo(final IGPQueryCertInfoObsv observer) {
        final GPQueryCertResult result = new GPQueryCertResult();
        result.mErrCode = uin.isEmpty() ? -1 : 0;
        final GPQueryCertInfo info = new GPQueryCertInfo();
        post(() -> observer.onQueryCertInfoFinish(result, info));
    }

    public void uploadPlayerInfo(GPSDKPlayerInfo info, final IGPUploadPlayerInfoObsv observer) {
        final GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
        result.mResultCode = uin.isEmpty() ? -1 : 0;
        post(() -> observer.onUploadFinish(result));
    }

    public void buy(GPSDKGamePayment payment, final IGPPayObsv observer) {
        final GPPayResult result = new GPPayResult();
        result.mErrCode = Device.paid ? 0 : 4;
        post(() -> observer.onPayFinish(result));
    }

    /** The exit dialog's "exit" is chosen at once. */
    public void exit(final IGPExitObsv observer) {
        final GPExitResult result = new GPExitResult();
        result.mResultCode = 1;
        post(() -> observer.onExitFinish(result));
    }

    private void signIn(final IGPUserObsv observer) {
        uin = Device.userId;
        token = Device.userToken;
        final GPUserResult result = new GPUserResult();
        post(() -> observer.onFinish(result));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
