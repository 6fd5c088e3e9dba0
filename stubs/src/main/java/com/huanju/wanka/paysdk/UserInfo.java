// Stand-in for the Huanju wanka pay SDK (mha): the signed-in account (the channel reads the login data instead).
package com.huanju.wanka.paysdk;

public class UserInfo {
    UserInfo() {
    }
}
