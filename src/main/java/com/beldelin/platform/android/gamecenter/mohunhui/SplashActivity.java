/*
 * Splash screen that, when the Archly splash ends, opens the game activity named by the
 * Beldelin.gameActivity meta-data and closes itself.
 */
package com.beldelin.platform.android.gamecenter.mohunhui;

import android.content.Intent;

import com.archly.asdk.sdk.ArchlySdkSplashActivity;
import com.beldelin.platform.android.BeldelinUtil;

public class SplashActivity extends ArchlySdkSplashActivity {
    @Override
    public void onArchlySplashStop() {
        try {

            // 进入游戏
            Class<?> activity = Class.forName(BeldelinUtil.getMetadata(this,"Beldelin.gameActivity"));
            Intent intent = new Intent(this, activity);
            startActivity(intent);

            // Reached only if the activity started. Any failure, such as an unknown class name, is
            // logged and the splash is not finished.
            finish();
        } catch (Exception e) {
            BeldelinUtil.logd("SplashActivity", e.getMessage());
        }
    }
}
