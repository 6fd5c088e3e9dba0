// Stand-in for the Yijie (snowfish) SDK (yijie): init result ("success" or "fail").
package com.snowfish.cn.ganga.helper;

public interface SFOnlineInitListener {
    void onResponse(String status, String message);
}
