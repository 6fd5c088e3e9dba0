// Stand-in for the BluePay SDK: the outcome of Client.init ("200" ready).
package com.bluepay.interfaceClass;

public interface BlueInitCallback {
    void initComplete(String flag, String desc);
}
