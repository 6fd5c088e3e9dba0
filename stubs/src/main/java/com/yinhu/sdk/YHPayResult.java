// Stand-in for the Yinhu SDK (yinhu): a payment result (the channel ignores it).
package com.yinhu.sdk;

public class YHPayResult {
}
