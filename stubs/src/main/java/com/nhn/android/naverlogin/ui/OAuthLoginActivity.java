// Stand-in for the Naver login SDK: its login screen, which the host declares in its manifest.
package com.nhn.android.naverlogin.ui;

import android.app.Activity;

public class OAuthLoginActivity extends Activity {
}
