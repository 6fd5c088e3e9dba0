// Stand-in for the KT olleh in-app purchase SDK: the listener of KTInAppActivity.
package com.kt.olleh.inapp;

import com.kt.olleh.inapp.net.Response;

public interface OnInAppListener {
    void OnResultAPI(String type, Response response);

    void OnError(String code, String message);

    void OnResultOLDAPI(String type, String message);

    void OnResultFileURL(String url, String filePath);

    void OnResultPurchase(String payTid, String appId, String itemId);
}
