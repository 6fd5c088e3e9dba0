// Stand-in for the UC single-game SDK (ucpay): the SDK's own activity.
package cn.uc.gamesdk.sa.activity;

import android.app.Activity;

public class UCSdkActivity extends Activity {
}
