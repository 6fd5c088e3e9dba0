// Stand-in for Facebook SDK: the game request screen; the user sends it at once to the preset recipients, or else to all friends (standin.Device).
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import standin.Device;

public class GameRequestDialog {
    /** The request code the SDK opens its game request screen with. */
    static final int REQUEST_CODE = 0xface + 4;
    private static final AtomicLong requests = new AtomicLong(100000);

    private final Activity activity;

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    /** The screen's result reaches the callback through the host's onActivityResult and the manager. */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Result> callback) {
        ((CallbackManager.Registry) callbackManager).register(REQUEST_CODE, (resultCode, data) -> {
            String request = data == null ? null : data.getStringExtra("request");
            if (resultCode == Activity.RESULT_OK && request != null) {
                callback.onSuccess(new Result(request, data.getStringArrayListExtra("to")));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("Game request failed"));
            }
        });
    }

    /** The screen's Intent already holds what it gives back: the new request's id and its recipients. */
    public void show(GameRequestContent content) {
        // Content is not checked; the SDK's dialog throws when the message is missing, or when an
        // object id comes without a send or ask-for action, or the reverse.
        List<String> to = TextUtils.isEmpty(content.getTo()) ? Device.friends : Arrays.asList(content.getTo().split(","));
        Intent request = new Intent().setClassName(activity, "com.facebook.FacebookActivity")
                .putExtra("message", content.getMessage()).putExtra("title", content.getTitle())
                .putExtra("object_id", content.getObjectId()).putExtra("action_type", String.valueOf(content.getActionType()))
                .putExtra("request", String.valueOf(requests.incrementAndGet()))
                .putStringArrayListExtra("to", new ArrayList<>(to));
        activity.startActivityForResult(request, REQUEST_CODE);
    }

    public static class Result {
        private final String requestId;
        private final List<String> recipients;

        Result(String requestId, List<String> recipients) {
            this.requestId = requestId;
            this.recipients = recipients;
        }

        public String getRequestId() {
            return requestId;
        }

        /** An ArrayList, as the SDK's is. */
        public List<String> getRequestRecipients() {
            return recipients;
        }
    }
}
