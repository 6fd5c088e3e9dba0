/*
 * Shows a full-display splash image chosen by the current orientation for three seconds, then
 * finishes. When it closes, the calling proxy's onActivityResult sees request code 2100 and
 * reports init complete. If no image for that orientation is found, it finishes at once.
 */
package com.beldelin.platform.android.gamecenter.bili;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.beldelin.platform.android.BeldelinProxy;

/*
启动页
根据屏幕方向显示横屏或竖屏图片，3秒后关闭
 */
public class SplashActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The display cutout area is used only when this metadata flag is set and the device runs
        // API 28 or later, where layoutInDisplayCutoutMode exists.
        boolean isFull = BeldelinProxy.getInstance().getMetaData().getBoolean("Beldelin.splash.isFullScreen");
        if (Build.VERSION.SDK_INT >= 28 && isFull){
            WindowManager.LayoutParams params = getWindow().getAttributes();
            final int cutOutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            params.layoutInDisplayCutoutMode = cutOutMode;
            getWindow().setAttributes(params);
        }
        // getIdentifier returns 0 when no drawable with that name is packaged, which the resId > 0
        // check below relies on.
        int landscape = getResources().getIdentifier("landscape", "drawable", getPackageName());
        int vertical = getResources().getIdentifier("vertical", "drawable", getPackageName());

        int resId = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? landscape : vertical;

        if (resId > 0){
            Display mDisplay = getWindow().getWindowManager().getDefaultDisplay();
            int width =mDisplay.getWidth();
            int height =mDisplay.getHeight();
            // The view is sized to the full display reported by the window manager, not to the
            // content area.
            ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(width, height);
            ImageView mSplashView = new ImageView(this);
            mSplashView.setLayoutParams(mParams);
            mSplashView.setBackgroundResource(resId);
            setContentView(mSplashView);

            // The handler is created on the thread running onCreate, so finish() runs there when
            // the delayed message arrives.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    SplashActivity.this.finish();
                };
            };
            // The message what value 0 is not checked; any message arriving finishes the activity
            // after the 3000 ms delay.
            handler.sendEmptyMessageDelayed(0,3000);
        }else {
            // Finishing without setting content still returns to the caller, so init completes
            // even when no splash image exists.
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
