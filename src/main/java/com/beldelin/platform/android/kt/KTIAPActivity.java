/*
 * Runs a KT in-app purchase inside a transparent activity. It reads the app and item ids from the
 * launching intent and registers them as order extras. It then asks the Beldelin backend for an
 * order id, and starts the KT purchase only after that id arrives. The KT SDK reports back through
 * listener, which forwards a completed payment to the platform together with the order id. Each
 * shown failure or completion path finishes the activity and calls Beldelin.purchaseClose.
 */
package com.beldelin.platform.android.kt;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.kt.olleh.inapp.KTInAppActivity;
import com.kt.olleh.inapp.OnInAppListener;
import com.kt.olleh.inapp.net.ResDIDetail;
import com.kt.olleh.inapp.net.ResDIList;
import com.kt.olleh.inapp.net.ResDIListRecord;
import com.kt.olleh.inapp.net.Response;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinOrderListUtil;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class KTIAPActivity extends KTInAppActivity {


	/**
	 * Self-reference so the anonymous callbacks can pass this activity as the Context for messages
	 * and progress dialogs.
	 */
	KTIAPActivity activity;

	public void ShowToast(Context c, String msg) {
		Toast.makeText(c, msg, Toast.LENGTH_LONG).show();
	}

	private String appId = null;// App id
	private String diId = null;// 구매할 상품의 id
	/**
	 * Filled from the backend reply before purchase is called; OnResultPurchase reads it, so a
	 * payment result is only paired with an order once getOrder has succeeded.
	 */
	String orderId = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.activity = this;

		// An orientation is forced only when none was declared (negative value). With the
		// isLandscape extra set, value 6 is used above Froyo and 0 on older versions; otherwise 1
		// is used.
		if (getRequestedOrientation() < 0) {
			int OrientationUtil = 0;
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
				OrientationUtil = 6;
			}
			super.setRequestedOrientation(getIntent().getBooleanExtra("isLandscape", false) ? OrientationUtil : 1);
		}
		requestWindowFeature(1);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		 
		Intent i = getIntent();
		appId = i.getStringExtra("app_id");
		diId = i.getStringExtra("di_id");
		// listener is a field initialised at construction, so it is already non-null when init
		// runs here.
		init(listener);// 이 Activity를 위한 초기화 작업 시작

		// Each entry is an inner key-value fragment; for appId "A1" the entry is the text
		// appId":"A1.
		List<String> l = new ArrayList<String>();
		l.add("appId\":\""+appId);
		l.add("goodsId\":\""+diId);
		Beldelin.setPayOrderExt(l);
		
		BeldelinToastUtil.showProgressDialog(this, "", "로드 중...");
		// The progress dialog stays up until this callback runs. A non-zero respcode or an
		// unparseable reply ends the purchase before KT is ever contacted.
		Beldelin.getOrder("kt", new Beldelin.GetOrderListener(){
			@Override
			public void onComplete(int respcode, String msg, BeldelinDataEntity data) {
				BeldelinToastUtil.hideProgressDialog();
				if(respcode == 0){
					String resData = data.getData();
					JSONObject resJson;
					try {
						resJson = BeldelinUtil.parseJson(resData);
						orderId = resJson.getString("order_id");
						// The purchase is posted to the UI thread instead of being called directly
						// from the order callback.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								purchase(appId, diId);
							}
						});
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "실패 주문을 생성, 나중에 다시 시도해주세요");
						finish();
						Beldelin.purchaseClose("kTPurchase error");
					}
				}else{
					BeldelinToastUtil.showMessage(activity, "실패 주문을 생성:"+msg+"，나중에 다시 시도해주세요");
					finish();
					Beldelin.purchaseClose("kTPurchase creat order error");
				}
			}
		});
	}
	
	OnInAppListener listener = new OnInAppListener() {

		@Override
		public void OnResultAPI(String type, Response response) {
			// These results are only logged and do not end the activity.
			if (type.equalsIgnoreCase("getBuyDiList")) {// 구매 가능한 상품 전체 리스트 가져오기
				ResDIList r = (ResDIList) response;
				Vector<ResDIListRecord> records = r.getRecord();
				int size = records.size();
				if (size > 0) { // 1~N개의 DI 상품이 구매 가능한 리스트 존재
					for (int i = 0; i < size; i++) {
						BeldelinUtil.logd("beldelinKTIAPActivity","DiID:" + records.get(i).getDiID().toString());
						BeldelinUtil.logd("beldelinKTIAPActivity","DiTitle:" + records.get(i).getDiTitle().toString());
					}// end of for statement
				} // end of if statement
			} else if (type.equalsIgnoreCase("getDiDetail")) {// 특정 상품 상세 정보 가져오기
				ResDIDetail rd = (ResDIDetail) response;
				BeldelinUtil.logd("beldelinKTIAPActivity","mSelectAppID:" + rd.getAppId());
				BeldelinUtil.logd("beldelinKTIAPActivity","mSelectDiID:" + rd.getDiId());
				BeldelinUtil.logd("beldelinKTIAPActivity","mSelectTitle:" + rd.getDiTitle());
				BeldelinUtil.logd("beldelinKTIAPActivity","mPrice:" + rd.getPrice());
			}
		}

		@Override
		public void OnError(String code, String message) {
			// I001, I002 이외의 에러만 토스트로 표시
			if (!code.equals("I001") && !code.equals("I002")) {
				ShowToast(getApplicationContext(), "[" + code + "]" + message);
			}
			
			// The activity closes and the purchase is reported closed for every error code,
			// including the ones that show no toast.
			finish();
			Beldelin.purchaseClose("KT OnError:[" + code + "]" + message);
		}

		@Override
		public void OnResultOLDAPI(String type, String msg) {
		} // end of OnResultOLDAPI()

		@Override
		public void OnResultFileURL(String url, String filepath) {
		}

		@Override
		public void OnResultPurchase(String paytid, String appid, String itemid) {
			BeldelinToastUtil.showProgressDialog(activity, "", "로드 중...");
			Bundle purchaseInfo = new Bundle();
			
			purchaseInfo.putString("channel", "kt");
			purchaseInfo.putString("app_id", appid);
			purchaseInfo.putString("goods_id", itemid);
			// For paytid "P1" and orderId "O9", tid becomes "P1___O9", which links the KT
			// transaction to the backend order.
			purchaseInfo.putString("tid", paytid+"___"+orderId);
			// The sandbox flag follows the debug mode, sending "1" when debugging and "0"
			// otherwise.
			purchaseInfo.putString("sandbox", Beldelin.isDebug()?"1":"0");
			purchaseInfo.putString("order_id", orderId);
			purchaseInfo.putString("pay_partners_order_id", Beldelin.getPartenersOrderId());
			
			BeldelinOrderListUtil.getInstance(getApplicationContext()).platFormPurchase(purchaseInfo, new Beldelin.PurchaseListener(){
				@Override
				public void onComplete(int responseCode, String msg) {
					BeldelinToastUtil.hideProgressDialog();
					if(responseCode == 0){
						BeldelinUtil.logd("beldelinKTIAPActivity", ":kTPurchasePlatForm:Beldelin KT Pay Success.");
						BeldelinToastUtil.showMessage(getApplicationContext(), "Pay Success.");
					}else{
						BeldelinUtil.logd("beldelinKTIAPActivity", ":kTPurchasePlatForm:Beldelin KT Pay error."+msg);
						BeldelinToastUtil.showMessage(getApplicationContext(), msg);
					}
					// The activity finishes after success and after failure alike, and the
					// response code and message are passed to purchaseClose.
					finish();
					Beldelin.purchaseClose("KT OnResultPurchase:[" + responseCode + "]" + msg);
				}
			});
		}
		// end of OnResultPurchase()
	};// end of listener assign.
	
}// end of class
