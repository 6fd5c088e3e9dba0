// Stand-in for MSDK (midas): a login record (who is signed in on which platform, and the tokens).
package com.tencent.msdk.api;

import java.util.Vector;

public class LoginRet {
    public int flag;
    public int platform;
    public String open_id = "";
    public String pf = "";
    public String pf_key = "";
    public Vector<TokenRet> token = new Vector<TokenRet>();
}
