/*
 * Handles the HMS connect result that init requests. On success it posts a CheckUpdateTask, built
 * from this callback, to the activity's UI thread. On any other code it calls HMSAgent.connect
 * again with the same handler, so it keeps retrying until a success arrives.
 */
package com.beldelin.platform.android.gamecenter.huawei;

import android.app.Activity;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;

final class ConnectCallback implements ConnectHandler {
    final BeldelinProxyStubImpl4huawei owner;
    final Activity activity;
    final Beldelin.initCallback callback;
    ConnectCallback(BeldelinProxyStubImpl4huawei instance, Activity ac, Beldelin.initCallback backins){
        owner = instance;
        activity = ac;
        callback = backins;
    }

    @Override
    public void onConnect(int retCode) {
        BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "onConnect:" + retCode);
        if (retCode == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS) {
            activity.runOnUiThread(new CheckUpdateTask(this));
        }else{
            HMSAgent.connect(activity, this);
        }
    }
}
