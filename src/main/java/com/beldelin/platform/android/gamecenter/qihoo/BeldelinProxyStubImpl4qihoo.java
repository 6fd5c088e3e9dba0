/*
 * Lets the Beldelin platform drive the 360 Matrix SDK for login, payment, role statistics, exit
 * and lifecycle events. init registers a Matrix callback that later finishes the caller's init
 * callback and can start a relogin. doLogin and reLogin open the Matrix login screen and trade its
 * token through Beldelin.thirdPartyLogin. They then store the token and user id in static fields
 * and metadata, and start an indulge-status query. purchase reads those static fields plus the
 * roleInfo map that submitRoleInfo fills, so login and a role submission must come before payment.
 * exit reuses the same map for its final statistic.
 */
package com.beldelin.platform.android.gamecenter.qihoo;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;
import com.qihoo.stat.QHStatDo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges BeldelinProxyStub to the 360 Matrix SDK. It covers login and relogin with a follow-up
 * indulge query, payment against a server-issued order, role statistics, the exit dialog and
 * lifecycle forwarding.
 */
public class BeldelinProxyStubImpl4qihoo implements BeldelinProxyStub {

	BeldelinProxy proxy;
	private boolean needsRelogin = true;
	/**
	 * Listener from the most recent doLogin; the Matrix callback in init and reLogin report
	 * through it, so it must be set before either fires.
	 */
	private Beldelin.LoginListener loginListener;

	/**
	 * Shows an optional splash image, then hands the activity to Matrix with a callback that both
	 * completes initialization and answers relogin requests.
	 */
	@Override
	public void init(Activity activity, Beldelin.initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "init");

