// Stand-in for the yiyou pay SDK (yiyou): the SDK's settings (cp_id, game_id), filled from the host's meta-data.
package com.yiyou.paysdk.utils;

import android.os.Bundle;

public class BundelUtils {
    private static final Bundle settings = new Bundle();

    public static Bundle getBundle() {
        return settings;
    }
}
