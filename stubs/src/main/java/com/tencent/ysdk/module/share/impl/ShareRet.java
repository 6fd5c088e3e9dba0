// Stand-in for YSDK (qq): a share result.
package com.tencent.ysdk.module.share.impl;

public class ShareRet {
}
