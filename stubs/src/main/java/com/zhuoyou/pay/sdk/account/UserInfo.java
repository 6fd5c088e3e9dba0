// Stand-in for the zhuoyou pay SDK (zygame): the device user handed to init (the channel logs in on its own).
package com.zhuoyou.pay.sdk.account;

public class UserInfo {
}
