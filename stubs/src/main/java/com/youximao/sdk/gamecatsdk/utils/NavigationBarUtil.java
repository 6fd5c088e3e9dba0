// Stand-in for the GameCat SDK (yxm): hides the navigation bar of the game's window.
package com.youximao.sdk.gamecatsdk.utils;

import android.app.Activity;
import android.view.View;

public class NavigationBarUtil {
    public static void hideNavigationBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
