// Stand-in for the vivo union SDK (vivo): the pay result.
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(int code, OrderResultInfo info);
}
