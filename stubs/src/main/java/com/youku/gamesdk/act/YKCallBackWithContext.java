// Stand-in for the youku game SDK (youku): the float window's callback (its "log out" entry).
package com.youku.gamesdk.act;

import android.content.Context;

public abstract class YKCallBackWithContext {
    public abstract void callback(Context context);
}
