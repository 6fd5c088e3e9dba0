// Stand-in for the Ledi SDK (qitian): told when the player backs out of the login or pay page.
package com.ledi.util;

public interface LoadPayCallBackLinstener {
    void isloadBack(boolean flag);

    void isPayBack(boolean flag);
}
