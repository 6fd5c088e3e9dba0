/*
 * Handles the reply to the ad initialisation request. The body is read as a JSON array, and each
 * element's url, reportHeader and data strings start one OpenUrlThread, which also receives this
 * listener. Request failures of the three exception kinds are only logged.
 */
package com.beldelin.platform.android;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONArray;
import org.json.JSONObject;

final class AdInitListener implements Beldelin.RequestListener {
    AdInitListener() {
    }

    @Override
    public final void onComplete(String response) {
        try {
            JSONArray ja = new JSONArray(response);
            int len = ja.length();
            // If the body is not an array, or an element lacks one of the three keys, the code
            // throws into the catch below. Threads already started for earlier elements keep
            // running, and later elements are never started.
            for (int i = 0; i < len; i++) {
                JSONObject item = BeldelinUtil.parseJson(ja.getJSONObject(i).toString());
                String url = item.getString("url");
                String reoprtHead = item.getString("reportHeader");
                String data = item.getString("data");
                OpenUrlThread openUrlThread = new OpenUrlThread(this, data, reoprtHead, url);
                openUrlThread.start();
            }
        } catch (Exception e) {
            BeldelinUtil.logd("Beldelin", ":initAd:Parse Json error:" + e.getMessage());
        }
    }

    @Override
    public final void onIOException(IOException e) {
        BeldelinUtil.logd("Beldelin", ":initAd:" + e.getMessage());
    }

    @Override
    public final void onFileNotFoundException(FileNotFoundException e) {
        BeldelinUtil.logd("Beldelin", ":initAd:" + e.getMessage());
    }

    @Override
    public final void onMalformedURLException(MalformedURLException e) {
        BeldelinUtil.logd("Beldelin", ":initAd:" + e.getMessage());
    }
}
