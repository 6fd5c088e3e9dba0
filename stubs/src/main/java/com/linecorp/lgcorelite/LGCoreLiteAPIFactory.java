// Stand-in for the LINE game SDK LGCoreLite (line): makes the API object for the app.
package com.linecorp.lgcorelite;

import android.app.Activity;

import com.linecorp.lgcorelite.listener.LGCoreLiteListener;

public class LGCoreLiteAPIFactory {
    public static LGCoreLiteAPI createInstance(Activity activity, String appId, String serviceLevel, LGCoreLiteListener listener) {
        return new LGCoreLiteAPI(listener);
    }
}
