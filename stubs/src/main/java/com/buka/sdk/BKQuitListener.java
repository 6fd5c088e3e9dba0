// Stand-in for the BK user center SDK (buka): quit dialog callbacks.
package com.buka.sdk;

public interface BKQuitListener {
    void onQuit();

    void onCanceled();
}
