// Stand-in for the bytedance Rocket game SDK (qianmian): a payment result.
package com.bytedance.ugame.rocketapi.pay;

public class RocketPayResult {
}
