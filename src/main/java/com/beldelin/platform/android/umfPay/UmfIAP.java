/*
 * Starts a UMF payment. It records the pay channel, sends the merchant id, channel, amount and
 * goods name as extra order fields, and requests a "umf" order. A reply with a url is opened with
 * an ACTION_VIEW intent. Otherwise order_id, trade_no and sign build a UmfPayControl, which is
 * launched as an activity. The static channel is read by UmfPayControl and reset to empty whenever
 * the flow ends here.
 */
package com.beldelin.platform.android.umfPay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.android.common.BeldelinActivityUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UmfIAP {
	/**
	 * Read by UmfPayControl's constructor, so it must be set before that control is created.
	 */
	private static String channel = "";

	public static String getChannel() {
		return channel;
	}

	static void setChannel(String channel) {
		UmfIAP.channel = channel;
	}

	public static void purchase(final Context context, final String name, final String amount, String _channel) {
		BeldelinToastUtil.showProgressDialog(context, "", "加载中……");
		// For name "Gem" and amount "6" this is "Gem/6"; it becomes the order description and the
		// purchaseClose message when the order request fails.
		final String goodInf = name + "/" + amount;
		int merIdValue = BeldelinUtil.parseInt(BeldelinProxy.getInstance().getMetaData().get("Beldelin.umf_merId"));
		// A meta-data value that parses to 0 falls back to the built-in merchant id.
		final String merId = merIdValue == 0 ? "60043502" : String.valueOf(merIdValue);

		final boolean debugMode = BeldelinProxy.getInstance().getMetaData().getBoolean("Beldelin.debugMode");
		
		// A Beldelin.umf_paytype meta-data entry overrides the channel the caller passed in.
		final String channel = BeldelinProxy.getInstance().getMetaData().containsKey("Beldelin.umf_paytype") ? BeldelinProxy.getInstance().getMetaData().getString("Beldelin.umf_paytype") : _channel;
		setChannel(channel);
		//将非标准参数传递给服务器端
		List<String> payOrderExt = new ArrayList<String>();
		payOrderExt.add("mer_id\":\"" + merId);
		payOrderExt.add("paytype\":\"" + channel);
		payOrderExt.add("amount\":\"" + amount);
		payOrderExt.add("goods_inf\":\"" + name);
		Beldelin.setPayOrderExt(payOrderExt);

		Beldelin.getOrder("umf", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int code, String message, BeldelinDataEntity entity) {
				BeldelinToastUtil.hideProgressDialog();
				if (code == 0) {
					String data = entity.getData();
					try {
						JSONObject json = BeldelinUtil.parseJson(data);
						if (json.has("url")) {
							Uri uri = Uri.parse(json.getString("url"));
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							context.startActivity(intent);
							UmfIAP.setChannel("");
							Beldelin.purchaseClose(code, "open h5 payment windows");
						} else {
							String orderId = json.getString("order_id");
							String tradeNo = json.getString("trade_no");
							String sign = json.getString("sign");
							UmfPayControl order = new UmfPayControl(merId, goodInf, orderId, tradeNo, amount, sign, debugMode);
							BeldelinActivityUtil.start(context, order);
						}
					} catch (JSONException e) {
						UmfIAP.setChannel("");
						BeldelinToastUtil.showMessage(context, "生成订单失败，请稍后再试");
						Beldelin.purchaseClose(-1, "umfPurchase create order error");
					}
				} else {
					UmfIAP.setChannel("");
					// Only positive codes other than 999 show the server message; negative codes
					// and 999 close without a toast.
					if (code > 0 && code != 999) {
						BeldelinToastUtil.showMessage(context, message);
					}
					Beldelin.purchaseClose(code, goodInf);
				}
			}
		});
	}
}
