// Stand-in for the Xiaomi game center SDK (xiaomi): the orientation the SDK's pages take.
package com.xiaomi.gamecenter.sdk.entry;

public enum ScreenOrientation {
    horizontal, vertical
}
