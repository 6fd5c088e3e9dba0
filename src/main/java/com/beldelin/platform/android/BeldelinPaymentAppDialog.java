/*
 * Shows a full-screen payment dialog for one product and an amount in cents. It offers direct app
 * payment buttons, a secondary list of further channels and a QR-code flow. The constructor fills
 * a static label-to-channel map, onCreate validates input and builds the main panel, and
 * buildChannelListDialog turns the map into the extra-channel dialog. Choices travel through a
 * main-looper Handler: message 0 records the selected channel, 1 dismisses and starts the matching
 * purchase, 2 draws a QR image, and 3 repeats the order-status poll. The QR flow requests an
 * order, then polls a status URL on worker threads every two seconds until isPolling is cleared or
 * a final result arrives, reporting the outcome through Beldelin.purchaseClose.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldelin.platform.android.Beldelin.GetOrderListener;
import com.beldelin.platform.widget.BeldelinProgressDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinPaymentAppDialog extends Dialog {
	/**
	 * Static, so it is shared by every instance and each constructor rewrites the same keys.
	 * LinkedHashMap keeps insertion order, which sets the row order in the channel list and
	 * decides which label becomes the default selection. An empty value marks a channel that is
	 * listed but not usable.
	 */
	private static final Map<String,String> paymentChannels = new LinkedHashMap<String,String>();
	private Context context;
	private String productName;
	private int amount;
	private Dialog moreChannelsDialog;
	private BeldelinProgressDialog progressDialog;
	/**
	 * Holds a channel code, not a label. Only handler message 0 sets it and message 1 reads it, so
	 * a message 1 with nothing selected starts no purchase because "" matches none of the checks.
	 */
	private String selectedChannel = "";
	ImageView qrImageView;
	private Dialog payCodeDialog;
	/**
	 * Guards the polling loop: it is set true once an order id arrives and cleared by
	 * dismissPayCodeDialog, and worker threads read it to decide whether to reschedule.
	 */
	private boolean isPolling = false;
	/**
	 * Order id from the last successful getOrder reply, reused by every repeated poll triggered by
	 * message 3.
	 */
	private String orderId;
	private TextView alipayButton;
	private TextView weixinButton;
	/**
	 * amount is in cents, as the later divisions by 100 show. The map is filled here so it is
	 * ready before onCreate builds the channel list.
	 */
	public BeldelinPaymentAppDialog(Context context, String productName, int amount) {
        super(context, 16973841);
        this.context = context;
        this.productName = productName;
        this.amount = amount;
        // Putting an existing key replaces its value, so creating another dialog refreshes
        // availability without adding duplicate rows.
        paymentChannels.put("支付宝", Beldelin.isAlipayAvailable()?"alipay":"");
        paymentChannels.put("微信支付", Beldelin.isWeixinAvailable()?"weixin":"");
        
        boolean isQqPayVisible = false;
		// The QQ channel is added only when the metadata value parses as true; an absent or empty
		// value leaves it false. Because the map is static, an entry added by an earlier instance
		// stays.
		if (!TextUtils.isEmpty(BeldelinUtil.getMetadata(context, "Beldelin.isShowQQpay"))) {
			isQqPayVisible = Boolean.parseBoolean(BeldelinUtil.getMetadata(
					context, "Beldelin.isShowQQpay"));
		}
		if( isQqPayVisible ){
			paymentChannels.put("QQ钱包支付", Beldelin.isQqPayAvailable()?"qqpay":"");
		}
		// The QR channels get no availability check, so buildChannelListDialog always counts them.
		paymentChannels.put("微信扫码支付", "weixinqr");
		paymentChannels.put("支付宝扫码支付","alipayqr");
	}
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		// Cancelling with the back key reports code 2, the same code the QR close button reports.
		Beldelin.purchaseClose(2, "取消充值");
	}
	/**
	 * Bound to the main looper, so messages sent from the poll threads still run their UI work on
	 * the UI thread, and messages from one thread are handled in the order sent.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public final void handleMessage(Message msg) {
			BeldelinUtil.logd(BeldelinPaymentAppDialog.class.getName(), "msg.what:"+msg.what+":msg.obj:"+msg.obj);
			// msg.obj must be a map key, that is the label text of a channel row; an unknown label
			// yields null, which then matches none of the checks in message 1.
			if( msg.what == 0 && msg.obj != null && alipayButton != null ){
				selectedChannel = paymentChannels.get(msg.obj);
			}else if( msg.what == 1){
				// The main dialog closes before any channel starts, including the QR ones, so only
				// the purchase screen or QR dialog remains.
				dismiss();
				if( "alipay".equals(selectedChannel) ){
					// The amount is in cents and is passed here in yuan, for example 650 becomes "6.5".
					Beldelin.alipayPurchase(context, productName, String.valueOf(amount / 100f));
				}
				if( "qqpay".equals(selectedChannel) ){
					// Unlike the other calls, the QQ call receives the cents value as text, so 650
					// is passed as "650". It also needs the context to be an Activity.
					Beldelin.qqPurchase((Activity) context, amount+"", productName, "");
				}
				if( "weixin".equals(selectedChannel) ){
					Beldelin.weixinPurchase(context, productName, amount);
				}
				if( "umf".equals(selectedChannel) ){
					Beldelin.umfPurchase(context, productName, amount, "alipay");
					}
				// QR choices open a second dialog instead of starting an app purchase.
				if( "weixinqr".equals(selectedChannel) ){
					showPayCodeDialog("weixinqr");
				}	
				if( "alipayqr".equals(selectedChannel) ){
					showPayCodeDialog("alipayqr");
				}
			}else if( msg.what == 2){
				String p =(String) msg.obj;
				// The URL in msg.obj is encoded as a 250 dp square bitmap and set as the
				// background, so it is stretched to the view's 180 dp bounds.
				BitmapDrawable drawable = new BitmapDrawable(BeldelinUtil.createQRImage(p,dpToPx(250), dpToPx(250)));
				qrImageView.setBackground(drawable);
			}
			else if(msg.what == 3){
				// Reuses the stored orderId with the channel code carried in msg.obj; each such
				// message arrives 2000 ms after the previous poll.
				checkPaySuccess(orderId, (String)msg.obj);
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState){
		// On bad input the layout is never built: after 100 ms a toast is shown, code -1 is
		// reported and the dialog is dismissed. An empty name or an amount of 0 or less both take
		// this path.
		if ( TextUtils.isEmpty(productName) || amount<=0 ) {
			handler.postDelayed(new Runnable() {
				public void run() {
					BeldelinToastUtil.showMessage(context,  "参数错误");
					Beldelin.purchaseClose( -1,  "参数错误");
					dismiss();
				}
			},100);
			return;
		}
		// Same delayed failure path when no user is logged in; this check runs only after the
		// parameter check passes.
		if (!Beldelin.isLogin()) {
			handler.postDelayed(new Runnable() {
				public void run() {
					BeldelinToastUtil.showMessage(context, "用户登录信息失效，请重新登录");
					Beldelin.purchaseClose(-1, "用户登录信息失效，请重新登录");
					dismiss();
				}
			}, 100);
			return;
		}
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(32);
		// A window feature must be requested before content is set, which is why this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog =new BeldelinProgressDialog(context, "加载中...");				
		// The loading dialog stays up until buildListDialog hides it at its end; dismiss also
		// closes it.
		progressDialog.show();
		RelativeLayout rootPaymentLayout = new RelativeLayout(context);
		rootPaymentLayout.setGravity(Gravity.CENTER);
		rootPaymentLayout.setBackgroundColor(Color.BLACK);
		// Black at alpha 50 out of 255 gives a translucent dimming layer behind the centred white
		// panel.
		rootPaymentLayout.getBackground().setAlpha(50);
		setContentView(rootPaymentLayout, new ViewGroup.LayoutParams(-1, -1));

		LinearLayout contentFrame = new LinearLayout(context);
		contentFrame.setOrientation(LinearLayout.VERTICAL);
		contentFrame.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(290), -2));
		contentFrame.setPadding(dpToPx( 15), dpToPx( 0), dpToPx( 0), 0);
		contentFrame.setBackgroundDrawable(createRoundedBackground(dpToPx( 10), Color.WHITE));
		rootPaymentLayout.addView(contentFrame);

		BeldelinPaymentAppDialog.this.buildListDialog(contentFrame);
		
	}
	@Override
	public void dismiss(){
		// Closing the loading dialog here means that no dismiss path (close button, purchase
		// start, failed checks) leaves it on screen.
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}	
		super.dismiss();
	}

	/**
	 * Builds the hidden "more channels" dialog and returns the number of usable channels. Example:
	 * with alipay and weixin available and QQ not shown there are four rows, so it returns 4; with
	 * neither app channel available only the two QR rows remain and it returns 2.
	 */
	private int buildChannelListDialog() {
		RelativeLayout rootPaymentLayout = new RelativeLayout(context);
		int count = 0;
		LinearLayout channelDialogSpace;
		LinearLayout.LayoutParams contentTextStyle;
		moreChannelsDialog = new Dialog(context);
		moreChannelsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		moreChannelsDialog.setContentView(rootPaymentLayout, new ViewGroup.LayoutParams(-1, -1));
		// Carries the default selection: it stores the first usable label and is sent after the
		// loop, so selectedChannel starts at the first listed channel.
		Message msg = new Message();
		msg.what = 0;

		LinearLayout channelsFrame = new LinearLayout(context);
		channelsFrame.setOrientation(LinearLayout.VERTICAL);
		channelsFrame.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(180), -2));
		channelsFrame.setBackgroundColor(Color.WHITE);
		rootPaymentLayout.addView(channelsFrame);
		contentTextStyle = new LinearLayout.LayoutParams(-1, -2);
		contentTextStyle.leftMargin = dpToPx( 10);
		contentTextStyle.rightMargin = dpToPx(10);
		Set<String> channels = paymentChannels.keySet();
		for (final String channelKey : channels) {
			// An empty value means the channel is unusable, and both its row and its separator are
			// skipped, so separators appear only between shown rows.
			if( paymentChannels.get(channelKey).equals("")){
				continue;
			}
			if (count > 0) {
				channelDialogSpace = new LinearLayout(context);
				channelDialogSpace.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
				channelDialogSpace.setBackgroundColor(Color.parseColor("#C2C2C2"));
				channelsFrame.addView(channelDialogSpace);
			}
			count++;
			// Only the first usable label is kept as the default.
			if (msg.obj == null)
				msg.obj = channelKey;

			TextView channelNameframe = new TextView(context);
			channelNameframe.setLayoutParams(contentTextStyle);
			channelNameframe.setGravity(Gravity.CENTER);
			channelNameframe.setHeight(dpToPx(45));
			channelNameframe.setTextColor(Color.parseColor("#567ea8"));
			channelNameframe.setTextSize(20.0F);
			channelNameframe.setText(channelKey);
			channelNameframe.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View view) {
					moreChannelsDialog.dismiss();
					Message msg = new Message();
					msg.what = 0;
					msg.obj = channelKey;
					// Message 0 is queued before message 1 on the same handler, so the selection
					// is stored before message 1 reads it.
					handler.sendMessage(msg);
					handler.sendEmptyMessage(1);
				}
			});
			channelsFrame.addView(channelNameframe);
		}

		// When no channel is usable, obj is still null and message 0 ignores it.
		handler.sendMessage(msg);
		return count;
	}
	/**
	 * Fills the main panel with a close mark, a title, rows for amount, product name and user id,
	 * the app payment buttons and a "more" link. It calls buildChannelListDialog, which also sets
	 * the default selection, before hiding the loading dialog.
	 */
	private void buildListDialog(LinearLayout contentFrame){
		// Clearing first keeps a repeated call from stacking a second copy of the rows.
		contentFrame.removeAllViews();
		// shared by every info row below
		LinearLayout.LayoutParams rowStyle = new LinearLayout.LayoutParams(-1, -2);
		rowStyle.bottomMargin = dpToPx(12);
		rowStyle.rightMargin = dpToPx(15);
	
		RelativeLayout closeSpace = new RelativeLayout(context);
		closeSpace.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		contentFrame.addView(closeSpace);
		RelativeLayout.LayoutParams viewStyle = new RelativeLayout.LayoutParams(-2, -2);
				viewStyle.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				viewStyle.setMargins(0, 0, dpToPx(12),0);
				TextView closeView = new  TextView(context);
				closeView.setText("×");
				closeView.setTextColor(Color.LTGRAY);
				closeView.setTypeface(Typeface.DEFAULT_BOLD);
				closeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,dpToPx( 40));
				closeView.setIncludeFontPadding(false);
				closeView.setLayoutParams(viewStyle);
				closeSpace.addView(closeView);
				closeView.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						dismiss();
					}
					
				});
				
				LinearLayout titleSpace = new LinearLayout(context);
				closeSpace.addView(titleSpace);
				viewStyle = new RelativeLayout.LayoutParams(-2, -2);
				viewStyle.addRule(RelativeLayout.CENTER_HORIZONTAL);
				viewStyle.setMargins(0, dpToPx(25), 0, dpToPx(12));
				titleSpace.setLayoutParams(viewStyle);
				titleSpace.setGravity(Gravity.CENTER);
				titleSpace.setOrientation(LinearLayout.HORIZONTAL);
				TextView green_photo_title = new TextView(context);
				green_photo_title.setText("游戏支付");
				green_photo_title.setIncludeFontPadding(false);
				green_photo_title.setTextColor(Color.parseColor("#567ea8"));
				green_photo_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,24.0F);	
				titleSpace.addView(green_photo_title);
			
			LinearLayout infoFrame = new LinearLayout(context);
			contentFrame.addView(infoFrame);
					infoFrame.setLayoutParams(rowStyle);
					infoFrame.setOrientation(LinearLayout.HORIZONTAL);
					
					TextView orderLabel = new TextView(context);
					orderLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP ,18);
					orderLabel.setTextColor(Color.parseColor("#b8b8b8"));
					orderLabel.setText("订单金额：");
					infoFrame.addView(orderLabel);
					
					TextView priceValue = new TextView(context);
					priceValue.setTextSize(TypedValue.COMPLEX_UNIT_SP ,18);
					priceValue.setTextColor(Color.parseColor("#313131"));
					DecimalFormat df = new DecimalFormat("0.00");	
					// The "0.00" pattern always shows two decimals: 650 cents gives 6.5, shown as
					// ¥6.50, and 5 cents shows as ¥0.05.
					priceValue.setText("¥" + df.format(amount/100f));
					infoFrame.addView(priceValue);
					
					LinearLayout nameFrame = new LinearLayout(context);
					contentFrame.addView(nameFrame);
							nameFrame.setLayoutParams(rowStyle);
							nameFrame.setOrientation(LinearLayout.HORIZONTAL);
							
							TextView nameLabel = new TextView(context);
							nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP ,18);
							nameLabel.setTextColor(Color.parseColor("#b8b8b8"));
							nameLabel.setText("商品名称：");
							nameFrame.addView(nameLabel);
							
							TextView productNameValue = new TextView(context);
							productNameValue.setTextSize(TypedValue.COMPLEX_UNIT_SP ,18);
							productNameValue.setTextColor(Color.parseColor("#313131"));
							productNameValue.setText(productName);
							nameFrame.addView(productNameValue);
			
							LinearLayout accountFrame = new LinearLayout(context);
							contentFrame.addView(accountFrame);
									accountFrame.setLayoutParams(rowStyle);
									accountFrame.setOrientation(LinearLayout.HORIZONTAL);
									
									TextView accountLabel = new TextView(context);
									accountLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP ,18);
									accountLabel.setTextColor(Color.parseColor("#b8b8b8"));
									accountLabel.setText("用户ＩＤ：");
									accountFrame.addView(accountLabel);
									
									String userId = Beldelin.getUserId();
									
									TextView userValue = new TextView(context);
									userValue.setTextSize(TypedValue.COMPLEX_UNIT_SP ,18);
									userValue.setTextColor(Color.parseColor("#313131"));
									userValue.setText(userId);
									accountFrame.addView(userValue);
																		
									LinearLayout leftFrame = new LinearLayout(context);
									contentFrame.addView(leftFrame);
									leftFrame.setOrientation(LinearLayout.HORIZONTAL);
									leftFrame.setLayoutParams(rowStyle);
									LinearLayout.LayoutParams buttonStyle = new LinearLayout.LayoutParams(-2, -2,3);
									buttonStyle.topMargin = dpToPx( 3);
									alipayButton = new TextView(context);
									alipayButton.setLayoutParams(buttonStyle);
									alipayButton.setGravity(Gravity.CENTER);
									alipayButton.setHeight(dpToPx( 42));
									alipayButton.setTextColor(Color.WHITE);
									alipayButton.setTextSize(22.0F);
									alipayButton.setWidth(dpToPx( 130));
									alipayButton.setText("支付宝");
									alipayButton.setBackgroundDrawable(createRoundedBackground(dpToPx( 2), Color.parseColor("#5d86b1")));
									alipayButton.setOnClickListener(new View.OnClickListener() {
										public final void onClick(View view) {
											// These buttons bypass the handler and selectedChannel
											// and start the purchase directly after closing the
											// dialog.
											dismiss();
											Beldelin.alipayPurchase(context, productName,
													String.valueOf(amount / 100f));
										}
									});	
									leftFrame.addView(alipayButton);
									
									TextView buttonSpace = new TextView(context);
									buttonSpace.setWidth(dpToPx( 10));
									weixinButton = new TextView(context);
									weixinButton.setLayoutParams(buttonStyle);
									weixinButton.setGravity(Gravity.CENTER);
									weixinButton.setHeight(dpToPx( 42));
									weixinButton.setTextColor(Color.WHITE);
									weixinButton.setTextSize(22.0F);
									weixinButton.setText("微信支付");
									weixinButton.setWidth(dpToPx( 130));
									weixinButton.setBackgroundDrawable(createRoundedBackground(dpToPx( 2), Color.parseColor("#1FBA21")));
									weixinButton.setOnClickListener(new View.OnClickListener() {
										public final void onClick(View view) {
											dismiss();
											Beldelin.weixinPurchase(context, productName, amount);
										}
									});
									// The weixin button and its 10 dp gap are added only when that
									// channel is available.
									if (Beldelin.isWeixinAvailable()) {
										leftFrame.addView(buttonSpace);
										leftFrame.addView(weixinButton);
									}else{
										// The lone alipay button then takes the combined width:
										// 130 dp shifted left once, that is 260 dp.
										alipayButton.setWidth(dpToPx( 130)<<1);
									}
									
									LinearLayout rightFrame = new LinearLayout(context);
									contentFrame.addView(rightFrame);
									rightFrame.setOrientation(LinearLayout.HORIZONTAL);
									rightFrame.setLayoutParams(rowStyle);
									
										LinearLayout channelDialogSpace = new LinearLayout(context);
										// The weighted spacer fills the row, pushing the link to
										// the right edge.
										channelDialogSpace.setLayoutParams(new LinearLayout.LayoutParams(-1, -1,1));
										rightFrame.addView(channelDialogSpace);
										
										TextView alipayPhoto = new TextView(context);
										alipayPhoto.setText("更多支付方式");
										alipayPhoto.setTextColor(Color.parseColor("#5d86b2"));
										alipayPhoto.setOnClickListener(new View.OnClickListener() {
											public final void onClick(View view) {
												// moreChannelsDialog is created by
												// buildChannelListDialog below, before any click can
												// reach this listener.
												moreChannelsDialog.show();
											}
										});
										
										// The link appears only with two or more usable channels,
										// because a single one leaves nothing to choose.
										if( BeldelinPaymentAppDialog.this.buildChannelListDialog() > 1 ){
											rightFrame.addView(alipayPhoto);
										}
										
			// hide keeps the loading dialog object, so dismiss can still find it and close it
			// later.
			progressDialog.hide();
	}
	/**
	 * Rounds to the nearest pixel: at density 1.5, 25 dp gives 37.5 + 0.5 = 38 px; at density 2,
	 * 25 dp gives 50 px.
	 */
	private int dpToPx(int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * The corner radius is set only for a positive value, so 0 gives a plain rectangle.
	 */
	private static GradientDrawable createRoundedBackground(int radius,
			int color) {
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(color);
		if (radius > 0)
			shape.setCornerRadius(radius);

		return shape;
	}
		
	/**
	 * Builds a non-cancelable QR dialog and requests an order for the given channel code. On
	 * success it starts polling and posts the QR URL to the handler as message 2, so the image
	 * view stays empty until that message arrives.
	 */
	public void showPayCodeDialog(String paytype){
		// Any code other than the two QR ones leaves the label empty, so the title and hint show
		// only their fixed text.
		String type="";
		if("weixinqr".equals(paytype)){
			type = "微信";
		}else if("alipayqr".equals(paytype)){
			type = "支付宝";
		}
		RelativeLayout payCodeLayout = new RelativeLayout(context);
		payCodeDialog = new Dialog(context);
		payCodeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		payCodeDialog.setContentView(payCodeLayout, new ViewGroup.LayoutParams(-1, -1));
		
		LinearLayout payCodeFrame = new LinearLayout(context);
		payCodeFrame.setOrientation(LinearLayout.VERTICAL);
		payCodeFrame.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(230), -2));
		payCodeFrame.setBackgroundColor(Color.WHITE);
		payCodeLayout.addView(payCodeFrame);
		
		RelativeLayout closeSpace = new RelativeLayout(context);
		closeSpace.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		payCodeFrame.addView(closeSpace);
				
		RelativeLayout.LayoutParams viewStyle = new RelativeLayout.LayoutParams(-2, -2);
				viewStyle.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				viewStyle.setMargins(0, 0, dpToPx(10),0);
				TextView closeView = new  TextView(context);
				closeView.setText("×");
				closeView.setTextColor(Color.LTGRAY);
				closeView.setTypeface(Typeface.DEFAULT_BOLD);
				closeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,dpToPx( 30));
				closeView.setIncludeFontPadding(false);
				closeView.setLayoutParams(viewStyle);
				closeSpace.addView(closeView);
				closeView.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View arg0) {		
						dismissPayCodeDialog(2, "取消支付");
					}
				});
				
				RelativeLayout.LayoutParams titleViewStyle = new RelativeLayout.LayoutParams(-2, -2);
				titleViewStyle.addRule(RelativeLayout.CENTER_HORIZONTAL);
				titleViewStyle.setMargins(0, dpToPx(25), 0, dpToPx(12));
				
				TextView title = new TextView(context);
				closeSpace.addView(title);
				title.setText(type+"扫码支付");
				title.setGravity(Gravity.CENTER);
				title.setLayoutParams(titleViewStyle);
				title.setTextSize(TypedValue.COMPLEX_UNIT_PX,dpToPx(20));
								
				TextView priceValue = new TextView(context);
				payCodeFrame.addView(priceValue);
				DecimalFormat df = new DecimalFormat("0.00");
				priceValue.setText("¥" + df.format(amount/100f));
				priceValue.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
				priceValue.setGravity(Gravity.CENTER);
				priceValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,dpToPx(24));
				
				LinearLayout.LayoutParams  imageParms = new LinearLayout.LayoutParams(dpToPx(180), dpToPx(180));
				imageParms.gravity = Gravity.CENTER_HORIZONTAL;				
				qrImageView = new ImageView(context);			
				qrImageView.setLayoutParams(imageParms);
				qrImageView.setPadding(0, 0, 0, 0);
				qrImageView.setAdjustViewBounds(true);
				qrImageView.setScaleType(ScaleType.FIT_XY);
				payCodeFrame.addView(qrImageView);
				
				TextView detailInfo = new TextView(context);
				detailInfo.setText("打开"+type+"扫一扫支付");
				payCodeFrame.addView(detailInfo);
				detailInfo.setGravity(Gravity.CENTER);
				detailInfo.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
				detailInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX,dpToPx(18));
				detailInfo.setPadding(0, 0, 0, dpToPx(8));
				final String payType = paytype ;
				
				BeldelinToastUtil.showProgressDialog(context, "", "加载中...");
				List<String> list = new ArrayList<String>();
				// Each entry joins a key and a value with a quote-colon-quote separator; for
				// example, amount 650 gives order_price":"650. Both entries are handed to
				// Beldelin.setPayOrderExt before the order request.
				list.add("order_price\":\""+amount);
				list.add("product_name\":\""+productName);
				Beldelin.setPayOrderExt(list);
				BeldelinUtil.logd(BeldelinPaymentAppDialog.class.getName(), list.toString());
				Beldelin.getOrder(payType,new GetOrderListener(){
				@Override
					public void onComplete(int code, String message,
							BeldelinDataEntity data) {
						// The loading overlay is hidden on every result before branching.
						BeldelinToastUtil.hideProgressDialog();
						if(code == 0){
							String datastr = data.getData();
							try {
								JSONObject json = BeldelinUtil.parseJson(datastr);
								// orderId is stored and polling starts before PayParams is
								// checked. A later failure closes through dismissPayCodeDialog,
								// which clears isPolling so the loop does not reschedule.
								orderId = json.getString("order_id");
								isPolling = true;
								checkPaySuccess(orderId,payType);
								JSONObject PayParams = json.getJSONObject("PayParams");
								int retcode = PayParams.getInt("retcode");
								if(retcode == 0){
									System.out.println("dfp");
									String retUrl = PayParams.getString("retUrl");
									 Message msg = handler.obtainMessage();
									 msg.what = 2;
									 msg.obj = retUrl;
									 handler.sendMessage(msg);
								}else{
									BeldelinToastUtil.showMessage(context, "生成支付码失败！");
									dismissPayCodeDialog(-1,"生成支付码失败");
								}
							} catch (JSONException e) {
								BeldelinUtil.logd(BeldelinPaymentAppDialog.class.getName(),e.getMessage());
							}
						}else{
							BeldelinUtil.logd(BeldelinPaymentAppDialog.class.getName(),"生成支付码失败");
							BeldelinToastUtil.showMessage(context, "生成支付码失败！");
							dismissPayCodeDialog(-1,"生成支付码失败");
						}
					}});
				// Outside touches and the back key cannot close this dialog, so it ends only
				// through the close mark or a final poll or order result.
				payCodeDialog.setCanceledOnTouchOutside(false);
				payCodeDialog.setCancelable(false);
				payCodeDialog.show();
	}
	/**
	 * Acts only while the QR dialog is showing, so a call made after it has closed reports
	 * nothing. isPolling is cleared first so that a poll in flight does not reschedule.
	 */
	public void dismissPayCodeDialog(int code,String desc){
		if(payCodeDialog.isShowing()){
			isPolling = false;
			payCodeDialog.dismiss();
			Beldelin.purchaseClose(code,desc);
		}
	}
	/**
	 * Each call runs one status request on a new thread, sending the order id as oid and the
	 * product id as pid. A retcode of 0 or 1 while polling schedules another call 2000 ms later
	 * through message 3; 2 closes with code 0, 3 closes with -1, and any other value ends the loop
	 * without closing the dialog. A failed request or unparsable reply is retried after 2000 ms
	 * while isPolling is true.
	 */
	public void checkPaySuccess(final String orderId,final String paytype){
		new Thread(){
			@Override
			public void run() {
				try {
					Bundle params = new Bundle();
					
					params.putString("oid", orderId);
					params.putString("pid", Beldelin.getProductId());
		
					String response = BeldelinUtil.openUrl(getOrderInfoUrl(paytype),
							"POST", params, "");
					// Hides the loading overlay once a response has arrived.
					BeldelinToastUtil.hideProgressDialog();
					JSONObject json = new JSONObject(response);
					int retcode = json.getInt("retcode");
					String retmsg = json.getString("retmsg");
					
					String jsonString = "retcode:"+retcode + "  retmsg:" + retmsg;
					BeldelinUtil.logd(BeldelinPaymentAppDialog.class.getName(),jsonString);
					// Both pending codes require isPolling, so closing between polls stops the
					// loop; when isPolling is false, a 0 or 1 passes the other checks and does
					// nothing.
					if( isPolling && ( retcode == 0 || retcode == 1 )){
						Message msg = handler.obtainMessage();
						 msg.what = 3;
						 msg.obj = paytype;
						 handler.sendMessageDelayed(msg, 2000);
					}
					else if( retcode == 2 ){
						dismissPayCodeDialog(0,"充值成功");
					}
					else if( retcode == 3 ){
						dismissPayCodeDialog(-1,"支付失败");
					}
				} catch (Exception e) {
					BeldelinUtil.logd(BeldelinPaymentAppDialog.class.getName(),e.getMessage());
					if( isPolling ){
						Message msg = handler.obtainMessage();
						msg.what = 3;
						msg.obj = paytype;
						handler.sendMessageDelayed(msg, 2000);
					}
				}
			}
		}.start();
	}
	/**
	 * Appends the channel code and "/getorderinfo.php" to the configured base: a base ending in a
	 * slash plus "weixinqr" yields base + "weixinqr/getorderinfo.php". No slash is inserted, so
	 * the base must supply it.
	 */
	public String getOrderInfoUrl(String paytype) {		
		String url = BeldelinConf.getConf().payProxyUrl().s("");
		String orderurl = url+paytype+"/getorderinfo.php";
		return orderurl;
	}
}
