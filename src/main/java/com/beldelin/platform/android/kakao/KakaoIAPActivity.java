/*
 * Runs a Kakao purchase. onCreate obtains the shared Kakao client and logs in only when no tokens
 * are stored, and loadLocalUser then fetches the Kakao user id. That id and the item code are sent
 * to the Beldelin server to create an order, whose order_id and token are kept in fields. The
 * Kakao payment screen is started on the UI thread, and its result arrives in onActivityResult,
 * which confirms the payment with the server through BeldelinOrderListUtil. The activity field
 * doubles as a liveness flag: onDestroy clears it, and the asynchronous callbacks return early
 * when it is null.
 */
package com.beldelin.platform.android.kakao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinOrderListUtil;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Transparent, title-less activity that drives a Kakao purchase. It ensures login, loads the local
 * user, creates a server order, opens the Kakao payment screen and confirms the result with the
 * server. Every exit path finishes the activity and calls Beldelin.purchaseClose.
 */
public class KakaoIAPActivity extends Activity {
    /**
     * Shared client from KakaoManager; when it is null the SDK could not be set up, and onCreate
     * ends the purchase.
     */
    private Kakao kakao;
    /**
     * Filled from the user_id of the localUser reply, or an empty string when that is absent; it
     * is passed to order creation and to the payment screen.
     */
    String userId;
    /**
     * orderId and token come from the server order reply and are needed later by onActivityResult
     * to confirm the payment.
     */
    private String orderId;
    private String token;
    String itemCode;
    /**
     * Set to this in onCreate and cleared in onDestroy; callbacks check it so that they do nothing
     * once the activity is destroyed.
     */
    Activity activity;
    /**
     * Kept as a field because login results come back through onActivityResult, which hands them
     * to the SDK together with this handler.
     */
    private KakaoResponseHandler loginHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // A negative value means no orientation came from the manifest. Only then does the
        // isLandscape extra choose an orientation: landscape, which is sensor-driven on API levels
        // above 8, or else portrait.
        if (getRequestedOrientation() < 0) {
            int screenOrientation = Build.VERSION.SDK_INT > 8 ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            int defOrientation = getIntent().getBooleanExtra("isLandscape", false) ? screenOrientation
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            super.setRequestedOrientation(defOrientation);
        }
        // The no-title feature has to be requested before any content is set on the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        itemCode = getIntent().getStringExtra("itemCode");
        kakao = KakaoManager.getKakao(activity);
        loginHandler = new KakaoResponseHandler(getApplicationContext()) {
            public void onStart() {
                super.onStart();
            }

            public void onComplete(int categoryCode, int reasonCode, JSONObject returnBody) {
                BeldelinUtil.logd("com.beldelin.platform.android.kakao.KakaoIAPActivity", "kakao.login onComplete:" + categoryCode + "|" + reasonCode + "|"
                        + returnBody);
                // Any completed login proceeds to loading the user, unless the activity is already
                // destroyed.
                if (KakaoIAPActivity.this.activity == null) {
                    return;
                }

                loadLocalUser();
            }

            public void onError(int categoryCode, int reasonCode, JSONObject returnBody) {
                BeldelinUtil.logd("com.beldelin.platform.android.kakao.KakaoIAPActivity", "kakao.login onError:" + categoryCode + "|" + reasonCode + "|" + returnBody);
                // A login failure ends the purchase with the message text from the SDK reply.
                finish();
                Beldelin.purchaseClose(returnBody.optString("message"));
            }
        };

