// Stand-in for the Kugou game SDK (kugou): where the SDK sends its events (1 login done, 3 account changed, 6 paid, 7 back to the game).
package com.kugou.game.sdk.api.common;

import android.os.Bundle;

public interface OnPlatformEventListener {
    void onEventOccur(int event, Bundle data);
}
