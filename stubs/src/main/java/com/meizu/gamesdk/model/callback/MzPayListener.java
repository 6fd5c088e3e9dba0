// Stand-in for the Meizu game SDK (meizu): the result of a payment (0 paid, 2 cancelled).
package com.meizu.gamesdk.model.callback;

import android.os.Bundle;

public interface MzPayListener {
    void onPayResult(int code, Bundle info, String msg);
}
