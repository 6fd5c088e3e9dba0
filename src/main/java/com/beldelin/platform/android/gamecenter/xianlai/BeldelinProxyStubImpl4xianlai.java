/*
 * Implements the platform's channel stub for one game channel. init completes at once, and exit
 * invokes onNodialog when given a callback; the login and lifecycle hooks only log. purchase reads
 * an app id from manifest metadata and a gid from the logged-in user's third-party JSON. It then
 * hands the reserved info and listener to Beldelin.prepareSingleChannelPurchase and shows
 * PaymentDialog. The panel builds its layout in code, and each payment button builds a query URL
 * with setPaymentUrl, opens it in a BeldeLinPaymentDialog and closes the panel. Only the close
 * button and the back key report purchaseClose with code 2.
 */
package com.beldelin.platform.android.gamecenter.xianlai;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldelin.platform.android.BeldeLinPaymentDialog;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.widget.BeldelinProgressDialog;
import com.beldelin.platform.widget.ViewUtil;

import java.text.DecimalFormat;

/**
 * 仙来渠道接入类
 */
public class BeldelinProxyStubImpl4xianlai implements BeldelinProxyStub {
    @Override
    public void init(Activity activity, Beldelin.initCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xianlai", "init");
        // Completes synchronously with code 0 and message "finish"; no channel setup happens
        // before the callback runs.
        callback.onComplete(0, "finish");
    }

    @Override
    public void doLogin(Activity activity, Beldelin.LoginListener listener) {
        // Only logs; this method never calls the listener passed in.
        BeldelinUtil.logd("KunlunProxyStubImpl4xianlai", "doLogin");
    }

    @Override
    public void purchase(Activity activity, String payMethod, String productName, int totalFee, int siloId, String reservedInfo, Beldelin.PurchaseDialogListener listener) {
        //不需要使用payMethod参数，使用面板支付
        purchase(activity, productName, totalFee, siloId, reservedInfo, listener);
    }
    @Override
    public void purchase(Activity activity, String productName, int totalFee, int siloId, String reservedInfo, Beldelin.PurchaseDialogListener listener) {
        // The payMethod overload delegates here, so every purchase shows the same panel whatever
        // method the caller asked for.
        BeldelinUtil.logd("KunlunProxyStubImpl4xianlai", "purchase:" + productName + "," + totalFee + "," + siloId + "," + reservedInfo);
        // If any step in this block throws, the catch only logs. Neither
        // prepareSingleChannelPurchase nor the panel runs, and the listener gets no call from
        // here.
        try {
            // 获取配置appId
            String appId = BeldelinProxy.getInstance().getMetaData().getString("Beldelin.xlAppid");
            // 获取用户登录的gid
            String gid = BeldelinUtil.parseJson(Beldelin.getUserEntity().getThirdPartyData()).getString("gid");
            // Runs before the panel is shown, so whatever it records is in place before the user
            // can tap a payment button.
            Beldelin.prepareSingleChannelPurchase(activity, reservedInfo, listener);
            new PaymentDialog(activity, productName, totalFee, appId, gid).show();
        }catch (Exception e){
            BeldelinUtil.logd("KunlunProxyStubImpl4xianlai", "err: get xianlai gid err.");
        }
    }

    /**
     * Panel with one button per payment channel. Each button opens the URL from setPaymentUrl in a
     * BeldeLinPaymentDialog and dismisses this panel. Only the close button and the back key report
     * purchaseClose(2, ...).
     */
    private final class PaymentDialog extends Dialog {
        /**
         * Captured once in the constructor; setPaymentUrl reads appId, gid, productName and
         * totalFee from these fields when a button is tapped.
         */
        private Context context;
        private String productName;
        private int totalFee;
        private String appId;
        private String gid;

        private TextView alipayButton;
        private TextView wechatPayButton;
        /**
         * Shown at the start of onCreate and hidden only once the whole layout is attached.
         */
        private BeldelinProgressDialog progressDialog;

        public PaymentDialog(Context context, String productName, int totalFee, String appId, String gid) {
            // The second argument goes straight to Dialog as its theme resource id.
            super(context, 16973841);
            this.context = context;
            this.productName = productName;
            this.totalFee = totalFee;
            this.appId = appId;
            this.gid = gid;
        }

        @Override
        protected final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // Must come before setContentView further down, since Android only accepts window
            // feature requests before content is set.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);

            progressDialog = new BeldelinProgressDialog(context, "加载中...");
            progressDialog.show();

