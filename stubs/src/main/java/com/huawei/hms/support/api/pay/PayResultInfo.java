// Stand-in for HMS Agent / HMS game and pay APIs (huawei): the result of a paid request (the channel only checks that there is one).
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
}
