/*
 * Sends one HTTP request to a fixed URL on a background thread and discards the response. Any
 * failure is only logged under an initAd tag.
 */
package com.beldelin.platform.android;

import android.os.Bundle;

import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;

final class OpenUrlThread extends Thread {
    final AdInitListener owner;
    final String postParams;
    final String acceptJson;
    final String url;

    OpenUrlThread(final AdInitListener owner1, final String postParams1, final String acceptJson1, final String url1) {
        super();
        this.owner = owner1;
        this.postParams = postParams1;
        this.acceptJson = acceptJson1;
        this.url = url1;
    }

    @Override
    public final void run() {
        // MalformedURLException is a subclass of IOException, so its catch must come before the
        // IOException one; the final catch also covers JSON errors and a null field.
        try {
            String method = "GET";
            Bundle params = null;
            String accept = "";
            // An empty postParams string means a GET with no parameters. Otherwise the request
            // becomes a POST whose body comes from the URL-decoded pairs. A null field throws here
            // and ends in the last catch.
            if (!this.postParams.equals("")) {
                method = "POST";
                params = BeldelinUtil.decodeUrl(this.postParams);
            }

            // acceptJson is a JSON object whose "Accept" value becomes the Accept header. If that
            // key is missing, getString throws and nothing is sent.
            if (!this.acceptJson.equals("")) {
                JSONObject jObj1 = BeldelinUtil.parseJson(this.acceptJson);
                accept = jObj1.getString("Accept");
            }

            BeldelinUtil.openUrl(this.url, method, params, accept);
        } catch (MalformedURLException e) {
            BeldelinUtil.logd("Beldelin", ":initAd:MalformedURLException:" + e.getMessage());
        } catch (IOException e) {
            BeldelinUtil.logd("Beldelin", ":initAd:IOException:" + e.getMessage());
        } catch (Exception e) {
            BeldelinUtil.logd("Beldelin", ":initAd:Exception:" + e.getMessage());
        }
    }
}
