// Stand-in for Facebook SDK: the share screen; the user posts the link at once as the device user (standin.Device).
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.util.concurrent.atomic.AtomicInteger;

import standin.Device;

public class ShareDialog {
    /** The request code the SDK opens its share screen with. */
    static final int REQUEST_CODE = 0xface + 1;
    private static final AtomicInteger posts = new AtomicInteger();

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** The screen's result reaches the callback through the host's onActivityResult and the manager. */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        ((CallbackManager.Registry) callbackManager).register(REQUEST_CODE, (resultCode, data) -> {
            String postId = data == null ? null : data.getStringExtra("post_id");
            if (resultCode == Activity.RESULT_OK && postId != null) {
                callback.onSuccess(new Sharer.Result(postId));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("Share failed"));
            }
        });
    }

    /** The web share screen shows links whether or not the Facebook app is installed. */
    public static boolean canShow(Class<?> contentType) {
        return ShareLinkContent.class.equals(contentType);
    }

    /** The screen's Intent already holds what it gives back: the id of the user's new post of the link. */
    public void show(ShareLinkContent content) {
        Intent share = new Intent().setClassName(activity, "com.facebook.FacebookActivity")
                .putExtra("link", String.valueOf(content.getContentUrl()))
                .putExtra("post_id", Device.userId + "_" + posts.incrementAndGet());
        activity.startActivityForResult(share, REQUEST_CODE);
    }
}
