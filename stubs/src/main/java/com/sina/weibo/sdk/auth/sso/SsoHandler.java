// Stand-in for the Weibo SDK: single sign-on through the Weibo app. The device user (standin.Device) signs in
// at once: the Weibo app's screen is started for a result that already holds the token, which the host
// delivers to onActivityResult, where the caller hands it to authorizeCallBack.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import standin.Device;

public class SsoHandler {
    static final int REQUEST_CODE_SSO_AUTH = 32973;

    private final Activity activity;
    private final AuthInfo authInfo;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        if (TextUtils.isEmpty(authInfo.getAppKey())) {
            listener.onWeiboException(new WeiboException("app key is missing"));
            return;
        }
        Intent intent = new Intent("com.sina.weibo.action.SSO").setPackage(activity.getPackageName())
                .putExtra("uid", Device.userId)
                .putExtra("access_token", Device.userToken)
                .putExtra("expires_in", String.valueOf(30 * 24 * 3600));
        activity.startActivityForResult(intent, REQUEST_CODE_SSO_AUTH);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO_AUTH || listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            listener.onComplete(data.getExtras());
        } else {
            listener.onCancel();
        }
    }
}
