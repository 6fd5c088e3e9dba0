/*
 * Dialog base that hides the system navigation bar each time the dialog window gains focus,
 * choosing the flags by API level.
 */
package com.beldelin.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;

public class BaseDialog extends Dialog {
	
	public BaseDialog(Context context) {
		super(context);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		//如果有焦点，那么隐藏虚拟导航栏
		//强制隐藏导航栏
		if(hasFocus && currentapiVersion >= 14){
			int flags = 0;
			// The flags are built in steps: API 14 gets only hide-navigation. API 16 replaces it
			// with stable fullscreen layout flags. API 19 adds sticky immersive mode. On API 21,
			// for example, all six flags are set.
			if (currentapiVersion >= 14) {
				// hide navigation added in API 14
				flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			}
			if (currentapiVersion >= 16) {
				// layout & fullscreen flags added in API 16
				flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
							View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
							View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
							View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
							View.SYSTEM_UI_FLAG_FULLSCREEN;
			}
			if (currentapiVersion >= 19) {
				// sticky immersive added in API 19
				flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			}
			getWindow().getDecorView().setSystemUiVisibility(flags);
		}
	}

}
