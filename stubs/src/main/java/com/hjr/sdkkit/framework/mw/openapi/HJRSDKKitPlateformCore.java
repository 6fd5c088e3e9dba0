// Stand-in for the HJR SDK kit (kmzw): the platform object, with its business calls and lifecycle forwards.
package com.hjr.sdkkit.framework.mw.openapi;

import com.hjr.sdkkit.framework.mw.openapi.callback.HJRSDKKitPlateformCallBack;

public class HJRSDKKitPlateformCore {
    public final HJRSDKKitPlateformBusiness Business;
    public final HJRSDKKitPlateformLifeCycle LifeCycle = new HJRSDKKitPlateformLifeCycle();

    private HJRSDKKitPlateformCore(HJRSDKKitPlateformCallBack callBack) {
        Business = new HJRSDKKitPlateformBusiness(callBack);
    }

    /** Every result of the platform's business calls goes to the callback. */
    public static HJRSDKKitPlateformCore initHJRPlateform(HJRSDKKitPlateformCallBack callBack) {
        return new HJRSDKKitPlateformCore(callBack);
    }
}
