// Stand-in for YSDK (qq): the floating icon's features (forum etc.); the stand-in has no such pages, so opening one shows nothing.
package com.tencent.ysdk.module.immersiveicon;

public class ImmersiveIconApi {
    private static final ImmersiveIconApi instance = new ImmersiveIconApi();

    public static ImmersiveIconApi getInstance() {
        return instance;
    }

    public void performFeature(String feature) {
    }
}
