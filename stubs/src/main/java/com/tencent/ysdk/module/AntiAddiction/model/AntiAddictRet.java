// Stand-in for YSDK (qq): a play-time limit notice (rule, and how to show it: 1/2 dialog, 3 web page).
package com.tencent.ysdk.module.AntiAddiction.model;

public class AntiAddictRet {
    public int ret;
    public String ruleFamily = "";
    public int modal;
    public int type;
    public String url = "";
    public String title = "";
    public String content = "";
}
