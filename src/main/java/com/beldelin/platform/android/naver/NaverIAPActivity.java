/*
 * Runs one in-app purchase through NIAPHelper in a transparent, untitled activity. onCreate builds
 * and initializes the helper, and a successful init fetches owned purchases. Each leftover
 * purchase is consumed and reported, and an order is requested once from Beldelin before
 * requestPayment starts. A successful payment is consumed, then reported with the partner order
 * id, and the activity finishes when the report returns. Most failure paths show a message, finish
 * the activity and call Beldelin.purchaseClose. onDestroy sets helper to null, and callbacks test
 * for that to detect a torn-down activity.
 */
package com.beldelin.platform.android.naver;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinOrderListUtil;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.android.common.BeldelinActivityUtil;
import com.naver.android.appstore.iap.NIAPHelper;
import com.naver.android.appstore.iap.NIAPHelper.ConsumeListener;
import com.naver.android.appstore.iap.NIAPHelper.GetPurchasesListener;
import com.naver.android.appstore.iap.NIAPHelper.OnInitializeFinishedListener;
import com.naver.android.appstore.iap.NIAPHelper.RequestPaymentListener;
import com.naver.android.appstore.iap.NIAPHelperErrorType;
import com.naver.android.appstore.iap.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NaverIAPActivity extends Activity {

	private static final String TAG = "beldelinNaverIAPActivity";

	/**
	 * Created in onCreate and set to null in onDestroy; every listener that calls into it checks
	 * for null first.
	 */
	private NIAPHelper helper = null;
	/**
	 * Alias of this, assigned in onCreate and read by all listeners and setLoading; it is null
	 * until that assignment, so setLoading must run after it.
	 */
	Activity activity = null;

	/**
	 * Cleared only in the install/update branch of initialization, so onDestroy then skips
	 * terminate while the helper runs that flow.
	 */
	private boolean shouldTerminateHelper = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A negative value means no orientation was requested. Only then is one chosen from the
		// isLandscape extra: true gives sensor landscape above API 8 or fixed landscape otherwise,
		// and false gives portrait.
		if (this.getRequestedOrientation() < 0) {
			int requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
				requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
			}
			super.setRequestedOrientation(getIntent().getBooleanExtra("isLandscape", false) ? requestedOrientation
					: android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		// Together with the fully transparent background, the activity shows nothing of its own
		// beyond the loading dialog.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		activity = this;
		setLoading(true);
		// Public key handed to NIAPHelper; the location "kr2" selects the second key instead of
		// the first.
		String rsaPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCERofweWhloqXdUfQSjdghxq4IoUoj1nrzINx1DFDKUkR2+yYjZCummJJUlcEqBioSb+FPyDt6J2uleY2soJaasJw/vU6grK/V8lj8LblyYqQ+YQtUFyk7UU4/qzXwZ9ulmHrCgQn95eMKPsCVI5LceWCtw3mGAA8HPtIPm+4YCQIDAQAB";
		if("kr2".equals(Beldelin.getLocation()))
			rsaPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCgqI0x4b/jcKqcGem5P/e1ArbUfwM7iUHpGgYXe1Y8dyoag7Or/mZmxelIsNCx4oTT/AFBJCBaqK9h2gnHUgZ3Km40396tq9f07IIX5efEmVlteZb5P71ne8RHeTvLgGpDzkNX1JAhftTXU+rdDDxVKYd4kDQ1ueYkOUJuVBvgXwIDAQAB";

		helper = new NIAPHelper(activity.getApplicationContext(), rsaPublicKey);

		helper.initialize(new OnInitializeFinishedListener() {

			@Override
			public void onFail(NIAPHelperErrorType error) {
				setLoading(false);
				// shouldTerminateHelper is cleared before finish, so the onDestroy that finish
				// triggers leaves the helper running the install or update flow. This branch shows
				// no message.
				if(error == NIAPHelperErrorType.NEED_INSTALL_OR_UPDATE_APPSTORE) {
					shouldTerminateHelper = false;
					helper.updateOrInstallAppstore(BeldelinActivityUtil.removeActivity(activity));
					
					activity.finish();
					Beldelin.purchaseClose("NaverIAPActivity initialize onFail:NEED_INSTALL_OR_UPDATE_APPSTORE");
				} else {
					// When the activity is already gone or finishing, this branch returns without
					// a message and without calling purchaseClose.
					if(activity == null || activity.isFinishing())
						return;
					String msg = "NIAPHelper initialize failed.\nPlease try again later."
							+ "\ncode : " + error.getErrorCode()
							+ ", details : " + error.getErrorDetails();
					Log.e(TAG, msg);
					BeldelinToastUtil.hideProgressDialog();
					BeldelinToastUtil.showMessage(activity, msg);
					activity.finish();
					Beldelin.purchaseClose("NIAPHelper initialize failed.\nPlease try again later.");
				}
			}

			/**
			 * initialize success. Fetches the owned purchases
			 * asynchronously; {@link GetPurchasesListener#onSuccess(List)}
			 * is called when they arrive.
			 */
			@Override
			public void onSuccess() {
				// onDestroy has already run, but the purchase flow is still closed.
				if(helper == null) {
					Beldelin.purchaseClose("NaverIAPActivity terminated during callback listener");
					return;
				}
				helper.getPurchasesAsync(getPurchasesListener);
				BeldelinUtil.logd(TAG, "initialize finished.");
			}
		});

	}

	/**
	 * Consumes purchases that are still owned, then requests a new order
	 * and starts the payment.
	 */
	GetPurchasesListener getPurchasesListener = new GetPurchasesListener() {

		@Override
		public void onFail(NIAPHelperErrorType error) {
			// The three branches share the same steps and differ only in their message text.
			if (error == NIAPHelperErrorType.SIGNATURE_VERIFICATION_ERROR) {
				if(activity == null || activity.isFinishing())
					return;
				String msg = "Purchase signature verification has been failed."
						+ "\ncode : " + error.getErrorCode()
						+ ", details : " + error.getErrorDetails();
				Log.e(TAG, msg);
				BeldelinToastUtil.hideProgressDialog();
				BeldelinToastUtil.showMessage(activity, msg);
				activity.finish();
				Beldelin.purchaseClose("Purchase signature verification has been failed.");

			} else if (error == NIAPHelperErrorType.USER_NOT_LOGGED_IN) {
				if(activity == null || activity.isFinishing())
					return;
				String msg = "Please login NAVER APPSTORE."
						+ "\ncode : " + error.getErrorCode()
						+ ", details : " + error.getErrorDetails();
				Log.e(TAG, msg);
				BeldelinToastUtil.hideProgressDialog();
				BeldelinToastUtil.showMessage(activity, msg);
				activity.finish();
				Beldelin.purchaseClose("Please login NAVER APPSTORE.");
			} else {
				if(activity == null || activity.isFinishing())
					return;
				String msg = "getPurchasesAsync failed,please try again later."
						+ "\ncode : " + error.getErrorCode()
						+ ", details : " + error.getErrorDetails();
				Log.e(TAG, msg);
				BeldelinToastUtil.hideProgressDialog();
				BeldelinToastUtil.showMessage(activity, msg);
				activity.finish();
				Beldelin.purchaseClose("getPurchasesAsync failed,please try again later.");
			}
		}

		@Override
		public void onSuccess(List<Purchase> purchase) {
			BeldelinUtil.logd(TAG,"getPurchasesListener onSuccess.");
			if(helper == null) {
				Beldelin.purchaseClose("NaverIAPActivity terminated during callback listener");
				return;
			}
			// Each still-owned purchase is consumed through consumeListener. The order request
			// below does not wait for these consumes, and an empty list simply goes straight to
			// it.
			for (Purchase p : purchase)
				helper.consumeAsync(p, consumeListener);
			BeldelinUtil.logd(TAG,"getPurchasesListener consumeListenerBackground finish.");
			
			// the order is requested only once per activity
			if(!orderRequested){
				orderRequested = true;
				List<String> list = new ArrayList<String>();
				// The entry has the key":"value fragment shape that NaverLoginIAP also builds for
				// its lists.
				list.add("goodsId\":\"" + activity.getIntent().getStringExtra("goodsId"));
				Beldelin.setPayOrderExt(list);
				
				Beldelin.getOrder(CHANNEL_NAME, new Beldelin.GetOrderListener() {
					
					@Override
					public void onComplete(int resultCode, String message, BeldelinDataEntity dataEntity) {
						if(helper == null) {
							Beldelin.purchaseClose("NaverIAPActivity terminated during callback listener");
							return;
						}
						// resultCode 0 means the data is expected to be JSON holding "order_id".
						// That id goes out with the payment, and the consume listeners later
						// report the purchase's developer payload as order_id.
						if(resultCode == 0){
							String data = dataEntity.getData();
							try {
								JSONObject obj = BeldelinUtil.parseJson(data);
								String orderId = obj.getString("order_id");
								String productCode = activity.getIntent().getStringExtra("goodsId");
								BeldelinUtil.logd(TAG,"niapHelper.requestPayment:"
										+ "|productCode:" + productCode + "|orderId:"+ orderId);
								// 100 is the activity request code; its result comes back through
								// onActivityResult to handleActivityResult, which then calls
								// paymentListener.
								helper.requestPayment(activity, productCode, orderId, 100, paymentListener);
							} catch (JSONException e) {
								BeldelinToastUtil.showMessage(activity, "Generate order failed,please try again later.");
								Beldelin.purchaseClose("naverPurchase create order error");
								activity.finish();
							}
						}else{
							BeldelinToastUtil.showMessage(activity, "Generate order failed:"+message+",please try again later.");
							Beldelin.purchaseClose("naverPurchase create order error");
							activity.finish();
						}
					}
				});
			}
		}
	};

	/**
	 * Reports consumed leftover purchases to the server without waiting
	 * for the result.
	 */
	ConsumeListener consumeListener = new ConsumeListener() {

		@Override
		public void onFail(NIAPHelperErrorType error) {
			// A failed consume of a leftover purchase is only logged and does not stop the flow,
			// because the order request runs independently.
			if (error == NIAPHelperErrorType.PRODUCT_NOT_OWNED) {
				Log.e(TAG, "You don't have product.");
			} else {
				Log.e(TAG, "consumeAsync failed:" + error.getErrorCode() + "::" + error.getErrorDetails());
			}
		}

		@Override
		public void onSuccess(Purchase purchase) {
			// The report is sent with a null listener, so its result is not awaited and nothing
			// here finishes the activity.
			Bundle bundle = new Bundle();
			bundle.putString("channel", CHANNEL_NAME);
			bundle.putString("result", purchase.getOriginalPurchaseAsJsonText());
			bundle.putString("signature", purchase.getSignature());
			bundle.putString("order_id", purchase.getDeveloperPayload());
			BeldelinOrderListUtil.getInstance(getApplicationContext()).platFormPurchase(bundle,null);
		}
	};

	/**
	 * Guards the getOrder call in getPurchasesListener so it runs only once, even if purchases are
	 * fetched again.
	 */
	private boolean orderRequested = false;
	/**
	 * Used both as the getOrder channel and as the "channel" value in the purchase reports.
	 */
	private static final String CHANNEL_NAME = "naver"; 
	RequestPaymentListener paymentListener = new RequestPaymentListener() {

		@Override
		public void onSuccess(Purchase purchase) {
			if(helper == null) {
				Beldelin.purchaseClose("NaverIAPActivity terminated during callback listener");
				return;
			}
			// A new purchase is consumed before it is reported; the report is sent from
			// paymentConsumeListener.onSuccess.
			helper.consumeAsync(purchase,paymentConsumeListener);
		}

		@Override
		public void onFail(NIAPHelperErrorType error) {
			// All five branches share the same steps and differ only in message text; each returns
			// early if the activity is already finishing.
			if (error == NIAPHelperErrorType.SIGNATURE_VERIFICATION_ERROR) {
				if (activity == null || activity.isFinishing())
					return;
				String msg = "Purchase signature verification has been failed"
						+ "\ncode : " + error.getErrorCode()
						+ ", details : " + error.getErrorDetails();
				Log.e(TAG, msg);
				BeldelinToastUtil.hideProgressDialog();
				BeldelinToastUtil.showMessage(activity, msg);
				activity.finish();
				Beldelin.purchaseClose("Purchase signature verification has been failed");
			} else if (error == NIAPHelperErrorType.PURCHASE_PROCESS_NOT_WORKED) {
				if (activity == null || activity.isFinishing())
					return;
				String msg = "There is some problem on NAVER APPSTORE."
						+ "\ncode : " + error.getErrorCode()
						+ ", details : " + error.getErrorDetails();
				Log.e(TAG, msg);
				BeldelinToastUtil.hideProgressDialog();
				BeldelinToastUtil.showMessage(activity, msg);
				activity.finish();
				Beldelin.purchaseClose("There is some problem on NAVER APPSTORE.");
			} else if (error == NIAPHelperErrorType.NETWORK_ERROR) {
				if (activity == null || activity.isFinishing())
					return;
				String msg = "There is some network problem on purchasing. Please retry."
						+ "\ncode : " + error.getErrorCode()
						+ ", details : " + error.getErrorDetails();
				Log.e(TAG, msg);
				BeldelinToastUtil.hideProgressDialog();
				BeldelinToastUtil.showMessage(activity, msg);
				activity.finish();
				Beldelin.purchaseClose("There is some network problem on purchasing. Please retry.");
			} else if (error == NIAPHelperErrorType.PRODUCT_ALREADY_OWNED) {
				if (activity == null || activity.isFinishing())
					return;
				String msg = "You already owned same product."
						+ "\ncode : " + error.getErrorCode()
						+ ", details : " + error.getErrorDetails();
				Log.e(TAG, msg);
				BeldelinToastUtil.hideProgressDialog();
				BeldelinToastUtil.showMessage(activity, msg);
				activity.finish();
				Beldelin.purchaseClose("You already owned same product.");
			} else {
				if (activity == null || activity.isFinishing())
					return;
				String msg = "requestPayment fail"
						+ "\ncode : " + error.getErrorCode()
						+ ", details : " + error.getErrorDetails();
				Log.e(TAG, msg);
				BeldelinToastUtil.hideProgressDialog();
				BeldelinToastUtil.showMessage(activity, msg);
				activity.finish();
				Beldelin.purchaseClose("requestPayment fail");
			}
		}

		@Override
		public void onCancel() {
			// Unlike the failure branches, cancel calls purchaseClose first and has no isFinishing
			// check.
			Beldelin.purchaseClose("NaverIAPActivity requestPayment canceled");
			BeldelinToastUtil.showMessage(activity, "\uad6c\ub9e4\uac00 \ucde8\uc18c\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
			activity.finish();
		}
	};
	
	/**
	 * Final step of a paid purchase: the activity finishes only after the server report's callback
	 * has run.
	 */
	ConsumeListener paymentConsumeListener = new ConsumeListener() {
		
		@Override
		public void onSuccess(Purchase purchase) {
			
			Bundle bundle = new Bundle();
			bundle.putString("channel", CHANNEL_NAME);
			bundle.putString("result", purchase.getOriginalPurchaseAsJsonText());
			bundle.putString("signature", purchase.getSignature());
			bundle.putString("order_id", purchase.getDeveloperPayload());
			// This report adds the partner order id and waits for a result, unlike the leftover
			// report in consumeListener.
			bundle.putString("pay_partners_order_id", Beldelin.getPartenersOrderId());//设置合作商订单id
			BeldelinOrderListUtil.getInstance(getApplicationContext()).platFormPurchase(bundle,new Beldelin.PurchaseListener() {
				
				@Override
				public void onComplete(int resultCode, String message) {
					// 0 shows a success message and anything else shows the server's message; both
					// cases close the purchase and finish.
					if(resultCode == 0){
						BeldelinToastUtil.showMessage(activity, "Purchase success.");
					}else{
						BeldelinToastUtil.showMessage(activity, message);
					}
					Beldelin.purchaseClose("NaverIAPActivity consumeListener platFormPurchase onComplete");
					activity.finish();
				}
			});
		}
		
		@Override
		public void onFail(NIAPHelperErrorType error) {
			if (error == NIAPHelperErrorType.PRODUCT_NOT_OWNED) {
				if (activity == null || activity.isFinishing())
					return;
				String msg = "You don't have product."
						+ "\ncode : " + error.getErrorCode()
						+ ", details : " + error.getErrorDetails();
				Log.e(TAG, msg);
				BeldelinToastUtil.hideProgressDialog();
				BeldelinToastUtil.showMessage(activity, msg);
				activity.finish();
				Beldelin.purchaseClose("You don't have product.");
			} else {
				if (activity == null || activity.isFinishing())
					return;
				String msg = "consumeAsync failed,please try again later."
						+ "\ncode : " + error.getErrorCode()
						+ ", details : " + error.getErrorDetails();
				Log.e(TAG, msg);
				BeldelinToastUtil.hideProgressDialog();
				BeldelinToastUtil.showMessage(activity, msg);
				activity.finish();
				Beldelin.purchaseClose("consumeAsync failed,please try again later.");
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd(TAG, "onActivityResult("+requestCode+","+resultCode+","+data);

		super.onActivityResult(requestCode, resultCode, data);

		// After onDestroy the helper is gone, so late results are dropped.
		if (helper == null)
			return;

		// Returns true for the helper's own request, such as code 100 from requestPayment; the
		// payment listener is called from inside it.
		if (helper.handleActivityResult(requestCode, resultCode, data)) {
			BeldelinUtil.logd(TAG, "NIAP Helper handles onActivityResult");
		} else {
			BeldelinUtil.logd(TAG, "NIAP Helper does not handle onActivityResult");
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy() {
		if (helper != null) {
			BeldelinUtil.logd(TAG, "release helper");
			// Skipped only in the appstore install/update case, where the helper must stay alive
			// after the activity ends.
			if(shouldTerminateHelper)
				helper.terminate();
			helper = null;
		}
		// Hides the dialog shown in onCreate in case no callback has hidden it yet.
		setLoading(false);
		BeldelinActivityUtil.removeActivity(activity);
		super.onDestroy();
	}
	
	/**
	 * Shows or hides the loading dialog.
	 */
	private void setLoading(boolean is_loading) {
		// Uses the activity field, so it only works once onCreate has assigned it.
		if (is_loading) {
			BeldelinToastUtil.showProgressDialog(activity, "", "\ub85c\ub4dc \uc911...");
		} else {
			BeldelinToastUtil.hideProgressDialog();
		}
	}
}
