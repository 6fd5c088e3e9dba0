// Stand-in for MSDK (midas): a share result.
package com.tencent.msdk.api;

public class ShareRet {
}