		// getIdentifier returns 0 when the drawable is absent, which is what the id > 0 check
		// below relies on.
		int id = activity.getResources()
				.getIdentifier("landscape", "drawable", activity.getPackageName());
		int idv = activity.getResources()
				.getIdentifier("vertical", "drawable", activity.getPackageName());
		// Any orientation other than landscape picks the "vertical" image; for example, a portrait
		// device with no "vertical" drawable gets id 0 and no splash, even if "landscape" exists.
		if (activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			id = idv;
		}
		if (id > 0) {
			// full-screen splash image, dismissed after two seconds
			final Dialog dialog = new Dialog(activity, 16973841);
			dialog.setOwnerActivity(activity);
			ImageView imgView = new ImageView(activity);
			imgView.setBackgroundResource(id);
			dialog.setContentView(imgView);
			dialog.show();

			// The no-argument Handler binds to the calling thread's Looper, so the dismiss runs on
			// the thread that called init.
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					dialog.dismiss();
				}
			};
			handler.sendEmptyMessageDelayed(0, 2000L);
		}
		// Bundle.getBoolean yields false when the key is missing, so debug mode is off unless the
		// metadata sets it.
		boolean debugEnabled = proxy.getMetaData().getBoolean("Beldelin.debugMode");
		Matrix.setFloatWindowPosition(1);
		Matrix.setActivity(activity, new CPCallBackMgr.MatrixCallBack() {
			@Override
			public void execute(Context context, int funtionCode, String functionParams) {
				switch (funtionCode) {
					// 258 is the same function code reLogin puts in its intent; the relogin
					// reports through loginListener, so doLogin must have run first.
					case 258:
						reLogin((Activity) context, loginListener);
						break;
					// The caller's init callback completes only here, when Matrix delivers code
					// 2091, not when init returns.
					case 2091:
						QHStatDo.init(activity);
						callback.onComplete(0, "finish");
						break;
					default:
						break;
					}
			}
		}, debugEnabled);
	}

	/**
	 * Shared across instances and read by purchase when it builds the payment bundle; both stay
	 * empty until a login succeeds.
	 */
	public static String qihoo_userid = "";
	public static String access_token = "";
	/**
	 * Opens the Matrix login screen with function code 257, then turns its result into a Beldelin
	 * session through thirdPartyLogin.
	 */
	@Override
	public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "login");
		loginListener = listener;
		Intent loginIntent = buildLoginIntent(activity);
		loginIntent.putExtra("function_code", 257);
		Matrix.invokeActivity(activity, loginIntent, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "360LoginCallback, data received");
				boolean isLogined = false;
				// Null or empty data skips parsing and reports -102 through the else branch at the
				// end.
				if (data != null && !"".equals(data)) {
					try {
						JSONObject jsonRes = new JSONObject(data);
						// Stays -1 when the response has neither "errno" nor "error_code", which
						// the errno == -1 branch turns into an immediate -102 failure.
						int errno = -1;
						if (jsonRes.has("errno")) {
							errno = jsonRes.getInt("errno");
						} else if (jsonRes.has("error_code")) {
							errno = jsonRes.getInt("error_code");
						}
						// A zero code without a "data" object makes getJSONObject throw; the catch
						// logs it and isLogined stays false, so the flow reaches the format-error
						// report below.
						if (errno == 0) {
							JSONObject content = jsonRes.getJSONObject("data");
							if (content != null) {
								access_token = content.getString("access_token");
								isLogined = true;
							}
						} else if (errno == -1) {
							listener.onComplete(-102, "登录失败", null);
							return;
						}
					} catch (JSONException e) {
						BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", e.getMessage());
					}
					// Any other nonzero errno, such as 5, skips both branches above and also ends
					// at the format-error report with -102.
					if (isLogined) {
						List<String> list = new ArrayList<String>();
						// The item carries the key and its quote-colon-quote separator itself. Its
						// shape is tied to how BeldelinUtil.listToJson joins items into the
						// third-party login payload.
						list.add("access_token\":\""+access_token);
						String json = BeldelinUtil.listToJson(list);
						String channel = "360";
						BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
						Beldelin.thirdPartyLogin(activity, json, channel, Beldelin.isDebug(), new Beldelin.RegistListener() {
							
							@Override
							public void onComplete(int code, String msg, BeldelinEntity entity) {
								BeldelinToastUtil.hideProgressDialog();
								// On success the user id is read from the "sid" field of the
								// third-party data. It falls back to an empty string when that
								// field is missing, and both values are saved into metadata for
								// later calls.
								if (code == 0) {
									try {
										qihoo_userid = BeldelinUtil.parseJson(entity.getThirdPartyData()).optString("sid", "");
										proxy.getMetaData().putString("Beldelin.qihoo.userId", qihoo_userid);
										proxy.getMetaData().putString("Beldelin.qihoo.accessToken", access_token);
										Bundle bundle = new Bundle();
										bundle.putString("access_token", access_token);
										bundle.putString("qihoo_user_id", qihoo_userid);
										bundle.putInt("function_code", 2052);
										Intent intent = new Intent(activity, ContainerActivity.class);
										intent.putExtras(bundle);
										Matrix.execute(activity, intent, new IDispatcherCallback() {
											
											@Override
											public void onFinished(String data) {
												// An empty query result leaves the indulge state
												// untouched.
												if (TextUtils.isEmpty(data)) {
													return;
												}

												try {
													JSONObject jSONObject = new JSONObject(data);
													// optInt gives 0 for a missing "error_code", so a
													// response without that key is treated like success.
													if (jSONObject.optInt("error_code") == 0) {
														JSONObject content = jSONObject.getJSONObject("content");
														if (content != null) {
															JSONArray jSONArray = content.getJSONArray("ret");
															if (jSONArray != null && jSONArray.length() > 0) {
																// Only the first entry of "ret" counts. Status 0 or
																// 1, or a missing status that optInt reads as 0,
																// starts the indulge timer, while status 2 does not.
																switch (jSONArray.getJSONObject(0).optInt("status")) {
																	case 0:
																		proxy.setIndulgeTime(entity);
																		BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "未实名，启动防沉迷");
																		break;
																	case 1:
																		proxy.setIndulgeTime(entity);
																		BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "未成年人游戏，启动防沉迷");
																		break;
																	case 2:
																		BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "已实名，成年人");
																		break;
																	default:
																		break;
																}
															}
														}
													} else {
														// A failed query also starts the indulge timer.
														proxy.setIndulgeTime(entity);
													}
												} catch (JSONException e) {
													BeldelinUtil.logd("KunlunProxyStubImpl4qihoo",
															e.getMessage());
												}

											}
										});
									} catch (JSONException e2) {

									}



								}
								// The login result goes to the listener for every code, once the
								// indulge query has been started; the query's outcome never
								// changes what the listener receives.
								listener.onComplete(code, msg, entity);
							}
						});

						return;
					}

					// Reached when the JSON parsed but gave no token.
					BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "返回数据格式异常");
					listener.onComplete(-102, "登录失败", null);
				} else {
					listener.onComplete(-102, "数据异常，登录失败", null);
				}
			}
		});

		needsRelogin = true;
	}

	/**
	 * Shared by doLogin and reLogin, which add their own function code afterwards. Each of the
	 * seven flags comes from metadata and is false when its key is absent.
	 */
	private Intent buildLoginIntent(Activity activity) {
		Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtra("screen_orientation", proxy.getMetaData().getBoolean("Beldelin.qihoo.isLandScape"));
		intent.putExtra("login_show_close_icon", proxy.getMetaData().getBoolean("Beldelin.qihoo.isShowClose"));
		intent.putExtra("support_offline",proxy.getMetaData().getBoolean("Beldelin.qihoo.isSupportOffline"));
		intent.putExtra("show_autologin_switch", proxy.getMetaData().getBoolean("Beldelin.qihoo.isShowSwitchButton"));
		intent.putExtra("need_activation_code", proxy.getMetaData().getBoolean("Beldelin.qihoo.needActivationCode"));
		intent.putExtra("hide_wellcom", proxy.getMetaData().getBoolean("Beldelin.qihoo.isHideWellcome"));
		intent.putExtra("hide_guide", proxy.getMetaData().getBoolean("Beldelin.qihoo.isHideGuide"));
		return intent;
	}

	/**
	 * Tells the platform's logout listener first, then runs the same login, token exchange and
	 * indulge query as doLogin with function code 258.
	 */
	@Override
	public void reLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "logout");
		// loginListener is replaced only when a logout listener exists; otherwise the listener
		// from the last doLogin receives the results.
		if (proxy.logoutListener != null) {
			loginListener = listener;
			proxy.logoutListener.onLogout("success");
		}
		Intent loginIntent = buildLoginIntent(activity);
		loginIntent.putExtra("function_code", 258);
		Matrix.invokeActivity(activity, loginIntent, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "360LoginCallback, data received");
				boolean isLogined = false;
				if (data != null && !"".equals(data)) {
					try {
						JSONObject jsonRes = new JSONObject(data);
						int errno = -1;
						if (jsonRes.has("errno")) {
							errno = jsonRes.getInt("errno");
						} else if (jsonRes.has("error_code")) {
							errno = jsonRes.getInt("error_code");
						}
						if (errno == 0) {
							JSONObject content = jsonRes.getJSONObject("data");
							if (content != null) {
								access_token = content.getString("access_token");
								isLogined = true;
							}
						} else if (errno == -1) {
							// All results here go to the loginListener field rather than the
							// listener parameter.
							loginListener.onComplete(-102, "登录失败", null);
							return;
						}
					} catch (JSONException e) {
						BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", e.getMessage());
					}
					if (isLogined) {
						List<String> list = new ArrayList<String>();
						list.add("access_token\":\""+access_token);
						String json = BeldelinUtil.listToJson(list);
						String channel = "360";
						BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
						Beldelin.thirdPartyLogin(activity, json, channel, Beldelin.isDebug(), new Beldelin.RegistListener() {
							
							@Override
							public void onComplete(int code, String msg, BeldelinEntity entity) {
								BeldelinToastUtil.hideProgressDialog();
								if (code == 0) {
									try {
										qihoo_userid = BeldelinUtil.parseJson(entity.getThirdPartyData()).optString("sid", "");
										proxy.getMetaData().putString("Beldelin.qihoo.userId", qihoo_userid);
										proxy.getMetaData().putString("Beldelin.qihoo.accessToken", access_token);
										Bundle bundle = new Bundle();
										bundle.putString("access_token", access_token);
										bundle.putString("qihoo_user_id", qihoo_userid);
										bundle.putInt("function_code", 2052);
										Intent intent = new Intent(activity, ContainerActivity.class);
										intent.putExtras(bundle);
										Matrix.execute(activity, intent, new IDispatcherCallback() {
											
											@Override
											public void onFinished(String data) {
												if (TextUtils.isEmpty(data)) {
													return;
												}

												try {
													JSONObject jSONObject = new JSONObject(data);
														if (jSONObject.optInt("error_code") == 0) {
														JSONObject content = jSONObject.getJSONObject("content");
														if (content != null) {
															JSONArray jSONArray = content.getJSONArray("ret");
															if (jSONArray != null && jSONArray.length() > 0) {
																switch (jSONArray.getJSONObject(0).optInt("status")) {
																	case 0:
																		proxy.setIndulgeTime(entity);
																		BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "未实名，启动防沉迷");
																		break;
																	case 1:
																		proxy.setIndulgeTime(entity);
																		BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "未成年人游戏，启动防沉迷");
																		break;
																	case 2:
																		BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "已实名，成年人");
																		break;
																	default:
																		break;
																}
															}
														}
													} else {
														proxy.setIndulgeTime(entity);
													}
												} catch (JSONException e) {
													BeldelinUtil.logd("KunlunProxyStubImpl4qihoo",
															e.getMessage());
												}

											}
										});
									} catch (JSONException e2) {

									}



								}
								loginListener.onComplete(code, msg, entity);
							}
						});

						return;
					}
					
					BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "返回数据格式异常");
					loginListener.onComplete(-102, "登录失败", null);
				} else {
					loginListener.onComplete(-102, "数据异常，登录失败", null);
				}
			}
		});

		needsRelogin = true;

	}

	/**
	 * Asks the Beldelin server for an order id, then opens the Matrix payment screen on the UI
	 * thread with that id, the stored login values and the current roleInfo.
	 */
	@Override
	public void purchase(final Activity activity, String productName, int price, final int rate, final String extra, final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "purchase:" + productName+","+price+","+rate+","+extra);
		// amount keeps the raw price, while productId is the price divided by 100 with integer
		// division; for example, 650 gives amount "650" and productId "6".
		final String amount = String.valueOf(price);
		final String productId = String.valueOf(price/100);
		final String name = productName;
		
		Beldelin.prepareSingleChannelPurchase(activity, extra, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("360", new Beldelin.GetOrderListener() {
			
			@Override
			public void onComplete(int code, String msg, BeldelinDataEntity entity) {
				BeldelinToastUtil.hideProgressDialog();
				// A failed order request shows the server message and passes its code through
				// unchanged.
				if (code == 0) {
					String content = entity.getData();
					try {
						JSONObject order = BeldelinUtil.parseJson(content);
						final String orderId = order.getString("order_id");
					
						// The order callback may arrive off the UI thread, so the payment screen
						// is launched through runOnUiThread.
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								Bundle payInfo = new Bundle();
								payInfo.putBoolean("screen_orientation", proxy.getMetaData().getBoolean("Beldelin.qihoo.isLandScape"));
								payInfo.putString("access_token", access_token);
								payInfo.putString("qihoo_user_id", qihoo_userid);
								payInfo.putString("amount", ""+amount);
								payInfo.putString("rate", ""+rate);
								payInfo.putString("product_name",name);
								payInfo.putString("product_id",productId);
								payInfo.putString("notify_uri", Beldelin.getPayInterfaceUrl("360/payinterface.php"));
								payInfo.putString("app_name", BeldelinUtil.getApplicationName(activity));
								payInfo.putString("app_user_name", Beldelin.getUname());
								payInfo.putString("app_user_id", Beldelin.getUserId());
								payInfo.putString("app_ext_1", extra);
								payInfo.putString("app_ext_2", "");
								payInfo.putString("app_order_id", orderId);
								payInfo.putInt("function_code", 1025);
								
								// Either marker restricts the payment types to the single "360bi"
								// entry and tags app_ext_2 with it; otherwise app_ext_2 stays
								// empty.
								if (extra.contains("360bi") || name.contains("360币")) {
									payInfo.putStringArray("pay_type_definition", new String[]{"360bi"});
									payInfo.putString("app_ext_2", "360bi");
								}

								payInfo.putInt("EXCHANGE_RATE", rate);
								payInfo.putInt("PRODUCT_COUNT", 1);
								payInfo.putString("SERVER_ID", Beldelin.getServerId());
								payInfo.putString("SERVER_NAME", "s"+Beldelin.getServerId());
								payInfo.putString("GAMEMONEY_NAME", "无");
								// String concatenation turns a missing roleid or rolename into the
								// text "null" instead of failing.
								payInfo.putString("ROLE_ID", ""+roleInfo.get("roleid"));
								payInfo.putString("ROLE_NAME", ""+roleInfo.get("rolename"));
								// These Integer casts unbox values that submitRoleInfo stores, so
								// it must have run, including the roleBalance put at its end,
								// before a purchase.
								payInfo
										.putInt("ROLE_GRADE", (Integer) roleInfo.get("rolelevel"));
								payInfo.putInt("ROLE_BALANCE", (Integer) roleInfo.get("roleBalance"));
								payInfo.putString("ROLE_VIP", ""+roleInfo.get("vip"));
								payInfo.putString("ROLE_USERPARTY", "无帮派");
								Intent intent = new Intent(activity, ContainerActivity.class);
								intent.putExtras(payInfo);
								intent.putExtra("login_bg_transparent", proxy.getMetaData().getBoolean("Beldelin.qihoo.loginBgTransparent"));
								Matrix.invokeActivity(activity, intent, new IDispatcherCallback() {
									
									@Override
									public void onFinished(String data) {
										BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "360PayCallback, data is " + data);
										boolean isFinished = false;
										try {
											JSONObject jsonRes = new JSONObject(data);
											 // Only error_code 0 counts as paid and also notifies
											 // the proxy's purchaseListener with the order id;
											 // every other code reports 1 to the dialog listener.
											 switch (jsonRes.getInt("error_code")) {
					                            case 0:
					                            	if (proxy.purchaseListener != null) {
					                            		proxy.purchaseListener.onComplete(0, orderId);
					                            	}
					        						listener.onComplete(0, "qihoo onPaymentCompleted");
					                                break;
					                            default:
					                            	listener.onComplete(1, "qihoo onPaymentFail");
					                                break;
					                            }
					                            // An error message from Matrix is shown whatever the
					                            // outcome.
					                            String error_msg = jsonRes.optString("error_msg");
					                            if (!TextUtils.isEmpty(error_msg)) {
					                            	BeldelinToastUtil.showMessage(activity, error_msg);
					                            }
					                            isFinished = true;
										} catch (JSONException e) {
											BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", e.getMessage());
											listener.onComplete(1, "qihoo onPaymentFail");
										}
										
										// Only the JSONException path leaves isFinished false, so
										// this log follows a parse failure that has already been
										// reported as 1.
										if (!isFinished) {
											BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "返回数据格式异常");
										}
									}
								});
							}
						});
					} catch (JSONException e) {
						// An order body that cannot be parsed or has no "order_id" is reported as
						// -1.
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				} else {
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(code, msg);
				}
			}
		});
	}
	
	/**
	 * productCode is ignored; the call goes to the overload above unchanged.
	 */
	@Override
	public void purchase(final Activity activity, String productCode,
			String productName, int price, int rate, final String extra,
			final Beldelin.PurchaseDialogListener listener) {
		
		purchase(activity, productName, price, rate, extra, listener);
	}

	/**
	 * Filled by submitRoleInfo and read by purchase and exit. The map is reused between calls, so
	 * keys written earlier, such as roleBalance or an exitServer type, stay until overwritten.
	 */
	HashMap<String, Object> roleInfo = new HashMap<String, Object>();
	/**
	 * Builds the Matrix role statistic from the bundle, filling fixed placeholders for fields the
	 * bundle does not carry, and sends it with statEventInfo.
	 */
	public void submitRoleInfo(Activity activity, Bundle data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "submitRoleInfo");
		
		// The server id must be numeric text, otherwise parseInt throws before anything is
		// recorded.
		int zoneId = Integer.parseInt(Beldelin.getServerId());
		roleInfo.put("zoneid", zoneId);
		String zoneName = "";
		if (data.containsKey("zoneName")) {
			zoneName = data.getString("zoneName");
		} else {
			zoneName = "无";
		}
		// A missing key gives the non-empty placeholder, so only a key that is present with an
		// empty or null value falls back to the server name; for example, zone 12 becomes "s12".
		if (TextUtils.isEmpty(zoneName)) {
			zoneName = "s"+zoneId;
		}
		roleInfo.put("zonename", zoneName);
		// Without a roleId in the bundle, the 360 user id from the last login stands in.
		String roleId = qihoo_userid;
		if (data.containsKey("roleId")) {
			roleId = data.getString("roleId");
		}
		roleInfo.put("roleid", roleId);
		String roleName = "无";
		if (data.containsKey("roleName")) {
			roleName = data.getString("roleName");
		}
		roleInfo.put("rolename", roleName);
		roleInfo.put("professionid", 0);
		roleInfo.put("profession", "无");
		roleInfo.put("gender", "无");
		roleInfo.put("professionroleid", "无");
		roleInfo.put("professionrolename", "无");
		roleInfo.put("intimacy", 0);
		int roleLevel = 0;
		// Level, power and VIP stay 0 when the key is absent or empty; otherwise
		// BeldelinUtil.parseInt converts the text.
		if (data.containsKey("roleLevel") && !TextUtils.isEmpty(data.getString("roleLevel"))) {
			roleLevel = BeldelinUtil.parseInt(data.getString("roleLevel"));
		}
		roleInfo.put("rolelevel", roleLevel);
		int power = 0;
		if (data.containsKey("rolePower") && !TextUtils.isEmpty(data.getString("rolePower"))) {
			power = BeldelinUtil.parseInt(data.getString("rolePower"));
		}
		roleInfo.put("power", power);
		int vip = 0;
		if (data.containsKey("vipLevel") && !TextUtils.isEmpty(data.getString("vipLevel"))) {
			vip = BeldelinUtil.parseInt(data.getString("vipLevel"));
		}
		roleInfo.put("vip", vip);
		roleInfo.put("balance", "无");
		roleInfo.put("partyid", "0");
		roleInfo.put("partyname", "无");
		roleInfo.put("partyroleid", "0");
		roleInfo.put("partyrolename", "无");
		roleInfo.put("friendlist", "无");
		roleInfo.put("ranking", "无");

		String type = "enterServer";
		// A missing submitType is only logged and treated as enterServer. "upgrade" maps to
		// levelUp, "createRole" passes through, and any other value becomes enterServer.
		if (!data.containsKey("submitType")) {
			BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "beldelin err：please set SUBMIT_TYPE");
		} else {
			if ("createRole".equals(data.getString("submitType"))) {
				type = "createRole";
			} else if ("upgrade".equals(data.getString("submitType"))) {
				type = "levelUp";
			} else {
				type = "enterServer";
			}
		}
		roleInfo.put("type", type);

		BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", roleInfo.toString());
		// roleBalance is stored after this call, so the statistic just sent carries the balance
		// from the previous submission, or none on the first one.
		Matrix.statEventInfo(activity, roleInfo);
		int roleBalance = 0;
		if (data.containsKey("roleBalance") && !TextUtils.isEmpty(data.getString("roleBalance"))) {
			roleBalance = BeldelinUtil.parseInt(data.get("roleBalance"));
		}
		roleInfo.put("roleBalance", roleBalance);
	}
	
	/**
	 * Opens the Matrix exit dialog and, when the user picks exit, sends an exitServer statistic
	 * with the last role data before completing the callback.
	 */
	@Override
	public void exit(final Activity activity, final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "exit");
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", proxy.getMetaData().getBoolean("Beldelin.qihoo.isLandScape"));
		bundle.putInt("function_code", 2050);
		Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtras(bundle);
		Matrix.invokeActivity(activity, intent, new IDispatcherCallback() {
				@Override
				public void onFinished(String data) {
					String result = data;
					try {
						
						JSONObject jsonRes = BeldelinUtil.parseJson(result);
						// The callback completes only when "which" is 2 or the result cannot be
						// parsed; any other choice returns without calling it.
						int btnType = jsonRes.getInt("which");
						if (btnType == 2) {
							roleInfo.put("type", "exitServer");
							Matrix.statEventInfo(activity, roleInfo);
							callback.onComplete();
						}
					} catch (JSONException e) {
						callback.onComplete();
					}
				}
			});
	}

	/**
	 * Runs at application creation, before any activity reaches init.
	 */
	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "onCreate");
		Matrix.initInApplication(application);
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "onStop");
		Matrix.onStop(activity);
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "onResume");
		Matrix.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "onPause");
		Matrix.onPause(activity);

	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "onRestart");
		Matrix.onRestart(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "onDestroy");
		Matrix.destroy(activity);
		
		// The statistics library started in the init callback is shut down after Matrix is
		// destroyed.
		QHStatDo.OnExit();
		
		needsRelogin = true;
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
		Matrix.onActivityResult(activity, requestCode, resultCode, data);
	}

	public void onNewIntent(Activity activity, Intent intent) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "onNewIntent");
		Matrix.onNewIntent(activity, intent);
	}

	public void onStart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "onStart");
		Matrix.onStart(activity);
	}
}
