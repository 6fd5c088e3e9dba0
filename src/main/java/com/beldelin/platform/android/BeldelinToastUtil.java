/*
 * Shows toasts and progress dialogs on the main thread from any thread, keeping one shared Toast
 * and at most one dialog of each kind in static fields. Every UI change is posted to the
 * main-looper handler and guarded by lock. hideProgressDialog dismisses both dialogs at once and
 * again after queued posts, so a show posted just before the hide is still closed.
 */
package com.beldelin.platform.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.beldelin.platform.widget.BeldelinProgressDialog;

public class BeldelinToastUtil {
    /**
     * Main-looper handler that all UI work is posted to; it is public, so each method recreates it
     * if it was set to null.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Toast is reused for all messages, so a new message replaces the text and duration of the
     * current one.
     */
    private static Toast toast = null;
    /**
     * Standard dialog used when a title is given; beldelinProgressDialog is used for an empty
     * title.
     */
    private static ProgressDialog progressDialog = null;
    private static BeldelinProgressDialog beldelinProgressDialog = null;
    /**
     * Serialises the posted runnables' access to the toast and dialog fields.
     */
    private static Object lock = new Object();

    public static void showMessage(Context context, String msg) {
        // Duration 1 is Toast.LENGTH_LONG.
        showMessage(context, msg, 1);
    }

    public static void showMessage(final Context context, final String msg, final int duration) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null context or message shows nothing; errors from the toast are swallowed.
                if (context != null && msg != null) {
                    try {
                        synchronized (BeldelinToastUtil.lock) {
                            if (BeldelinToastUtil.toast == null) {
                                BeldelinToastUtil.toast = Toast.makeText(context, msg, duration);
                            } else {
                                BeldelinToastUtil.toast.setText(msg);
                                BeldelinToastUtil.toast.setDuration(duration);
                            }
                            BeldelinToastUtil.toast.show();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    public static void showProgressDialog(final Context context, final String title, final String content) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null context, title or content shows nothing.
                if (context != null && title != null && content != null) {
                    try {
                        synchronized (BeldelinToastUtil.lock) {
                            // An empty title selects the custom dialog showing only content; any
                            // other title selects a ProgressDialog. An existing dialog of the same
                            // kind is dismissed first, so showing twice never stacks two dialogs
                            // of that kind.
                            if ("".equals(title)) {
                                if (BeldelinToastUtil.beldelinProgressDialog != null) {
                                    BeldelinToastUtil.beldelinProgressDialog.dismiss();
                                    BeldelinToastUtil.beldelinProgressDialog = null;
                                }
                                BeldelinToastUtil.beldelinProgressDialog = new BeldelinProgressDialog(context, content);
                                BeldelinToastUtil.beldelinProgressDialog.show();
                            } else {
                                if (BeldelinToastUtil.progressDialog != null) {
                                    BeldelinToastUtil.progressDialog.dismiss();
                                    BeldelinToastUtil.progressDialog = null;
                                }
                                BeldelinToastUtil.progressDialog = new ProgressDialog(context);
                                BeldelinToastUtil.progressDialog.setTitle(title);
                                BeldelinToastUtil.progressDialog.setMessage(content);
                                // Touches outside the dialog do not close it.
                                BeldelinToastUtil.progressDialog.setCanceledOnTouchOutside(false);
                                BeldelinToastUtil.progressDialog.show();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Dismisses both dialogs right away on the calling thread, then again from a posted runnable.
     * Because posts run in order, a show posted before this call is created first and then closed
     * by the second pass.
     */
    public static void hideProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
            }
        }
        if (beldelinProgressDialog != null) {
            try {
                beldelinProgressDialog.dismiss();
                beldelinProgressDialog = null;
            } catch (Exception e2) {
            }
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (BeldelinToastUtil.lock) {
                        if (BeldelinToastUtil.progressDialog != null) {
                            BeldelinToastUtil.progressDialog.dismiss();
                            BeldelinToastUtil.progressDialog = null;
                        }
                        if (BeldelinToastUtil.beldelinProgressDialog != null) {
                            BeldelinToastUtil.beldelinProgressDialog.dismiss();
                            BeldelinToastUtil.beldelinProgressDialog = null;
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }
}
