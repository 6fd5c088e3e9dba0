// Stand-in for the iQiyi game platform SDK (pps): init succeeds, sign-in at once as standin.Device's user (signed
// with its time), payment paid (2) only when standin.Device.paid, else the player leaves the pay overlay;
// logout from the platform asks to exit and confirms at once. Listeners are called on the main looper.
package com.iqiyi.sdk.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.iqiyi.sdk.listener.LoginListener;
import com.iqiyi.sdk.listener.PayListener;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import standin.Device;

public class GamePlatform {
    private static final GamePlatform instance = new GamePlatform();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String appId;
    private LoginListener loginListener;
    private PayListener payListener;
    private GameUser user;
    private String service;

    public static GamePlatform getInstance() {
        return instance;
    }

    public void initPlatform(Activity activity, String appId, final GamePlatformInitListener listener) {
        this.appId = appId;
        user = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    public void addLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    public void addPaymentListener(PayListener listener) {
        payListener = listener;
    }

    public void iqiyiUserLogin(Activity activity) {
        final GameUser signedIn = new GameUser();
        signedIn.uid = Device.userId;
        signedIn.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        signedIn.sign = md5(signedIn.uid + "&" + signedIn.timestamp + "&" + appId);
        main.post(new Runnable() {
            @Override
            public void run() {
                user = signedIn;
                loginListener.loginResult(1, signedIn);
            }
        });
    }

    /** Switching account: the user is logged out, then signs in again. */
    public void iqiyiChangeAccount(final Activity activity) {
        main.post(new Runnable() {
            @Override
            public void run() {
                user = null;
                loginListener.logout();
                iqiyiUserLogin(activity);
            }
        });
    }

    public void initSliderBar(Activity activity) {
    }

    public void createRole(Activity activity, String serviceCode) {
        service = serviceCode;
    }

    public void enterGame(Activity activity, String serviceCode) {
        service = serviceCode;
    }

    public void iqiyiPayment(Activity activity, int money, String roleId, String serviceCode, String orderId) {
        final boolean paid = user != null && Device.paid;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    payListener.paymentResult(2);
                } else {
                    payListener.leavePlatform();
                }
            }
        });
    }

    public void iqiyiUserLogout(Activity activity) {
        main.post(new Runnable() {
            @Override
            public void run() {
                loginListener.exitGame();
            }
        });
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
