// Stand-in for the Android multidex support library (baidu, baidudanji, qitian): install() has nothing to load, as this runtime keeps all classes in one dex.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    /** On a runtime that loads every dex itself (as here) the library installs nothing. */
    public static void install(Context context) {
    }
}
