// Stand-in for the 5gwan SDK (fgwan): every result of the SDK.
package com.fivegwan.multisdk.api;

import android.os.Bundle;

public interface ResultListener {
    void onSuccess(Bundle bundle);

    void onFailture(int code, String msg);
}
