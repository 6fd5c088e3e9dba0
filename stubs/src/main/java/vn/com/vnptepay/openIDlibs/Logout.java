// Stand-in for the VNPT ePay OpenID SDK (vmg): signs the app's user out of the SDK's service (nothing is kept here).
package vn.com.vnptepay.openIDlibs;

import android.content.Context;

public class Logout {
    public static void startLogout(Context context, String secretKey, String clientId) {
    }
}
