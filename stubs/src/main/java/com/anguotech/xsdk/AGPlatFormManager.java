// Stand-in for the AnGuo xsdk (kuaiyong): init succeeds, signs in the shared stand-in user at once, pays only when the switch says paid, confirms the exit dialog at once.
package com.anguotech.xsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.anguotech.xsdk.bean.AGPayInfos;
import com.anguotech.xsdk.bean.AGRolerInfo;
import com.anguotech.xsdk.bean.AGUserInfo;
import com.anguotech.xsdk.listener.AGExitListener;
import com.anguotech.xsdk.listener.AGInitListener;
import com.anguotech.xsdk.listener.AGPayListener;
import com.anguotech.xsdk.listener.AGUserListener;

import standin.Device;

public class AGPlatFormManager {
    private static final AGPlatFormManager instance = new AGPlatFormManager();

    private AGUserListener userListener;

    public static AGPlatFormManager getInstance() {
        return instance;
    }

    /** Sign-in and logout results go to this listener. */
    public void SetUserListener(Activity activity, AGUserListener listener) {
        userListener = listener;
    }

    public void Init(Activity activity, final AGInitListener listener) {
        post(() -> listener.onSuccess());
    }

    public void Login(Activity activity) {
        final AGUserListener l = userListener;
        final AGUserInfo user = new AGUserInfo(Device.userToken);
        post(() -> l.onLoginSuccess(user));
    }

    public void Logout(Activity activity) {
        final AGUserListener l = userListener;
        post(() -> l.onLogout());
    }

    /** Paid when the device switch says so; otherwise the payer cancels the pay page. */
    public void Pay(Activity activity, final AGPayInfos infos, final AGPayListener listener) {
        if (Device.paid) {
            post(() -> listener.onSuccess(infos));
        } else {
            post(() -> listener.onCancel());
        }
    }

    public void SetRoleData(Activity activity, int type, AGRolerInfo info) {
    }

    /** The exit dialog's "exit" is chosen at once (the game ends itself). */
    public void Exit(Activity activity, final AGExitListener listener) {
        post(() -> listener.onExit());
    }

    public void OnStart(Activity activity) {
    }

    public void OnStop(Activity activity) {
    }

    public void OnResume(Activity activity) {
    }

    public void OnPause(Activity activity) {
    }

    public void OnReStart(Activity activity) {
    }

    public void OnDestory(Activity activity) {
    }

    public void OnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void OnNewIntent(Intent intent) {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
