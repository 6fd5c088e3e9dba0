// Stand-in for Midas pay (midas): a goods purchase (the signed goods string in prodcutId).
package com.tencent.midas.api.request;

public class APMidasGoodsRequest extends APMidasBaseRequest {
    public int tokenType;
    public String prodcutId;
}
