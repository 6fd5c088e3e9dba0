// Stand-in for the bytedance Rocket game SDK (qianmian): a successful init.
package com.bytedance.ugame.rocketapi.callback;

public class InitResult {
}
