// Stand-in for the Baidu/Duoku single-player SDK (baidudanji): init settings.
package com.duoku.platform.single;

public class DKPlatformSettings {
    public enum SdkMode {
        SDK_PAY, SDK_BASIC
    }
}
