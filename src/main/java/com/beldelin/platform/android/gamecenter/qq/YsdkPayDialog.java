/*
 * Shows a modal purchase dialog for one product, keeps the account balance and a token from a pay
 * server, and either buys from that balance or first recharges the shortfall through YSDKApi.
 * Everything is driven by messages to one main-looper Handler: 0 queries the balance, 1 buys, 2
 * redraws the balance and button, 3 closes with success, and 4 to 7 poll for a recharge result.
 * Network calls run as ThreadPool tasks that write the balance and token fields and then post
 * message 2 or 3 back to the handler. Subclasses supply the request parameters through getParam,
 * and the outcome goes to the PurchaseDialogListener as a result code.
 */
package com.beldelin.platform.android.gamecenter.qq;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.android.common.ThreadPool;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;

import org.json.JSONObject;

public abstract class YsdkPayDialog extends Dialog {
	private static final String TAG = "beldelin.QQPayDialog";

	/**
	 * Kept apart from getContext() because the handler uses it for toasts and progress dialogs and
	 * checks it for null before a recharge.
	 */
	private Context context;
	private String productName;
	/**
	 * Price in hundredths of the displayed unit: it is divided by 100f for display, so 600 shows
	 * as 6.0.
	 */
	private int price;
	/**
	 * Scales between the price unit and the server's balance unit: amounts sent are price * rate /
	 * 100, and balances read back are balance * 100 / rate.
	 */
	private int rate;
	private int balance;
	/**
	 * Cleared at the start of every balance query and set only when one succeeds. An empty token
	 * makes message 1 refuse to buy, so buying waits until the latest query has returned.
	 */
	private String token;
	private Beldelin.PurchaseDialogListener listener;
	private TextView buyButton;
	private TextView balanceView;
	private TextView titleView;

