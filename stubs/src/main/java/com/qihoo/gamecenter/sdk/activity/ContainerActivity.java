// Stand-in for the 360 game-center Matrix SDK (qihoo, qihoodanji): the activity that hosts the SDK's screens.
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
