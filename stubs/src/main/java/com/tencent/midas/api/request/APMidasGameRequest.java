// Stand-in for Midas pay (midas): a game-coin request.
package com.tencent.midas.api.request;

public class APMidasGameRequest extends APMidasBaseRequest {
}
