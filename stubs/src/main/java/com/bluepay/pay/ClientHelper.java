// Stand-in for the BluePay SDK: transaction ids.
package com.bluepay.pay;

import java.util.concurrent.atomic.AtomicLong;

public final class ClientHelper {
    private static final AtomicLong last = new AtomicLong();

    private ClientHelper() {
    }

    /** A new id each call, from the clock. */
    public static String generateTid() {
        long now = System.currentTimeMillis();
        return String.valueOf(last.updateAndGet(prev -> Math.max(prev + 1, now)));
    }
}
