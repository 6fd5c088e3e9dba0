// Stand-in for the BK user center SDK (buka): a completed payment (the channel only receives it).
package com.buka.sdk.models;

public class BKPayResult {
}
