// Stand-in for the youku game SDK (youku): the result callback.
package com.youku.gamesdk.act;

import com.youku.gamesdk.data.Bean;

public abstract class YKCallBack {
    public abstract void onSuccess(Bean bean);

    public abstract void onFailed(String msg);
}
