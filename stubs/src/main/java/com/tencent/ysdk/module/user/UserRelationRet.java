// Stand-in for YSDK (qq, ysdk, midas): the answer to a user info query.
package com.tencent.ysdk.module.user;

public class UserRelationRet {
    public int flag;
}
