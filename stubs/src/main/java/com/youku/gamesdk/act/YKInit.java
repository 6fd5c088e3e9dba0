// Stand-in for the youku game SDK (youku): init succeeds, answered on the main looper.
package com.youku.gamesdk.act;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.youku.gamesdk.data.Bean;

public class YKInit {
    public YKInit(Context context) {
    }

    public void init(final YKCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(new Bean());
            }
        });
    }
}
