// Stand-in for the AppChina user SDK (appchina): the signed-in account.
package com.appchina.usersdk;

public class Account {
    public String userId;
    public String ticket;
    public String userName;
}
