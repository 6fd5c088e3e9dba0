// Stand-in for the HMPay SDK (hm): an error the SDK reports.
package com.haima.loginplugin;

public class ZHErrorInfo {
    public int code;
    public String desc;
}
