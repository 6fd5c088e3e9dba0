// Stand-in for the AppChina user SDK (appchina): why a sign-in failed.
package com.appchina.usersdk;

public class ErrorMsg {
}
