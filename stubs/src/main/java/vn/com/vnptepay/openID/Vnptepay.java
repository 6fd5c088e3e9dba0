// Stand-in for the VNPT ePay OpenID SDK (vmg): login signs in standin.Device's user at once and answers the game's subclass.
package vn.com.vnptepay.openID;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import standin.Device;
import vn.com.vnptepay.openIDlibs.PaymentInfor;
import vn.com.vnptepay.openIDlibs.UserInfor;

public abstract class Vnptepay {

    public Vnptepay(String clientId, String secretKey, Activity activity) {
    }

    public abstract void onLoginComplete(UserInfor user);

    public abstract void onGetUserInforComplete(UserInfor user, String message);

    public abstract void onErrorVnptepay(String error);

    public abstract void returnPayment(PaymentInfor payment);

    /** The SDK's login view signs in the device user. */
    public void login() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onLoginComplete(new UserInfor(Device.userId, Device.userId, Device.userToken));
            }
        });
    }

    /** Closes the SDK's login view (none is shown here). */
    public void destroyView() {
    }

    /** Ends the SDK's session (none is kept here). */
    public void logout(Activity activity) {
    }
}