	public YsdkPayDialog(Context context, String productName, int price,
			int rate, Beldelin.PurchaseDialogListener listener) {
		super(context, 16973841);
		this.context = context;
		this.productName = productName;
		this.price = price;
		this.rate = rate;
		this.listener = listener;
		this.balance = 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// An empty name or a price of zero or less builds no views. The error toast, the -1 result
		// and dismiss run 50 ms later through the handler, not inside onCreate.
		if (TextUtils.isEmpty(this.productName) || (this.price <= 0)) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					BeldelinToastUtil.showMessage(getContext(), "参数错误");
					listener.onComplete(-1, "参数错误");
					YsdkPayDialog.this.dismiss();
				}
			}, 50);
			return;
		}
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		RelativeLayout mainLayout = new RelativeLayout(getContext());
		mainLayout.setGravity(Gravity.CENTER);
		mainLayout.setBackgroundColor(Color.BLACK);
		// An alpha of 50 out of 255 leaves the black backdrop mostly transparent, dimming what
		// lies behind the card.
		mainLayout.getBackground().setAlpha(50);
		setContentView(mainLayout, new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		mainLayout.removeAllViews();

		LinearLayout paymentLayout = new LinearLayout(getContext());
		{
			paymentLayout.setOrientation(LinearLayout.VERTICAL);
			paymentLayout.setLayoutParams(new LinearLayout.LayoutParams(
					dpToPx(290),
					LinearLayout.LayoutParams.WRAP_CONTENT));
			paymentLayout.setPadding(dpToPx(15), dpToPx(15), dpToPx(15), 0);
			paymentLayout.setBackgroundDrawable(createRoundedBackground(
					dpToPx(3), Color.WHITE));
			mainLayout.addView(paymentLayout);

			// One params object is shared by every row and by the buy button, so each gets full
			// width and the same 12 dp bottom margin.
			LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lineLayoutParams.bottomMargin = dpToPx(12);

			//titleLayout
			LinearLayout titleLayout = new LinearLayout(getContext());
			{
				paymentLayout.addView(titleLayout);
				titleLayout.setLayoutParams(lineLayoutParams);
				titleLayout.setGravity(Gravity.CENTER);
				titleLayout.setOrientation(LinearLayout.HORIZONTAL);

				titleView = new TextView(getContext());
				titleLayout.addView(titleView);
				titleView.setText("购买商品");
				titleView.setTextColor(Color.parseColor("#567ea8"));
				titleView.setTextSize(24);
			}

			int textSize = 18;

			//productNameLayout
			LinearLayout productNameLayout = new LinearLayout(getContext());
			{
				paymentLayout.addView(productNameLayout);
				productNameLayout.setLayoutParams(lineLayoutParams);
				productNameLayout.setOrientation(LinearLayout.HORIZONTAL);

				TextView nameTextView = new TextView(getContext());
				nameTextView.setTextSize(textSize);
				nameTextView.setTextColor(Color.parseColor("#b8b8b8"));
				nameTextView.setText("商品名称：");
				productNameLayout.addView(nameTextView);

				TextView productNameTextView = new TextView(getContext());
				productNameTextView.setTextSize(textSize);
				productNameTextView.setTextColor(Color.parseColor("#313131"));
				productNameTextView.setText(productName);
				productNameLayout.addView(productNameTextView);
			}

			//priceLayout
			LinearLayout priceLayout = new LinearLayout(getContext());
			{
				paymentLayout.addView(priceLayout);
				priceLayout.setLayoutParams(lineLayoutParams);
				priceLayout.setOrientation(LinearLayout.HORIZONTAL);

				TextView priceTextView = new TextView(getContext());
				priceTextView.setTextSize(textSize);
				priceTextView.setTextColor(Color.parseColor("#b8b8b8"));
				priceTextView.setText("商品价格：");
				priceLayout.addView(priceTextView);

				TextView productPriceTextView = new TextView(getContext());
				productPriceTextView.setTextSize(textSize);
				productPriceTextView.setTextColor(Color.parseColor("#313131"));
				productPriceTextView.setText((price / 100f) + " 元");
				priceLayout.addView(productPriceTextView);
			}

			//balanceLayout
			LinearLayout balanceLayout = new LinearLayout(getContext());
			{
				paymentLayout.addView(balanceLayout);
				balanceLayout.setLayoutParams(lineLayoutParams);
				balanceLayout.setOrientation(LinearLayout.HORIZONTAL);

				TextView balanceTextView = new TextView(getContext());
				balanceTextView.setTextSize(textSize);
				balanceTextView.setTextColor(Color.parseColor("#b8b8b8"));
				balanceTextView.setText("账号余额：");
				balanceLayout.addView(balanceTextView);

				{
					balanceView = new TextView(getContext());
					balanceView.setTextSize(textSize);
					balanceView.setTextColor(Color.parseColor("#313131"));
					// A fixed width keeps the refresh link in place when the balance text changes
					// length.
					balanceView.setWidth(dpToPx(80));
					balanceView.setText("0 元");
					balanceLayout.addView(balanceView);
				}

				final TextView freshViw = new TextView(getContext());
				freshViw.setTextSize(textSize);
				freshViw.setTextColor(Color.BLUE);
				freshViw.setText("刷新余额");
				freshViw.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Disabling the link for 3000 ms keeps rapid taps from queuing many
						// balance queries. Each tap still sends message 0.
						freshViw.setClickable(false);
						freshViw.setTextColor(Color.GRAY);
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								freshViw.setClickable(true);
								freshViw.setTextColor(Color.parseColor("#0000FF"));
							}
						}, 3000);
						handler.sendEmptyMessage(0);
					}
				});
				balanceLayout.addView(freshViw);
			}

			//buyButton
			buyButton = new TextView(getContext());
			{
				paymentLayout.addView(buyButton);
				buyButton.setLayoutParams(lineLayoutParams);
				buyButton.setGravity(Gravity.CENTER);
				buyButton.setHeight(dpToPx(42));
				buyButton.setTextColor(Color.WHITE);
				buyButton.setTextSize(22);
				buyButton.setBackgroundDrawable(createRoundedBackground(dpToPx(2), Color.parseColor("#5d86b1")));
				buyButton.setText("购买道具");
				buyButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The button is disabled for 3 seconds for the same reason. The purchase
						// runs only through message 1, whose token and balance checks decide the
						// path.
						buyButton.setClickable(false);
						buyButton.setTextColor(Color.parseColor("#D9D9D9"));
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								buyButton.setClickable(true);
								buyButton.setTextColor(Color.WHITE);
							}
						}, 3000);
						handler.sendEmptyMessage(1);
					}
				});
			}
		}

		// The first balance query starts as soon as the views exist. Until it succeeds, the token
		// stays empty and the balance shows 0.
		handler.sendEmptyMessage(0);
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 15 dp at density
	 * 1.5 gives 22.5 + 0.5 = 23 px.
	 */
	private int dpToPx(int dp) {
		float mDensity = getContext().getResources().getDisplayMetrics().density;
		return (int) (dp * mDensity + 0.5f);
	}

	private static GradientDrawable createRoundedBackground(int radius, int color) {
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(color);
		// A radius of zero or less leaves square corners.
		if (radius > 0) {
			bg.setCornerRadius(radius);
		}
		return bg;
	}

	@Override
	public void onBackPressed() {
		// Dialog.onBackPressed closes the dialog first. The listener then gets result 2, the same
		// code used when login is lost.
		super.onBackPressed();
		BeldelinToastUtil.showMessage(getContext(), "取消购买");
		listener.onComplete(2, "取消购买");
	}

	@Override
	public void dismiss() {
		// Codes 0 to 7 cover every message the handler uses, so no delayed balance refresh or
		// recharge poll fires after closing. Tasks already handed to the ThreadPool still run to
		// the end.
		for (int i = 0; i < 8; i++) {
			handler.removeMessages(i);
		}
		super.dismiss();
	}

	/**
	 * Bound to the main looper, so pool tasks can post results here and have views and dialogs
	 * updated on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			BeldelinUtil.logd(TAG, "msg.what:" + msg.what);
			// 查询余额
			if (msg.what == 0) {
				token = "";

				BeldelinToastUtil.showProgressDialog(context, "", "正在查询余额，请稍后...");
				ThreadPool.INSTANCE.addTask(new Runnable() {
					@Override
					public void run() {
						// The amount sent only with the query is the full price in server units.
						// For example, price 600 with rate 10 gives 60.
						int amt = price * rate / 100;
						Bundle bundle = getParam(amt);
						BeldelinUtil.logd(TAG, ":qqGetBalance:" + bundle);
						try {
							JSONObject jo = BeldelinUtil.parseJson(BeldelinUtil.openUrl(Beldelin.getPayInterfaceUrl("myapp/getbalance.php"), "POST", bundle, ""));
							int code = jo.getInt("retcode");
							JSONObject data = jo.getJSONObject("data");
							if (code == 0) {
								// Converts the server balance back to price units. With rate 10, a
								// server balance of 25 becomes 250. The token is stored before
								// message 2, so it is set by the time a later tap reaches the buy
								// check.
								balance = data.getInt("balance") * 100 / rate;
								token = data.getString("token");
								handler.sendEmptyMessage(2);
							} else {
								BeldelinToastUtil.hideProgressDialog();
								BeldelinToastUtil.showMessage(context, "查询失败，" + jo.get("msg"));
							}
						} catch (Exception e) {
							BeldelinToastUtil.hideProgressDialog();
							BeldelinToastUtil.showMessage(context, "查询失败，请稍后再试");
						}
					}
				});

			}
			// 购买
			else if (msg.what == 1) {
				if (TextUtils.isEmpty(token)) {
					BeldelinToastUtil.showMessage(context, "获取余额失败，请刷新余额");
					return;
				}
				// A balance below the price goes to a YSDK recharge of the difference. Otherwise
				// the purchase is finished from the balance on the server.
				if (balance < price) {
					// Only the shortfall is recharged. With price 600, balance 250 and rate 10,
					// the amount is 350 * 10 / 100 = 35, and integer division drops any remainder.
					int amt = (price - balance) * rate / 100;

					if (context == null) {
						dismiss();
						listener.onComplete(1, "系统错误");
						return;
					}
					Bundle bundle = getParam(amt);
					BeldelinUtil.logd(TAG, "doPay param:" + bundle);
					String zoneId = bundle.getString("zoneId");
					String saveValue = bundle.getString("saveValue");
					boolean isCanChange = bundle.getBoolean("isCanChange");
					// The recharge arguments come from keys getParam must fill: zoneId, saveValue,
					// isCanChange, ext and resData.
					String ysdkSig = bundle.getString("ext");
					byte[] resData = bundle.getByteArray("resData");

					YSDKApi.recharge(zoneId, saveValue, isCanChange, resData, ysdkSig, new PayListener() {
						@Override
						public void OnPayNotify(PayRet ret) {
							// When ret is 0, payState 0 starts polling with message 4 instead of
							// finishing here; the purchase completes once a later balance query
							// succeeds.
							if (ret.ret == 0) {
								switch (ret.payState) {
									case 0:
										handler.sendEmptyMessage(4);
										break;
									case 2:
										BeldelinToastUtil.showMessage(context, "支付失败");
										break;
									case 1:
										BeldelinToastUtil.showMessage(context, "取消支付");
										break;
									case -1:
										break;
									default:
										break;
								}
							} else {
								switch (ret.flag) {
									// On flag 3100 the YSDK session is logged out and any
									// registered logoutListener is told. The dialog itself stays
									// open.
									case 3100:
										BeldelinUtil.logd(TAG, "UnipayPlugAPI UnipayNeedLogin");
										BeldelinToastUtil.hideProgressDialog();
										BeldelinToastUtil.showMessage(context, "登录态失效，请重新登录");
										YSDKApi.logout();
										if (BeldelinProxy.getInstance().logoutListener != null) {
											BeldelinProxy.getInstance().logoutListener.onLogout("登录态失效，请重新登录");
										}

										break;
									case 4001:
										BeldelinToastUtil.showMessage(context, "取消支付");
										break;
									case 4002:
										BeldelinToastUtil.showMessage(context, "支付失败");
										break;
									default:
										BeldelinToastUtil.showMessage(context, "支付失败");
										break;
								}
							}
						}
					});

					return;
				}

				// 使用余额支付
				int amt = price * rate / 100;
				BeldelinToastUtil.showProgressDialog(context, "", "请稍后...");
				ThreadPool.INSTANCE.addTask(new Runnable() {
					@Override
					public void run() {
						Bundle param = getParam(amt);
						param.putString("token", token);
						BeldelinUtil.logd(TAG, ":finishOrder:" + param);
						try {
							JSONObject jo = BeldelinUtil.parseJson(BeldelinUtil.openUrl(Beldelin.getPayInterfaceUrl("myapp/payinterface.php"), "POST", param, ""));
							int code = jo.getInt("retcode");
							if (code == 0) {
								BeldelinToastUtil.showMessage(context, "购买成功");
								handler.sendEmptyMessage(3);
							} else if (code == 4) {
								BeldelinToastUtil.showMessage(context, "登录信息失效，请重新登录");
								if (BeldelinProxy.getInstance().logoutListener != null) {
									BeldelinProxy.getInstance().logoutListener.onLogout("登录信息失效");
								}
								YsdkPayDialog.this.dismiss();
								listener.onComplete(2, "登录信息失效");
							} else {
								BeldelinToastUtil.showMessage(context, "购买失败，请稍后再试[" + jo.get("retmsg") + "]");
							}
						} catch (Exception e) {
							BeldelinUtil.logd(TAG, ":finishOrder error:" + e.getMessage());
							BeldelinToastUtil.showMessage(context, "购买失败，请稍后再试");
						}
						// Runs after every outcome, including exceptions, so the progress dialog
						// opened before the task never stays up.
						BeldelinToastUtil.hideProgressDialog();
					}
				});
			} else if (msg.what == 2) {
				// A successful query cancels pending recharge polls, so a result is acted on only
				// once.
				for (int i = 4; i < 8; i++) {
					handler.removeMessages(i);
				}
				// Schedules the next automatic balance query in 300000 ms, which is five minutes,
				// in place of one already queued, and none once the dialog has closed.
				handler.removeMessages(0);
				if (isShowing()) {
					handler.sendEmptyMessageDelayed(0, 600000 / 2);
				}

				// The button shows the amount still owed when the balance is short. For example,
				// price 600 and balance 250 show 3.5.
				balanceView.setText((balance / 100f) + " 元");
				if (balance < price) {
					buyButton.setText("支付 " + ((price - balance) / 100f) + " 元购买");
				} else {
					buyButton.setText("确认购买");
				}
				BeldelinToastUtil.hideProgressDialog();
			} else if (msg.what == 3) {
				// Dismissing first clears all pending messages before the listener hears result 0.
				YsdkPayDialog.this.dismiss();
				listener.onComplete(0, "购买成功");
			} else if (msg.what > 3) {
				// the Message is recycled after dispatch, so keep its value for the background task
				final int what = msg.what;
				BeldelinToastUtil.showProgressDialog(context, "", "正在查询充值结果，请稍后...");
				ThreadPool.INSTANCE.addTask(new Runnable() {
					@Override
					public void run() {
						// Same balance query as message 0, sent again after a recharge to learn
						// whether the funds have arrived.
						int amount = price * rate / 100;
						Bundle bundle = getParam(amount);
						BeldelinUtil.logd(TAG, ":qqGetBalance:" + bundle);
						try {
							JSONObject jo = BeldelinUtil.parseJson(BeldelinUtil.openUrl(Beldelin.getPayInterfaceUrl("myapp/getbalance.php"), "POST", bundle, ""));
							int code = jo.getInt("retcode");
							JSONObject data = jo.getJSONObject("data");
							if (code == 0) {
								balance = data.getInt("balance") * 100 / rate;
								token = data.getString("token");
								handler.sendEmptyMessage(2);
							} else if (code == 10) {
								balance = data.getInt("balance") * 100 / rate;
								token = data.getString("token");

								// Recomputed rather than reused because this inner task needs its
								// own captured final value.
								int amt1 = price * rate / 100;
								BeldelinToastUtil.showProgressDialog(context, "", "请稍后...");
								ThreadPool.INSTANCE.addTask(new Runnable() {
									@Override
									public void run() {
										Bundle param = getParam(amt1);
										param.putString("token", token);
										BeldelinUtil.logd(TAG, ":finishOrder:" + param);
										try {
											JSONObject jo = BeldelinUtil.parseJson(BeldelinUtil.openUrl(Beldelin.getPayInterfaceUrl("myapp/payinterface.php"), "POST", param, ""));
											int code = jo.getInt("retcode");
											if (code == 0) {
												BeldelinToastUtil.showMessage(context, "购买成功");
												handler.sendEmptyMessage(3);
											} else if (code == 4) {
												BeldelinToastUtil.showMessage(context, "登录信息失效，请重新登录");
												if (BeldelinProxy.getInstance().logoutListener != null) {
													BeldelinProxy.getInstance().logoutListener.onLogout("登录信息失效");
												}
												YsdkPayDialog.this.dismiss();
												listener.onComplete(2, "登录信息失效");
											} else {
												BeldelinToastUtil.showMessage(context, "购买失败，请稍后再试[" + jo.get("retmsg") + "]");
											}
										} catch (Exception e) {
											BeldelinUtil.logd(TAG, ":finishOrder error:" + e.getMessage());
											BeldelinToastUtil.showMessage(context, "购买失败，请稍后再试");
										}
										BeldelinToastUtil.hideProgressDialog();
									}
								});

							} else if (what == 7) {
								BeldelinToastUtil.hideProgressDialog();
								BeldelinToastUtil.showMessage(context, "查询失败，" + jo.get("msg"));
							}
						} catch (Exception e) {
							if (what == 7) {
								BeldelinToastUtil.hideProgressDialog();
								BeldelinToastUtil.showMessage(context, "查询失败，请稍后再试");
							}
						}
					}
				});
				// Polls form a chain: 4 queues 5, 5 queues 6, and 6 queues 7, each 5000 ms apart,
				// giving at most four queries over about 15 seconds. Message 2 or dismiss cuts the
				// chain short.
				if (msg.what < 7) {
					handler.sendEmptyMessageDelayed(msg.what + 1, 5000);
				}
			}
		}
	};

	/**
	 * Builds the request Bundle for an amount in server units. Balance tasks call it on the
	 * ThreadPool and the recharge path calls it on the main thread, so it must work on both.
	 */
	protected abstract Bundle getParam(int amount);
}
