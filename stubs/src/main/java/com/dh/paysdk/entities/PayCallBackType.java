// Stand-in for the DH pay SDK (dianhun, dianhun2): payment result kinds.
package com.dh.paysdk.entities;

public enum PayCallBackType {
    PayCallBackGame,
    PayGiveUpOrder
}
