/*
 * Connects the app to ONE store billing, recovers and consumes unconsumed in-app purchases during
 * init, and runs new purchases against orders created by the Beldelin backend. initOnestore must
 * run first, because it builds the PurchaseClient that purchase, onActivityResult and onDestroy
 * rely on. It then chains connect, a billing-support check and a query of unconsumed purchases
 * through nested listeners. purchase fetches an order and opens the store's purchase screen on the
 * UI thread, and the screen's result comes back through onActivityResult. Recovered purchases, and
 * new ones carrying a developer payload, are reported on a background thread via
 * BeldelinOrderListUtil while consumeAsync runs alongside, and outcomes reach the game through
 * Beldelin.purchaseClose.
 */
package com.beldelin.platform.android.onestore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinOrderListUtil;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.onestore.iap.api.IapEnum;
import com.onestore.iap.api.IapResult;
import com.onestore.iap.api.PurchaseClient;
import com.onestore.iap.api.PurchaseClient.BillingSupportedListener;
import com.onestore.iap.api.PurchaseClient.ConsumeListener;
import com.onestore.iap.api.PurchaseClient.LoginFlowListener;
import com.onestore.iap.api.PurchaseClient.PurchaseFlowListener;
import com.onestore.iap.api.PurchaseClient.QueryPurchaseListener;
import com.onestore.iap.api.PurchaseClient.ServiceConnectionListener;
import com.onestore.iap.api.PurchaseData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OnestoreIAP {
	/**
	 * Receives init results: 0 on success, -1 to -5 for the kind of failure. It can fire more than
	 * once per init, for example 0 and later -1 after a disconnect.
	 */
	public interface InitCallback {
		abstract void onComplete(int code, String msg);
	}

	private Activity activity;
	/**
	 * Created by initOnestore and null until then, so purchase and onActivityResult require init
	 * to have run first.
	 */
	PurchaseClient purchaseClient;

	private String publicKey = "";
	/**
	 * Shared instance; it keeps the activity passed on the first getInstance call.
	 */
	private static OnestoreIAP instance = null;
	/**
	 * API version passed to every PurchaseClient call in this class.
	 */
	int apiVersion = 5;
	/**
	 * In-app product type, used both for the init query and for launching purchases.
	 */
	String productType = IapEnum.ProductType.IN_APP.getType();

	private OnestoreIAP(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Lazily creates the instance. The activity argument only matters on the first call; later
	 * callers get the instance bound to the original activity.
	 */
	public static OnestoreIAP getInstance(Activity act) {
		if (instance == null) {
			instance = new OnestoreIAP(act);
		}
		return instance;
	}

	/**
	 * Reads the public key from metadata and returns -5 when it is missing or empty, before any
	 * client is created; all other results arrive asynchronously through the listeners below.
	 */
	public void initOnestore(final InitCallback callback) {
		publicKey = BeldelinProxy.getInstance().getMetaData()
				.getString("onestore.publickey", "");
		if (TextUtils.isEmpty(publicKey)) {
			callback.onComplete(-5, "publickey is null");
			return;
		}

		// On connect, goes on to the billing check. When the client needs an update, it starts the
		// store's update or install flow and reports -4. On disconnect, it reports -1.
		ServiceConnectionListener serviceConnectionListener = new ServiceConnectionListener() {
			@Override
			public void onConnected() {
				BeldelinUtil.logd("Beldelin.onestore", "Service connected");

				// Maps billing-check outcomes to init codes: success 0, generic error -1, remote
				// error -2, security error -3, update needed -4.
				BillingSupportedListener billingSupportedListener = new BillingSupportedListener() {
					@Override
					public void onSuccess() {
						BeldelinUtil.logd("Beldelin.onestore",
								"isBillingSupportedAsync onSuccess");
						// Init is reported complete before the pending-purchase query runs, so the
						// caller may start new purchases while old ones are still being recovered.
						callback.onComplete(0, "Init onSuccess.");

						// query unhandled purachase order
						QueryPurchaseListener queryListener = new QueryPurchaseListener() {
							// The productType parameter hides the field of the same name. Only
							// in-app results are processed, and an empty list does nothing.
							@Override
							public void onSuccess(
									List<PurchaseData> purchaseData,
									String productType) {
								System.out.println("queryPurchasesAsync onSuccess, "
										+ purchaseData.toString());
								if (IapEnum.ProductType.IN_APP.getType().equalsIgnoreCase(productType)) {
									if (purchaseData != null && purchaseData.size() > 0) {
										// Each unconsumed purchase is handled on two parallel
										// tracks: a new thread reports it, while consumeAsync is
										// issued right away on this thread without waiting for
										// that report.
										for (final PurchaseData data : purchaseData) {
											new Thread(new Runnable() {
												@Override
												public void run() {
													Bundle bundle = new Bundle();
													bundle.putString("channel",
															"onestore");
													bundle.putString(
															"signture_data",
															data.getPurchaseData());
													bundle.putString(
															"signture",
															data.getSignature());
													bundle.putString(
															"goods_id",
															data.getProductId());
													bundle.putString(
															"purchaseState",
															data.getPurchaseState()
																	+ "");
													// order_id carries the whole developer payload built
													// in purchase, so for order "A1" and product "p9" it
													// is "A1___p9", not the bare order id.
													bundle.putString(
															"order_id",
															data.getDeveloperPayload());
													// The partner order id comes from Beldelin's current
													// state, not from the purchase record.
													bundle.putString(
															"pay_partners_order_id",
															Beldelin.getPartenersOrderId());

													// Records this purchase, then processes any
													// unfinished purchases kept by the order list, then
													// closes with code 0.
													BeldelinOrderListUtil
															.getInstance(
																	activity)
															.platFormPurchase(
																	bundle);
													BeldelinOrderListUtil
															.getInstance(
																	activity)
															.doUnFinishedPurchase();

													// Runs once per recovered purchase, so three pending
													// items produce three success closes.
													Beldelin.purchaseClose(0,
															"Purchase finished.");
												}
											}).start();	

											
											ConsumeListener consumeListener = new ConsumeListener() {
												@Override
												public void onSuccess(
														PurchaseData purchaseData) {
													BeldelinUtil.logd(
															"Beldelin.onestore",
															"consumeAsync onSuccess, "
																	+ purchaseData
																			.toString());
												}

												@Override
												public void onError(
														IapResult result) {
													BeldelinUtil.logd(
															"Beldelin.onestore",
															"consumeAsync onError, "
																	+ result.toString());
												}

												@Override
												public void onErrorRemoteException() {
													BeldelinUtil
															.logd("Beldelin.onestore",
																	"consumeAsync onError, 无法连接ONE store服务");
												}

												@Override
												public void onErrorSecurityException() {
													BeldelinUtil
															.logd("Beldelin.onestore",
																	"consumeAsync onError, 应用状态异常下请求支付");
												}

												@Override
												public void onErrorNeedUpdateException() {
													BeldelinUtil
															.logd("Beldelin.onestore",
																	"consumeAsync onError, 需要更新ONE store客户端 ");
												}
											};
											// Consume failures are only logged. An unconsumed item
											// is therefore returned again by the query on the next
											// init and reported again.
											purchaseClient
													.consumeAsync(apiVersion,
															data,
															consumeListener);
										}
									}
								} else if (IapEnum.ProductType.AUTO.getType()
										.equalsIgnoreCase(productType)) {
									// auto-renewal products are not handled
								}
							}

							@Override
							public void onError(IapResult result) {
								BeldelinUtil
										.logd("Beldelin.onestore",
												"queryPurchasesAsync onError, "
														+ result.toString());
							}

							@Override
							public void onErrorRemoteException() {
								BeldelinUtil.logd("Beldelin.onestore",
										"queryPurchasesAsync onError, 无法连接ONE store服务");
							}

							@Override
							public void onErrorSecurityException() {
								BeldelinUtil.logd("Beldelin.onestore",
										"queryPurchasesAsync onError, 应用状态异常下请求支付");
							}

							@Override
							public void onErrorNeedUpdateException() {
								BeldelinUtil.logd("Beldelin.onestore",
										"queryPurchasesAsync onError, 需要更新ONE store客户端 ");
							}
						};
						// 3-1.미소비한 아이템이 있는지 확인을 위해 조회 요청
						purchaseClient.queryPurchasesAsync(apiVersion,
								productType, queryListener);

					}

					@Override
					public void onError(final IapResult result) {
						BeldelinUtil.logd("Beldelin.onestore",
								"isBillingSupportedAsync onError, "
										+ result.toString());

						// result code 10: login required
						if (result.equalCode(10)) {
							// 4-1.로그인 요청
							BeldelinToastUtil.showProgressDialog(activity, "",
									"로드 중...");
							// Login is attempted only for billing result code 10. A progress
							// dialog is shown first, and every login outcome hides it. The login
							// screen is launched with request code 2000, and its result comes back
							// through that case in onActivityResult.
							LoginFlowListener loginListener = new LoginFlowListener() {
								@Override
								public void onSuccess() {
									BeldelinUtil
											.logd("Beldelin.onestore",
													"launchLoginFlowAsync onSuccess");
									BeldelinToastUtil.hideProgressDialog();
								}

								@Override
								public void onError(final IapResult result) {
									BeldelinUtil.logd("Beldelin.onestore",
											"launchLoginFlowAsync onError, "
													+ result.toString());
									BeldelinToastUtil.hideProgressDialog();
								}

								@Override
								public void onErrorRemoteException() {
									BeldelinUtil.logd("Beldelin.onestore",
											"launchLoginFlowAsync onError, 无法连接ONE store服务");
									BeldelinToastUtil.hideProgressDialog();
								}

								@Override
								public void onErrorSecurityException() {
									BeldelinUtil
											.logd("Beldelin.onestore",
													"launchLoginFlowAsync onError, 应用状态异常下请求支付");
									BeldelinToastUtil.hideProgressDialog();
								}

								@Override
								public void onErrorNeedUpdateException() {
									BeldelinUtil
											.logd("Beldelin.onestore",
													"launchLoginFlowAsync onError, 需要更新ONE store客户端 ");
									BeldelinToastUtil.hideProgressDialog();
								}
							};
							// 4-1. 기기에 로그인된 계정 정보가 없을 때 로그인을 시작하는 API
							purchaseClient.launchLoginFlowAsync(apiVersion,
									activity,
									2000,
									loginListener);
						}
						// Runs for every billing error, including code 10, so the caller receives
						// -1 even while the login flow is starting. A successful login does not
						// rerun init here.
						callback.onComplete(-1, "isBillingSupportedAsync onError, "
								+ result.toString());
					}

					@Override
					public void onErrorRemoteException() {
						BeldelinUtil.logd("Beldelin.onestore",
								"isBillingSupportedAsync onError, 无法连接ONE store服务");
						callback.onComplete(-2, "isBillingSupportedAsync onError"
								+ "：" + "connect one store failed.");
					}

					@Override
					public void onErrorSecurityException() {
						BeldelinUtil.logd("Beldelin.onestore",
								"isBillingSupportedAsync onError, 应用状态异常下请求支付");
						callback.onComplete(-3, "isBillingSupportedAsync onError"
								+ "："
								+ "need install onestore client and service.");
					}

					@Override
					public void onErrorNeedUpdateException() {
						BeldelinUtil.logd("Beldelin.onestore",
								"isBillingSupportedAsync onError, 需要更新ONE store客户端");
						callback.onComplete(-4, "isBillingSupportedAsync onError"
								+ "："
								+ "need update oneStore cliend to new veriosn.");
					}
				};

				// 2. 请求购买能力
				purchaseClient.isBillingSupportedAsync(apiVersion,
						billingSupportedListener);

			}

			@Override
			public void onErrorNeedUpdateException() {
				BeldelinUtil.logd("Beldelin.onestore",
						"connect onError 需要更新one store客户端");
				 // The update or install screen is launched before -4 is reported.
				 PurchaseClient.launchUpdateOrInstallFlow(activity);
				callback.onComplete(-4, "connect onError" + "："
						+ "need update oneStore cliend to new veriosn");
			}

			// A disconnect after a successful init reports -1 through the same callback, so
			// callers must accept a result after 0.
			@Override
			public void onDisconnected() {
				BeldelinUtil.logd("Beldelin.onestore", "Service disconnected");
				callback.onComplete(-1, "Service disconnected." );
			}
		};

		// 1. 初始化并连接ONE Store
		purchaseClient = new PurchaseClient(activity, publicKey);
		// Returns at once; connection progress is delivered only through
		// serviceConnectionListener.
		purchaseClient.connect(serviceConnectionListener);
	}

	/**
	 * Creates a server order, then buys goodsId through ONE store; extra is passed on as the
	 * argument right after the product id.
	 */
	public void purchase(final Activity activity, final String goodsId,
			final String extra) {
		// For goodsId "gem_100", this builds the single string goodsId":"gem_100, which is handed
		// to Beldelin before the order is requested.
		List<String> extt = new ArrayList<String>();
		extt.add("goodsId\":\"" + goodsId);
		Beldelin.setPayOrderExt(extt);

		BeldelinToastUtil.showProgressDialog(activity, "", "로드 중...");

		// The dialog is hidden whatever the outcome. Code 0 means data holds JSON with order_id;
		// any other code shows msg in a toast and closes the purchase with an error string.
		Beldelin.getOrder("onestore", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int code, String msg, BeldelinDataEntity data) {
				BeldelinToastUtil.hideProgressDialog();
				if (code == 0) {
					String s = data.getData();
					try {
						JSONObject jsonObject = BeldelinUtil.parseJson(s);
						final String orderId = jsonObject.getString("order_id");

						// The listener is built and the purchase screen opened via runOnUiThread,
						// which runs them on the activity's UI thread.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// 2. 在UI线程中启动购买流程
								PurchaseFlowListener purchaseListener = new PurchaseFlowListener() {
									@Override
									public void onSuccess(
											final PurchaseData purchaseData) {
										// 3. 购买成功
										System.out
												.println("launchPurchaseFlowAsync onSuccess, "
														+ purchaseData
																.toString());
										// With an empty developer payload the purchase cannot be
										// linked to a server order, so it is closed with -1 and
										// neither reported nor consumed.
										if (!TextUtils.isEmpty(purchaseData
												.getDeveloperPayload())) {
											new Thread(new Runnable() {
												@Override
												public void run() {
													Bundle bundle = new Bundle();
													bundle.putString("channel",
															"onestore");
													bundle.putString(
															"signture_data",
															purchaseData
																	.getPurchaseData());
													bundle.putString(
															"signture",
															purchaseData
																	.getSignature());
													bundle.putString("goods_id",
															purchaseData
																	.getProductId());
													bundle.putString(
															"purchaseState",
															purchaseData
																	.getPurchaseState()
																	+ "");
													// Same payload format as in the init recovery, for
													// example "A1___p9".
													bundle.putString(
															"order_id",
															purchaseData
																	.getDeveloperPayload());
													bundle.putString(
															"pay_partners_order_id",
															Beldelin.getPartenersOrderId());

													// Uses the activity stored in the instance; the
													// method's activity parameter hides that field.
													BeldelinOrderListUtil
															.getInstance(
																	OnestoreIAP.this.activity)
															.platFormPurchase(
																	bundle);
													BeldelinOrderListUtil
															.getInstance(
																	OnestoreIAP.this.activity)
															.doUnFinishedPurchase();

													Beldelin.purchaseClose(0,
															"Purchase finished.");
												}
											}).start();

											// 4. 消耗型购买成功后向ONE Store提交消耗品购买完成
											ConsumeListener consumeListener = new ConsumeListener() {
												@Override
												public void onSuccess(
														PurchaseData purchaseData) {
													BeldelinUtil
															.logd("Beldelin.onestore",
																	"consumeAsync onSuccess, "
																			+ purchaseData
																					.toString());
												}

												@Override
												public void onError(
														IapResult result) {
													BeldelinUtil
															.logd("Beldelin.onestore",
																	"consumeAsync onError, "
																			+ result.toString());
												}

												@Override
												public void onErrorRemoteException() {
													BeldelinUtil
															.logd("Beldelin.onestore",
																	"consumeAsync onError, 无法连接ONE store服务");
												}

												@Override
												public void onErrorSecurityException() {
													BeldelinUtil
															.logd("Beldelin.onestore",
																	"consumeAsync onError, 应用状态异常下请求支付");

												}

												@Override
												public void onErrorNeedUpdateException() {
													BeldelinUtil
															.logd("Beldelin.onestore",
																	"consumeAsync onError, 需要更新ONE store客户端 ");

												}
											};
											// Consumption starts immediately alongside the report
											// thread. Its errors are only logged, and the thread
											// still closes with 0.
											purchaseClient
													.consumeAsync(apiVersion,
															purchaseData,
															consumeListener);
										} else {
											Beldelin.purchaseClose(-1,
													"order is wrong.");
										}
									}

									@Override
									public void onError(
											final IapResult purchaseResult) {
										// 3. 购买失败
										System.out
												.println("launchPurchaseFlowAsync onError, "
														+ purchaseResult
																.toString());

										
										// result code 1: user canceled
										if (purchaseResult
												.equalCode(1)) {
											// Purchase-flow codes: user cancel -7, other result
											// codes -8, remote error -4, security error -5, update
											// needed -6. These differ from the init codes for the
											// same kinds of error.
											Beldelin.purchaseClose(-7, "purchase:user canceled");
										}else {
											Beldelin.purchaseClose(-8, "launchPurchaseFlowAsync onError, "+ purchaseResult.toString());
										}
										
									}

									@Override
									public void onErrorRemoteException() {
										System.out
												.println("launchPurchaseFlowAsync onError, 无法连接ONE store服务 ");
										Beldelin.purchaseClose(-4, "launchPurchaseFlowAsync onError:"+" connect ONE store service failed.");
										
									}

									@Override
									public void onErrorSecurityException() {
										System.out
												.println("launchPurchaseFlowAsync onError, 应用状态异常下请求支付 ");
										Beldelin.purchaseClose(-5, "launchPurchaseFlowAsync onError:"+" please install onestore service and client.");
									}

									@Override
									public void onErrorNeedUpdateException() {
										System.out
												.println("launchPurchaseFlowAsync onError, 需要更新ONE store客户端 ");
										Beldelin.purchaseClose(-6, "launchPurchaseFlowAsync onError:"+" need update ONE store client.");
									}
								};
								// developerPayload: order id + product id
								String developerPayload = orderId + "___"
										+ Beldelin.getProductId();
								// Request code 1000 must match the case in onActivityResult, or
								// the purchase screen's result is never handed to the client. For
								// order "A1" and product "p9", the payload is "A1___p9".
								purchaseClient
										.launchPurchaseFlowAsync(apiVersion,
												activity,
												1000,
												goodsId, extra, productType,
												developerPayload, "", false,
												purchaseListener);
							}
						});
					} catch (JSONException e) {
						// Reached when data is not JSON or lacks order_id. The user sees a toast,
						// and the close call carries only a message, with no numeric code.
						BeldelinToastUtil.showMessage(activity,
								"실패 주문을 생성, 나중에 다시 시도해주세요");
						Beldelin.purchaseClose("onestore create order error");
					}
				} else {
					BeldelinToastUtil.showMessage(activity, "실패 주문을 생성:"
							+ msg + "，나중에 다시 시도해주세요");
					Beldelin.purchaseClose("onestore create order error");
				}
			}
		});

	}

	/**
	 * Before init, it only logs. Otherwise it ends the client's connection to the store service.
	 */
	public void onDestroy() {
		if (purchaseClient == null) {
			BeldelinUtil.logd("Beldelin.onestore",
					"PurchaseClient is not initialized");
			return;
		}else {
			purchaseClient.terminate();
		}
	}

	/**
	 * Hands the store screens' results to the client by request code: 1000 for purchase, 2000 for
	 * login. requestCode is unboxed by the switch, so it must not be null.
	 */
	public void onActivityResult(Integer requestCode, Integer resultCode,
			Intent data) {
		System.out.println("onActivityResult resultCode " + resultCode);
		switch (requestCode) {
		case 1000: {
			if (resultCode == Activity.RESULT_OK) {
				// A false return from handlePurchaseData is only logged; no purchaseClose is
				// issued here.
				boolean isValidation = purchaseClient.handlePurchaseData(data);
				if (!isValidation) {
					// 3-1. 购买返回数据验证失败
					BeldelinUtil.logd("Beldelin.onestore",
							"onActivityResult handlePurchaseData false ");
				}
			} else {
				BeldelinUtil.logd("Beldelin.onestore", "onActivityResult user canceled");
				// A non-OK purchase result closes with -7, the same code as the listener's
				// user-cancel path.
				Beldelin.purchaseClose(-7, "purchase:user canceled");
			}
			break;
		}
		case 2000: {
			if (resultCode == Activity.RESULT_OK) {
				boolean isValidation = purchaseClient.handleLoginData(data);
				if (!isValidation) {
					// 4-1. 登入返回数据验证失败
					BeldelinUtil.logd("Beldelin.onestore",
							"onActivityResult handleLoginData false ");
				}
			} else {
				// A cancelled login only logs; init has already reported -1 for the code 10 error.
				BeldelinUtil.logd("Beldelin.onestore", "onActivityResult user canceled");
			}
			break;
		}
		default:
			break;
		}
	}
}
