// Stand-in for the Umipay SDK (umi): the float menu, shown on the game's activity.
package net.ouwan.umipay.android.api;

import android.app.Activity;

public class UmipayFloatMenu {
    private static final UmipayFloatMenu instance = new UmipayFloatMenu();
    private boolean created;
    private boolean shown;

    public static UmipayFloatMenu getInstance() {
        return instance;
    }

    public void create(Activity activity) {
        created = true;
    }

    public void show(Activity activity) {
        shown = created;
    }

    public void cancel(Activity activity) {
        created = false;
        shown = false;
    }
}
