// Stand-in for the KPSuperSDK (kaopu): the exit dialog's confirmation.
package com.kaopu.supersdk.callback;

public interface KPExitCallBack {
    void exitSuccess();
}
