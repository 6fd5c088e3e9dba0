// Stand-in for the Yinhu SDK (yinhu): an init result (the channel ignores it).
package com.yinhu.sdk;

public class InitResult {
}
