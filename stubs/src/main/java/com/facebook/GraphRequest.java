// Stand-in for Facebook SDK: a Graph API request, answered from the device user (standin.Device) and their friends.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import standin.Device;

public class GraphRequest {
    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final Callback callback;

    /**
     * The method is ignored; every request is answered as a GET.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
            Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : parameters;
        this.callback = callback;
    }

    /** Sent off the main thread; the callback runs on the main looper. */
    public void executeAsync() {
        new Thread(() -> {
            GraphResponse response;
            try {
                response = new GraphResponse(answer(accessToken == null ? null : accessToken.getToken(), graphPath,
                        parameters), null);
            } catch (FacebookException e) {
                response = new GraphResponse(null, e.getMessage());
            }
            final GraphResponse done = response;
            new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(done));
        }).start();
    }

    /**
     * What Graph answers to a GET of path with this token: "/me", or the user's friends ("/me/friends",
     * "/me/invitable_friends") a page at a time ("limit", and the cursors "after" or "before"), with the "fields"
     * asked for. Only a token issued to the device user is accepted.
     */
    public static JSONObject answer(String token, String path, Bundle parameters) {
        if (token == null || !token.equals(Device.userToken)) {
            throw new FacebookException("{HttpStatus: 400, errorCode: 190, errorType: OAuthException, "
                    + "errorMessage: Invalid OAuth access token.}");
        }
        try {
            if ("/me".equals(path)) {
                // These four fields come back whatever "fields" asks; Graph gives only the fields
                // asked for, id and name by default.
                return person(Device.userId, "id,name,first_name,link");
            }
            // Both paths list every friend by user id; Graph lists friends who use the app under
            // /me/friends and the others, by invite token, under /me/invitable_friends.
            if ("/me/friends".equals(path) || "/me/invitable_friends".equals(path)) {
                return friends(parameters);
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        throw new FacebookException("{HttpStatus: 400, errorCode: 2500, errorType: OAuthException, "
                + "errorMessage: Unknown path components: " + path + "}");
    }

    private static JSONObject friends(Bundle parameters) throws JSONException {
        List<String> all = Device.friends;
        int limit = Integer.parseInt(String.valueOf(parameters.get("limit") == null ? 25 : parameters.get("limit")));
        int from = 0;
        int to = Math.min(all.size(), limit);
        if (parameters.get("after") != null) {
            from = Integer.parseInt(String.valueOf(parameters.get("after"))) + 1;
            to = Math.min(all.size(), from + limit);
        } else if (parameters.get("before") != null) {
            to = Integer.parseInt(String.valueOf(parameters.get("before")));
            from = Math.max(0, to - limit);
        }
        String fields = parameters.getString("fields", "id,name");
        JSONArray data = new JSONArray();
        for (int i = from; i < to; i++) {
            data.put(person(all.get(i), fields));
        }
        JSONObject page = new JSONObject().put("data", data)
                .put("summary", new JSONObject().put("total_count", all.size()));
        if (from < to) {
            // Cursors here are list indices (the page's first and last), so the page after "24"
            // starts at 25; Graph's cursors are opaque strings.
            page.put("paging", new JSONObject().put("cursors", new JSONObject()
                    .put("before", String.valueOf(from)).put("after", String.valueOf(to - 1))));
        }
        return page;
    }

    /** A user's public profile fields; the ids stand for the names here. */
    private static JSONObject person(String id, String fields) throws JSONException {
        JSONObject person = new JSONObject();
        for (String field : fields.split(",")) {
            if ("picture".equals(field)) {
                person.put(field, new JSONObject().put("data", new JSONObject()
                        .put("url", "https://graph.facebook.com/" + id + "/picture")));
            } else if ("link".equals(field)) {
                person.put(field, "https://www.facebook.com/" + id);
            } else {
                person.put(field, "last_name".equals(field) || "middle_name".equals(field) ? "" : id);
            }
        }
        return person;
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