        // With stored tokens the login step is skipped; otherwise login is started and resumes in
        // loginHandler.
        if (kakao == null) {
            BeldelinUtil.logd("com.beldelin.platform.android.kakao.KakaoIAPActivity", "getKakao return null");
            finish();
            Beldelin.purchaseClose("kakao purchase error");
            return;
        } else if (kakao.hasTokens()) {
            loadLocalUser();
            return;
        }
        BeldelinUtil.logd("com.beldelin.platform.android.kakao.KakaoIAPActivity", "kakao.login");
        kakao.login(this, loginHandler);
    }

    final void loadLocalUser() {
        BeldelinUtil.logd("com.beldelin.platform.android.kakao.KakaoIAPActivity", "kakao.localUser");
        // Each attempt shows a progress dialog, and each reply hides it while the activity is
        // live.
        BeldelinToastUtil.showProgressDialog(this, "", "로드 중...");
        KakaoResponseHandler responseHandler = new KakaoResponseHandler(getApplicationContext()) {
            public void onError(int categoryCode, int reasonCode, JSONObject returnBody) {
                BeldelinUtil.logd("com.beldelin.platform.android.kakao.KakaoIAPActivity", "kakao.localUser onError:" + categoryCode + "|" + reasonCode + "|" + returnBody);
                if (KakaoIAPActivity.this.activity == null) {
                    return;
                }
                BeldelinToastUtil.hideProgressDialog();
                // Reason code -400 ends the purchase at once with the SDK's message. Any other
                // error opens a non-cancellable dialog: its positive button calls loadLocalUser
                // again and its negative button ends the purchase.
                if (reasonCode == -400) {
                    BeldelinToastUtil.showMessage(KakaoIAPActivity.this.activity, returnBody.optString("message"));
                    KakaoIAPActivity.this.finish();
                    Beldelin.purchaseClose("kakao.localUser onError");
                } else {
                    new AlertDialog.Builder(KakaoIAPActivity.this.activity).setCancelable(false).setMessage("사용자 정보를 불러오는데 실패했습니다. 다시 시도하시겠습니까?")
                            .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    KakaoIAPActivity.this.loadLocalUser();
                                }
                            }).setNegativeButton("취소", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            KakaoIAPActivity.this.finish();
                            Beldelin.purchaseClose("kakao.localUser onError");
                        }
                    }).create().show();
                }
            }

            public void onComplete(int categoryCode, int reasonCode, final JSONObject returnBody) {
                BeldelinUtil.logd("com.beldelin.platform.android.kakao.KakaoIAPActivity", "kakao.localUser onComplete:" + categoryCode + "|" + reasonCode + "|"
                        + returnBody);
                if (KakaoIAPActivity.this.activity == null) {
                    return;
                }
                BeldelinToastUtil.hideProgressDialog();
                KakaoIAPActivity.this.userId = returnBody.optString("user_id", "");
                // owner and context are captured so that the nested order callback can reach this
                // activity's fields.
                final KakaoIAPActivity owner = KakaoIAPActivity.this;
                final Context context = KakaoIAPActivity.this.activity;
                // The extension entries use the key":"value form without outer quotes and carry
                // the Kakao client id, the item code and the Kakao user id.
                List<String> exts = new ArrayList<String>();
                exts.add("clientId\":\"" + KakaoManager.clientId);
                exts.add("goodsId\":\"" + owner.itemCode);
                exts.add("userId\":\"" + owner.userId);
                Beldelin.setPayOrderExt(exts);
                BeldelinToastUtil.showProgressDialog(context, "", "로드 중...");
                Beldelin.getOrder("kakao", new Beldelin.GetOrderListener() {
                    public final void onComplete(int errorCode, String errorMessage, BeldelinDataEntity data) {
                        // If the order reply arrives after the activity is destroyed, it is
                        // dropped without calling purchaseClose.
                        if (owner.activity == null) {
                            return;
                        }
                        BeldelinToastUtil.hideProgressDialog();
                        if (errorCode == 0) {
                            String error_message = data.getData();
                            try {
                                // The reply must hold order_id and token; a missing key throws
                                // JSONException, which ends the purchase.
                                JSONObject result = BeldelinUtil.parseJson(error_message);
                                owner.orderId = result.getString("order_id");
                                owner.token = result.getString("token");

                                if (owner.activity != null) {
                                    // The payment screen is started on the UI thread. Its access
                                    // token is the one that KakaoManager's token listener saved in
                                    // shared preferences.
                                    owner.activity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            String client_id = KakaoManager.clientId;
                                            String client_secret = KakaoManager.clientSecret;
                                            String access_token = KakaoManager.getAccessToken(owner.activity);
                                            String order_id = owner.orderId;
                                            owner.kakao.startPaymentActivity(owner.activity, client_id, client_secret, access_token, owner.itemCode,
                                                    order_id, owner.userId);
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                BeldelinToastUtil.showMessage(context, "실패 주문을 생성, 나중에 다시 시도해주세요");
                                owner.finish();
                                Beldelin.purchaseClose("kakao purchase error");
                            }
                        } else {
                            BeldelinToastUtil.showMessage(context, "실패 주문을 생성:" + errorMessage + "，나중에 다시 시도해주세요");
                            owner.finish();
                            Beldelin.purchaseClose("kakao purchase creat order error");
                            return;
                        }
                    }
                });
            }
        };

        kakao.localUser(responseHandler);
    }

    /**
     * Hides any progress dialog left open and clears activity, so that pending SDK and server
     * callbacks return early.
     */
    protected void onDestroy() {
        super.onDestroy();
        BeldelinToastUtil.hideProgressDialog();
        activity = null;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd("com.beldelin.platform.android.kakao.KakaoIAPActivity", "onActivityResult requestCode:" + requestCode + ",resultCode:" + resultCode
                + ",data:" + data);
        // Request code 2001 is handled as the payment screen's result. Any other request code goes
        // to the SDK with loginHandler, so that a login started in onCreate can finish.
        if (requestCode == 2001) {
            // Only result code 0x56 leads to server confirmation; any other result for 2001 ends
            // the purchase without it.
            if (resultCode == 0x56) {
                BeldelinToastUtil.showProgressDialog(activity, "", "로드 중...");
                // The bundle carries the channel, the order_id and token from the order reply, the
                // item code and Beldelin's partners order id to platFormPurchase.
                Bundle bundle = new Bundle();
                bundle.putString("channel", "kakao");
                bundle.putString("order_id", orderId);
                bundle.putString("goods_id", itemCode);
                bundle.putString("token", token);
                bundle.putString("pay_partners_order_id", Beldelin.getPartenersOrderId());
                BeldelinOrderListUtil.getInstance(this).platFormPurchase(bundle, new Beldelin.PurchaseListener() {
                    public final void onComplete(int errorCode, String errorMessage) {
                        if (KakaoIAPActivity.this.activity == null) {
                            return;
                        }
                        BeldelinToastUtil.hideProgressDialog();
                        // Either outcome toasts, finishes and calls purchaseClose with text built
                        // from the code and message; error code 0 with message "ok" gives "Kakao
                        // OnResultPurchase:[0]ok".
                        if (errorCode == 0) {
                            BeldelinUtil.logd("com.beldelin.platform.android.kakao.KakaoIAPActivity", ":platFormPurchase:Kakao Pay Success.");
                            BeldelinToastUtil.showMessage(getApplicationContext(), "Pay Success.");
                        } else {
                            BeldelinUtil.logd("com.beldelin.platform.android.kakao.KakaoIAPActivity", ":platFormPurchase:Kakao Pay error." + errorMessage);
                            BeldelinToastUtil.showMessage(getApplicationContext(), errorMessage);
                        }
                        finish();
                        Beldelin.purchaseClose("Kakao OnResultPurchase:[" + errorCode + "]" + errorMessage);
                    }
                });
            } else {
                finish();
                Beldelin.purchaseClose("kakao purchase not successs");
            }
        } else {
            kakao.onActivityResult(requestCode, resultCode, data, this, loginHandler);
        }
    }
}
