// Stand-in for the Gionee game SDK (jinli): the payer the game keeps while it pays.
package com.gionee.gsp;

import android.app.Activity;

public class AmigoPayer {
    public AmigoPayer(Activity activity) {
    }

    public void onDestroy() {
    }
}
