// Stand-in for the yiyou pay SDK (yiyou): the signed-in user handed to the sign-in listener.
package com.yiyou.paysdk.bean;

public class User_dto {
}
