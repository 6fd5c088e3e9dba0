// Stand-in for the zhangyue account SDK (zhangyue): the sign-in result listener.
package com.zhangyue.iReader.account;

public interface IAccountProviderListener {
    void onResult(boolean success, String openUid, String token);

    void onError(int code);
}
