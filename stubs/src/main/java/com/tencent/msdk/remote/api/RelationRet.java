// Stand-in for MSDK (midas): a relation / location query answer.
package com.tencent.msdk.remote.api;

public class RelationRet {
    public int flag;
}
