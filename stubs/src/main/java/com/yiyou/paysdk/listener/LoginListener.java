// Stand-in for the yiyou pay SDK (yiyou): the sign-in result listener.
package com.yiyou.paysdk.listener;

import com.yiyou.paysdk.bean.User_dto;

public interface LoginListener {
    void success(String msg, User_dto user);

    void fail(String msg);

    void cancle();
}
