/*
 * A purchase dialog that pays for a product from a server-side balance and, when the balance is
 * short, tops it up through YSDK recharge. All flow runs through messageHandler on the main
 * looper. Message 0 fetches the balance and 2 shows it. Message 1 either finishes the order on the
 * server or starts a recharge, whose success starts polls 4 to 7. Message 3 closes the dialog with
 * success. Network calls run on ThreadPool tasks that write the shared balance and token fields,
 * then post messages back. Subclasses supply getParam, the request bundle for an amount in server
 * units.
 */
package com.beldelin.platform.android.gamecenter.ysdk;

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

	/**
	 * Builds the request bundle for an amount in server units. It is used for balance queries and
	 * order completion, where the caller adds token. For recharge it must also carry zoneId,
	 * saveValue, ext, resData and isCanChange.
	 */
	protected abstract Bundle getParam(int payamount);

	private Context context;
	private String productName;
	/**
	 * Price in hundredths of the displayed unit, shown as price / 100f; onCreate rejects values of
	 * zero or below.
	 */
	private int price;
	/**
	 * Server units per 100 price units: payamount = price * rate / 100, and server balances
	 * convert back with * 100 / rate.
	 */
	private int rate;
	private Beldelin.PurchaseDialogListener listener;

	private TextView titleView;
	private TextView balanceView;
	private TextView payButton;

	/**
	 * Balance in price units, from the last successful query.
	 */
	private int balance;
	/**
	 * Token from that query; the buy message refuses to proceed while it is empty.
	 */
	private String token;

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

	// 0: query balance, 1: buy, 2: balance loaded, 3: purchase done,
	// 4-7: poll the balance after a recharge
	private Handler messageHandler = new Handler(Looper.getMainLooper()) {
		// Each message number is one step of the purchase flow, so later steps depend on earlier
		// ones having set balance and token.
		@Override
		public final void handleMessage(Message msg) {
			BeldelinUtil.logd("beldelin.QQPayDialog", "msg.what:" + msg.what);
			if (msg.what == 0) {
				// Cleared first, so a buy tapped while this query is running is refused instead of
				// using an old token.
				token = "";
				BeldelinToastUtil.showProgressDialog(context, "",
						"正在查询余额，请稍后...");
				// Example: price 600 with rate 10 gives payamount 60.
				final int payamount = price * rate / 100;
				// This is always 0 here, so the retcode 10 branch below never runs for this
				// message, and failure toasts always show.
				final int pollIndex = msg.what;
				ThreadPool.INSTANCE.addTask(new Runnable() {
					public final void run() {
						Bundle param = getParam(payamount);
						BeldelinUtil.logd("beldelin.QQPayDialog", ":qqGetBalance:"
								+ param);
						try {
							JSONObject retJson = BeldelinUtil.parseJson(
									BeldelinUtil.openUrl(
											Beldelin.getPayInterfaceUrl("myapp/getbalance.php"),
											"POST", param, ""));
							int retcode = retJson.getInt("retcode");
							JSONObject dataJson = retJson.getJSONObject("data");
							if (retcode == 0) {
								// Integer math truncates; for example, server balance 30 at rate
								// 10 gives 300, shown as 3.0.
								balance = dataJson.getInt("balance") * 100
										/ rate;
								token = dataJson.getString("token");
								messageHandler.sendEmptyMessage(2);
							} else if (retcode == 10 && pollIndex > 0) {
								balance = dataJson.getInt("balance") * 100
										/ rate;
								token = dataJson.getString("token");
								final int payamount = price * rate / 100;
								BeldelinToastUtil.showProgressDialog(context, "",
										"请稍后...");
								ThreadPool.INSTANCE.addTask(new Runnable() {
									public final void run() {
										Bundle param = getParam(payamount);
										param.putString("token", token);
										BeldelinUtil.logd("beldelin.QQPayDialog",
												":finishOrder:" + param);
										try {
											JSONObject retJson = BeldelinUtil
													.parseJson(BeldelinUtil
															.openUrl(
																	Beldelin.getPayInterfaceUrl("myapp/payinterface.php"),
																	"POST",
																	param, ""));
											int retcode = retJson
													.getInt("retcode");
											if (retcode == 0) {
												BeldelinToastUtil.showMessage(
														context, "购买成功");
												messageHandler
														.sendEmptyMessage(3);
											} else if (retcode == 4) {
												BeldelinToastUtil.showMessage(
														context, "登录信息失效，请重新登录");
												if (BeldelinProxy.getInstance().logoutListener != null) {
													BeldelinProxy
															.getInstance().logoutListener
															.onLogout("登录信息失效");
												}
												dismiss();
												listener.onComplete(2,
														"登录信息失效");
											} else {
												BeldelinToastUtil
														.showMessage(
																context,
																"购买失败，请稍后再试["
																		+ retJson.get("retmsg")
																		+ "]");
											}
										} catch (Exception e) {
											BeldelinUtil.logd(
													"beldelin.QQPayDialog",
													":finishOrder error:"
															+ e.getMessage());
											BeldelinToastUtil.showMessage(
													context, "购买失败，请稍后再试");
										}
										BeldelinToastUtil.hideProgressDialog();
									}
								});
							} else if (pollIndex == 0 || pollIndex == 7) {
								BeldelinToastUtil.hideProgressDialog();
								BeldelinToastUtil.showMessage(context,
										"查询失败，" + retJson.get("msg"));
							}
						} catch (Exception e) {
							if (pollIndex == 0 || pollIndex == 7) {
								BeldelinToastUtil.hideProgressDialog();
								BeldelinToastUtil
										.showMessage(context, "查询失败，请稍后再试");
							}
						}
					}
				});
			} else if (msg.what == 1) {
				// Buy: the token must come from a balance query.
				if (TextUtils.isEmpty(token)) {
					BeldelinToastUtil.showMessage(context, "获取余额失败，请刷新余额");
				} else {
					if (balance < price) {
						// Recharge only the shortfall, in server units: price 600, balance 250 and
						// rate 10 give (350) * 10 / 100 = 35.
						final int toppay = (price - balance) * rate / 100;
						if (context == null) {
							dismiss();
							// Code 1 reports a system error to the caller.
							listener.onComplete(1,
									"系统错误");
							return;
						}
						Bundle r = getParam(toppay);
						BeldelinUtil.logd("beldelin.QQPayDialog", "doPay param:" + r);
						String zoneId = r.getString("zoneId");
						String saveValue = r.getString("saveValue");
						String ext = r.getString("ext");
						byte[] resData = r.getByteArray("resData");
						boolean isCanChange = r.getBoolean("isCanChange");
						YSDKApi.recharge(zoneId, saveValue, isCanChange,
								resData, ext, new PayListener() {
									@Override
									public void OnPayNotify(PayRet ret) {
										// Only payState 0 (paid) goes on, to poll message 4.
										// States 1 and 2 only show a toast, and -1 does nothing,
										// so the dialog stays open.
										if (ret.ret == 0) {
											switch (ret.payState) {
											case 0:
												messageHandler
														.sendEmptyMessage(4);
												break;
											case 2:
												BeldelinToastUtil
														.showMessage(context,
																"支付失败");
												break;
											case 1:
												BeldelinToastUtil
														.showMessage(context,
																"取消支付");
												break;
											case -1:
												break;
											}
										} else {
											// Failed recharge: flag 4001 is a cancel and 4002 a
											// failure. Flag 3100 logs out of YSDK and informs the
											// logout listener. None of these close the dialog or
											// call the purchase listener.
											switch (ret.flag) {
											case 4001:
												BeldelinToastUtil.showMessage(
														context, "取消支付");
												break;
											case 4002:
												BeldelinToastUtil.showMessage(
														context, "支付失败");
												break;
											case 3100:
												BeldelinUtil
														.logd("beldelin.QQPayDialog",
																"UnipayPlugAPI UnipayNeedLogin");
												BeldelinToastUtil
														.hideProgressDialog();
												BeldelinToastUtil.showMessage(
														context, "登录态失效，请重新登录");
												YSDKApi.logout();
												if (BeldelinProxy.getInstance().logoutListener != null) {
													BeldelinProxy
															.getInstance().logoutListener
															.onLogout("登录态失效，请重新登录");
												}
												break;
												default:
												BeldelinToastUtil.showMessage(
														context, "支付失败");
												break;
											}
										}
									}
								});
					} else {
						// Enough balance: finish the order directly with the full price and the
						// current token.
						final int payamount = price * rate / 100;
						BeldelinToastUtil.showProgressDialog(context, "", "请稍后...");
						ThreadPool.INSTANCE.addTask(new Runnable() {
							public final void run() {
								// The token must be added on this bundle because getParam does not
								// set it.
								Bundle param = getParam(payamount);
								param.putString("token", token);
								BeldelinUtil.logd("beldelin.QQPayDialog",
										":finishOrder:" + param);
								try {
									JSONObject retJson = BeldelinUtil.parseJson(BeldelinUtil
											.openUrl(
													Beldelin.getPayInterfaceUrl("myapp/payinterface.php"),
													"POST", param, ""));
									int retcode = retJson.getInt("retcode");
									if (retcode == 0) {
										BeldelinToastUtil.showMessage(context,
												"购买成功");
										// Message 3 runs dismiss and the success callback on the
										// main thread.
										messageHandler.sendEmptyMessage(3);
									} else if (retcode == 4) {
										BeldelinToastUtil.showMessage(context,
												"登录信息失效，请重新登录");
										if (BeldelinProxy.getInstance().logoutListener != null) {
											BeldelinProxy.getInstance().logoutListener
													.onLogout("登录信息失效");
										}
										dismiss();
										listener.onComplete(2,
												"登录信息失效");
									} else {
										BeldelinToastUtil.showMessage(
												context,
												"购买失败，请稍后再试["
														+ retJson
																.get("retmsg")
														+ "]");
									}
								} catch (Exception e) {
									BeldelinUtil.logd("beldelin.QQPayDialog",
											":finishOrder error:"
													+ e.getMessage());
									BeldelinToastUtil.showMessage(context,
											"购买失败，请稍后再试");
								}
								BeldelinToastUtil.hideProgressDialog();
							}
						});
					}
				}
			} else if (msg.what == 2) {
				// A known balance cancels any pending recharge polls, including those left after a
				// poll that returned retcode 0.
				for (int i = 4; i < 8; i++) {
					removeMessages(i);
				}
				// Refreshes the balance again after 300000 ms (5 minutes) while the dialog stays
				// open, in place of a refresh already queued.
				removeMessages(0);
				if (isShowing()) {
					sendEmptyMessageDelayed(0, 300000);
				}
				// Example: balance 300 shows as "3.0 元".
				balanceView.setText(balance / 100f + " 元");
				if (balance < price) {
					// Shows the shortfall the recharge will cover; for example, price 600 and
					// balance 250 show 3.5.
					float f = ((float) (price - balance)) / 100;
					payButton.setText("支付 " + f + " 元购买");
				} else {
					payButton.setText("确认购买");
				}
				BeldelinToastUtil.hideProgressDialog();
			} else if (msg.what == 3) {
				dismiss();
				// Code 0 means the purchase succeeded.
				listener.onComplete(0, "购买成功");
			} else if (msg.what > 3) {
				BeldelinToastUtil.showProgressDialog(context, "", "正在查询充值结果，请稍后...");
				final int payamount = price * rate / 100;
				final int pollIndex = msg.what;
				ThreadPool.INSTANCE.addTask(new Runnable() {
					public final void run() {
						Bundle param = getParam(payamount);
						BeldelinUtil.logd("beldelin.QQPayDialog", ":qqGetBalance:"
								+ param);
						try {
							JSONObject retJson = BeldelinUtil.parseJson(BeldelinUtil
									.openUrl(Beldelin.getPayInterfaceUrl("myapp/getbalance.php"),
											"POST", param, ""));
							int retcode = retJson.getInt("retcode");
							JSONObject dataJson = retJson.getJSONObject("data");
							if (retcode == 0) {
								balance = dataJson.getInt("balance") * 100
										/ rate;
								token = dataJson.getString("token");
								messageHandler.sendEmptyMessage(2);
							} else if (retcode == 10 && pollIndex > 0) {
								balance = dataJson.getInt("balance") * 100
										/ rate;
								token = dataJson.getString("token");
								final int payamount = price * rate / 100;
								BeldelinToastUtil.showProgressDialog(context, "",
										"请稍后...");
								ThreadPool.INSTANCE.addTask(new Runnable() {
									public final void run() {
										Bundle param = getParam(payamount);
										param.putString("token", token);
										BeldelinUtil.logd("beldelin.QQPayDialog",
												":finishOrder:" + param);
										try {
											JSONObject retJson = BeldelinUtil
													.parseJson(BeldelinUtil
															.openUrl(
																	Beldelin.getPayInterfaceUrl("myapp/payinterface.php"),
																	"POST",
																	param, ""));
											int retcode = retJson
													.getInt("retcode");
											if (retcode == 0) {
												BeldelinToastUtil.showMessage(
														context, "购买成功");
												messageHandler
														.sendEmptyMessage(3);
											} else if (retcode == 4) {
												BeldelinToastUtil.showMessage(
														context, "登录信息失效，请重新登录");
												if (BeldelinProxy.getInstance().logoutListener != null) {
													BeldelinProxy
															.getInstance().logoutListener
															.onLogout("登录信息失效");
												}
												dismiss();
												listener.onComplete(2,
														"登录信息失效");
											} else {
												BeldelinToastUtil
														.showMessage(
																context,
																"购买失败，请稍后再试["
																		+ retJson
																				.get("retmsg")
																		+ "]");
											}
										} catch (Exception e) {
											BeldelinUtil.logd(
													"beldelin.QQPayDialog",
													":finishOrder error:"
															+ e.getMessage());
											BeldelinToastUtil.showMessage(
													context, "购买失败，请稍后再试");
										}
										BeldelinToastUtil.hideProgressDialog();
									}
								});
							} else if (pollIndex == 0 || pollIndex == 7) {
								BeldelinToastUtil.hideProgressDialog();
								BeldelinToastUtil.showMessage(context, "查询失败，"
										+ retJson.get("msg"));
							}
						} catch (Exception e) {
							if (pollIndex == 0 || pollIndex == 7) {
								BeldelinToastUtil.hideProgressDialog();
								BeldelinToastUtil.showMessage(context, "查询失败，请稍后再试");
							}
						}
					}
				});
				// Chains to the next poll after 5000 ms, so 4, 5, 6 and 7 span about 15 seconds
				// and 7 is the last.
				if (msg.what < 7) {
					sendEmptyMessageDelayed(msg.what + 1, 5000);
				}
			}
		}
	};

	@Override
	public void dismiss() {
		// Clears all message numbers 0 to 7, so no refresh or poll fires after the dialog closes.
		for (int i = 0; i < 8; i++) {
			messageHandler.removeMessages(i);
		}
		super.dismiss();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		BeldelinToastUtil.showMessage(getContext(), "取消购买");
		// Back press counts as a cancel and reports code 2.
		listener.onComplete(2, "取消购买");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// With a missing name or a non-positive price, the layout is never built. After 50 ms the
		// caller gets -1 and the dialog closes.
		if (TextUtils.isEmpty(productName) || price <= 0) {
			messageHandler.postDelayed(new Runnable() {
				public final void run() {
					BeldelinToastUtil.showMessage(getContext(), "参数错误");
					listener.onComplete(-1, "参数错误");
					dismiss();
				}
			}, 50);
			return;
		}
		super.onCreate(savedInstanceState);
		this.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		RelativeLayout relativeLayout = new RelativeLayout(getContext());
		relativeLayout.setGravity(Gravity.CENTER);
		relativeLayout.setBackgroundColor(Color.BLACK);
		// Alpha 50 of 255 makes the full-screen backdrop a faint dark tint.
		relativeLayout.getBackground().setAlpha(50);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		setContentView(relativeLayout, params);
		relativeLayout.removeAllViews();

		LinearLayout all = new LinearLayout(getContext());
		all.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams alllay = new LinearLayout.LayoutParams(
				toPx(290), LinearLayout.LayoutParams.WRAP_CONTENT);
		all.setLayoutParams(alllay);
		all.setPadding(toPx(15), toPx(15), toPx(15), 0);
		// The card is 290 dp wide, white, with rounded corners and no bottom padding; rowParams
		// gives each row a 12 dp bottom gap.
		all.setBackgroundDrawable(createRoundedDrawable(toPx(3), Color.WHITE));
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rowParams.bottomMargin = toPx(12);
		relativeLayout.addView(all);

		LinearLayout title = new LinearLayout(getContext());
		all.addView(title);
		title.setLayoutParams(rowParams);
		title.setGravity(Gravity.CENTER);
		title.setOrientation(LinearLayout.HORIZONTAL);

		titleView = new TextView(getContext());
		titleView.setText("购买商品");
		titleView.setTextColor(Color.parseColor("#567ea8"));
		titleView.setTextSize(24);
		title.addView(titleView);

		LinearLayout rowprdname = new LinearLayout(getContext());
		all.addView(rowprdname);
		rowprdname.setLayoutParams(rowParams);
		rowprdname.setOrientation(LinearLayout.HORIZONTAL);
		TextView pnlabel = new TextView(getContext());
		pnlabel.setTextSize(18);
		pnlabel.setTextColor(Color.parseColor("#b8b8b8"));
		pnlabel.setText("商品名称：");
		rowprdname.addView(pnlabel);
		TextView pnvalue = new TextView(getContext());
		pnvalue.setTextSize(18);
		pnvalue.setTextColor(Color.parseColor("#313131"));
		pnvalue.setText(productName);
		rowprdname.addView(pnvalue);

		LinearLayout rowprice = new LinearLayout(getContext());
		all.addView(rowprice);
		rowprice.setLayoutParams(rowParams);
		rowprice.setOrientation(LinearLayout.HORIZONTAL);
		TextView plabel = new TextView(getContext());
		plabel.setTextSize(18);
		plabel.setTextColor(Color.parseColor("#b8b8b8"));
		plabel.setText("商品价格：");
		rowprice.addView(plabel);
		TextView pvalue = new TextView(getContext());
		pvalue.setTextSize(18);
		pvalue.setTextColor(Color.parseColor("#313131"));
		pvalue.setText(price / 100f + " 元");
		rowprice.addView(pvalue);

		LinearLayout rowbalance = new LinearLayout(getContext());
		all.addView(rowbalance);
		rowbalance.setLayoutParams(rowParams);
		rowbalance.setOrientation(LinearLayout.HORIZONTAL);
		TextView balabel = new TextView(getContext());
		balabel.setTextSize(18);
		balabel.setTextColor(Color.parseColor("#b8b8b8"));
		balabel.setText("账号余额：");
		rowbalance.addView(balabel);
		balanceView = new TextView(getContext());
		balanceView.setTextSize(18);
		balanceView.setTextColor(Color.parseColor("#313131"));
		balanceView.setWidth(toPx(80));
		balanceView.setText("0 元");
		rowbalance.addView(balanceView);
		final TextView refresh = new TextView(getContext());
		refresh.setTextSize(18);
		refresh.setTextColor(Color.parseColor("#0000FF"));
		refresh.setText("刷新余额");
		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				// Refresh is disabled for 3000 ms to limit repeated queries, then message 0 starts
				// a query.
				refresh.setClickable(false);
				refresh.setTextColor(Color.GRAY);
				messageHandler.postDelayed(new Runnable() {
					public void run() {
						refresh.setClickable(true);
						refresh.setTextColor(Color.parseColor("#0000FF"));
					}
				}, 3000);
				messageHandler.sendEmptyMessage(0);
			}
		});
		rowbalance.addView(refresh);

		payButton = new TextView(getContext());
		payButton.setLayoutParams(rowParams);
		payButton.setGravity(Gravity.CENTER);
		payButton.setHeight(toPx(42));
		payButton.setTextColor(Color.WHITE);
		payButton.setTextSize(22);
		payButton.setBackgroundDrawable(createRoundedDrawable(toPx(2),
				Color.parseColor("#5d86b1")));
		payButton.setText("购买道具");
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				// The pay button is disabled the same way for 3000 ms before message 1 starts a
				// purchase.
				payButton.setClickable(false);
				payButton.setTextColor(Color.parseColor("#D9D9D9"));
				messageHandler.postDelayed(new Runnable() {
					public void run() {
						payButton.setClickable(true);
						payButton.setTextColor(Color.WHITE);
					}
				}, 3000);
				messageHandler.sendEmptyMessage(1);
			}
		});
		all.addView(payButton);
		// The first balance query; message 2 then schedules refreshes every 5 minutes while the
		// dialog is showing.
		messageHandler.sendEmptyMessage(0);
	}

	private int toPx(int dp) {
		// Rounds to the nearest pixel: 15 dp at density 1.5 gives 22.5 + 0.5, so 23.
		return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
	}

	private static GradientDrawable createRoundedDrawable(int borderRadius,
			int solidColor) {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(solidColor);
		// A radius of 0 or less leaves square corners.
		if (borderRadius > 0) {
			gradientDrawable.setCornerRadius(borderRadius);
		}
		return gradientDrawable;
	}

}
