// Stand-in for the vivo union SDK (vivo): the exit dialog's result.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