            RelativeLayout container = new RelativeLayout(context);
            container.setGravity(Gravity.CENTER);
            container.setBackgroundColor(Color.BLACK);
            // Alpha 50 out of 255 on a black fill gives a faint dim around the white card.
            container.getBackground().setAlpha(50);
            this.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            // The card is 290dp wide and as tall as its rows; every dp size in this dialog goes
            // through toPx for the current screen density.
            layout.setLayoutParams(new LinearLayout.LayoutParams(toPx(290), ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setPadding(toPx(15), toPx(0), toPx(0), 0);
            layout.setBackgroundDrawable(ViewUtil.getGradientDrawable(toPx(10), 0, 0, Color.WHITE));
            container.addView(layout);

            final Dialog dialog = this;
            layout.removeAllViews();

            // One params object is set on the price, product, user id and button rows, so all four
            // get the same 12dp bottom and 15dp right margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = toPx(12);
            params.rightMargin = toPx(15);
            RelativeLayout titleLayout = new RelativeLayout(context);
            titleLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.addView(titleLayout);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Pins the close button to the right edge of the title row, 12dp in from the edge.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.setMargins(0, 0, toPx(12), 0);

            final TextView closeButton = new TextView(context);
            closeButton.setText("×");
            closeButton.setTextColor(Color.LTGRAY);
            closeButton.setTypeface(Typeface.DEFAULT_BOLD);
            closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPx(40));
            closeButton.setIncludeFontPadding(false);
            closeButton.setLayoutParams(layoutParams);
            titleLayout.addView(closeButton);

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Dismisses first, then reports code 2; this and onBackPressed are the only
                    // places the panel reports a close.
                    dialog.dismiss();
                    Beldelin.purchaseClose(2,"取消充值");
                }
            });

            RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final LinearLayout innerTitleLayout = new LinearLayout(context);
            titleLayout.addView(innerTitleLayout);

            titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            titleLayoutParams.setMargins(0, toPx(25), 0, toPx(12));
            innerTitleLayout.setLayoutParams(titleLayoutParams);
            innerTitleLayout.setGravity(Gravity.CENTER);
            innerTitleLayout.setOrientation(LinearLayout.HORIZONTAL);

            TextView titleText = new TextView(context);
            titleText.setText("游戏支付");
            titleText.setIncludeFontPadding(false);
            titleText.setTextColor(Color.parseColor("#567ea8"));
            titleText.setTextSize(24);
            innerTitleLayout.addView(titleText);

            LinearLayout priceLayout = new LinearLayout(context);
            layout.addView(priceLayout);
            priceLayout.setLayoutParams(params);
            priceLayout.setOrientation(LinearLayout.HORIZONTAL);

            TextView label = new TextView(context);
            label.setTextSize(18);
            label.setTextColor(Color.parseColor("#b8b8b8"));
            label.setText("订单金额：");
            priceLayout.addView(label);

            TextView priceText = new TextView(context);
            priceText.setTextSize(18);
            priceText.setTextColor(Color.parseColor("#313131"));
            // totalFee is read as hundredths and always shown with two decimals: 1234 becomes
            // 12.34 and 5 becomes 0.05.
            String price = new DecimalFormat("0.00").format((float)totalFee / 100f);
            priceText.setText("¥" + price);
            priceLayout.addView(priceText);

            LinearLayout productLayout = new LinearLayout(context);
            layout.addView(productLayout);
            productLayout.setLayoutParams(params);
            productLayout.setOrientation(LinearLayout.HORIZONTAL);

            label = new TextView(context);
            label.setTextSize(18);
            label.setTextColor(Color.parseColor("#b8b8b8"));
            label.setText("商品名称：");
            productLayout.addView(label);

            TextView productText = new TextView(context);
            productText.setTextSize(18);
            productText.setTextColor(Color.parseColor("#313131"));
            productText.setText(productName);
            productLayout.addView(productText);

            LinearLayout kunUid = new LinearLayout(context);
            layout.addView(kunUid);
            kunUid.setLayoutParams(params);
            kunUid.setOrientation(LinearLayout.HORIZONTAL);

            TextView label2 = new TextView(context);
            label2.setTextSize(18);
            label2.setTextColor(Color.parseColor("#b8b8b8"));
            label2.setText("用户ＩＤ：");
            kunUid.addView(label2);

            // Read when the panel is built, so the row shows the user id current at that moment.
            String beldelinUid = Beldelin.getUserId();
            TextView uidText = new TextView(context);
            uidText.setTextSize(18);
            uidText.setTextColor(Color.parseColor("#313131"));
            uidText.setText(beldelinUid);
            kunUid.addView(uidText);

            LinearLayout btnLayout = new LinearLayout(context);
            layout.addView(btnLayout);
            btnLayout.setOrientation(LinearLayout.HORIZONTAL);
            btnLayout.setLayoutParams(params);

            // Both buttons share this params object with weight 3, so they split the row's spare
            // width equally; each also asks for 130dp wide and 42px-converted height.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 3);
            lp.topMargin = toPx(3);

            alipayButton = new TextView(context);
            alipayButton.setLayoutParams(lp);
            alipayButton.setGravity(Gravity.CENTER);
            alipayButton.setHeight(toPx(42));
            alipayButton.setTextColor(Color.WHITE);
            alipayButton.setTextSize(22);
            alipayButton.setWidth(toPx(130));
            alipayButton.setText("支付宝");
            alipayButton.setBackgroundDrawable(ViewUtil.getGradientDrawable(toPx(2), 0, 0, Color.parseColor("#5d86b1")));
            alipayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Channel "1" URL. The panel is dismissed after the payment dialog is shown,
                    // and this path does not call purchaseClose.
                    String url = setPaymentUrl("1");
                    BeldeLinPaymentDialog dialog = new BeldeLinPaymentDialog(context, url, false);
                    dialog.show();
                    BeldelinUtil.logd("KunlunProxyStubImpl4xianlai", "purchase url:" + url);
                    PaymentDialog.this.dismiss();
                }
            });
            btnLayout.addView(alipayButton);

            TextView blockView = new TextView(context);
            blockView.setWidth(toPx(10));

            wechatPayButton = new TextView(context);
            wechatPayButton.setLayoutParams(lp);
            wechatPayButton.setGravity(Gravity.CENTER);
            wechatPayButton.setHeight(toPx(42));
            wechatPayButton.setTextColor(Color.WHITE);
            wechatPayButton.setTextSize(22);
            wechatPayButton.setText("微信支付");
            wechatPayButton.setWidth(toPx(130));
            wechatPayButton.setBackgroundDrawable(ViewUtil.getGradientDrawable(toPx(2), 0, 0, Color.parseColor("#1FBA21")));
            wechatPayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as the first button, but with channel "2".
                    String url = setPaymentUrl("2");
                    BeldeLinPaymentDialog dialog = new BeldeLinPaymentDialog(context, url, false);
                    dialog.show();
                    BeldelinUtil.logd("KunlunProxyStubImpl4xianlai", "purchase url:" + url);
                    PaymentDialog.this.dismiss();
                }
            });

            // The spacer is added between the two buttons, giving a 10dp gap.
            btnLayout.addView(blockView);
            btnLayout.addView(wechatPayButton);

            // The loading indicator stays up only while the views above are created.
            progressDialog.hide();
        }

        @Override
        public final void onBackPressed() {
            // With the default cancelable setting, super dismisses the panel. Code 2 is then
            // reported, the same as from the close button.
            super.onBackPressed();
            Beldelin.purchaseClose(2,"取消充值");
        }

        private int toPx(int dip) {
            // Rounds to the nearest pixel. At density 2.75, 15dp gives 41.25 + 0.5, truncated to
            // 41px; at density 1.5, 25dp gives 37.5 + 0.5, which is 38px.
            return (int)(dip * context.getResources().getDisplayMetrics().density + 0.5F);
        }

        /**
         * 微信支付 payChannel = 2, 支付宝支付 payChannel = 1
         */
        public final String setPaymentUrl(String payChannel) {
            // Only productName is URI-encoded; every other value is appended as its string form,
            // so a null field appears as the text null and debug appears as true or false. For
            // example, channel "2" with totalFee 600 yields payChannel=2 and totalFee=600 in the
            // query.
            StringBuilder builder = new StringBuilder();
            builder.append("https://pay.gamepay.example/proxy/xianlai/index.php?");
            builder.append("payChannel=");
            builder.append(payChannel);
            builder.append("&appid=");
            builder.append(appId);
            builder.append("&body=");
            builder.append(Uri.encode(productName));
            builder.append("&totalFee=");
            builder.append(totalFee);
            builder.append("&debug=");
            builder.append(Beldelin.isDebug());
            builder.append("&gId=");
            builder.append(gid);
            builder.append("&clientType=2&package=");
            builder.append(BeldelinUtil.getApplicationName(context));
            builder.append("&pid=");
            builder.append(Beldelin.getProductId());
            builder.append("&rid=");
            builder.append(Beldelin.getServerId());
            builder.append("&uid=");
            builder.append(Beldelin.getUserId());
            builder.append("&poid=");
            builder.append(Beldelin.getPartenersOrderId());
            builder.append("&klsso=");
            builder.append(Beldelin.getKLSSO());
            builder.append("&udid=");
            builder.append(BeldelinUtil.getDeviceUuid(context));
            builder.append("&mac=");
            builder.append(BeldelinUtil.getLocalMacAddress(context));
            String url = builder.toString();

            return url;
        }
    }

    @Override
    public void exit(Activity activity, Beldelin.ExitCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xianlai", "exit");
         // A null callback is allowed and skipped; otherwise onNodialog is the only result this
         // method reports.
         if (null != callback) {
             callback.onNodialog();
         }
    }

    @Override
    public void reLogin(Activity activity, Beldelin.LoginListener listener) {
        // Only logs; the listener is not called, as with doLogin.
        BeldelinUtil.logd("KunlunProxyStubImpl4xianlai", "reLogin");
    }

    /**
     * This and the remaining lifecycle hooks only write their own name to the log under the same
     * tag.
     */
    @Override
    public void onCreate(Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xianlai", "onCreate");
    }

    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xianlai", "onStop");
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xianlai", "onResume");
    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xianlai", "onPause");
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xianlai", "onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xianlai", "onDestroy");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xianlai", "onActivityResult");
    }
}
