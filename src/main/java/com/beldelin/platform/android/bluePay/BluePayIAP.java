/*
 * Runs one BluePay purchase from pay type to final result. The public purchase sets screen
 * orientation and the order channel, then shows a progress dialog and starts Client.init with a
 * BluePayInitCallback that carries every purchase parameter. Once an order exists, OrderCallback
 * calls purchaseBluePay with the order id, and that method starts the payment call that matches
 * the pay type. All payment results arrive in the single PayCallback, which ends the purchase
 * through Beldelin.purchaseClose and calls Client.exit. The activity, channel and paymentMode
 * fields are shared across these steps and across purchases.
 */
package com.beldelin.platform.android.bluePay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bluepay.pay.BlueMessage;
import com.bluepay.pay.BluePay;
import com.bluepay.pay.Client;
import com.bluepay.pay.ClientHelper;
import com.bluepay.pay.IPayCallback;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinLang;
import com.beldelin.platform.android.BeldelinToastUtil;

public class BluePayIAP
{
	/**
	 * Set by each public purchase call and read later by purchaseBluePay, the offline dialog and
	 * PayCallback, so it always refers to the activity of the latest purchase.
	 */
	Activity activity;

	/**
	 * Order channel for Beldelin.getOrder. Only smsPay, offlinePay and linePay set it, so other pay
	 * types keep the value left by an earlier purchase.
	 */
	String channel = "bluepay";
	/**
	 * Written by the offline dialog's choice list and read when its positive button is pressed; it
	 * keeps its value between purchases.
	 */
	String paymentMode = "atm";
	/**
	 * One callback instance is reused for every payment type and every purchase.
	 */
	PayCallback payCallback = new PayCallback();

	public void purchase(Activity activity, String itemName, String email, String productDesc, final String productPrice,final String mobile,final String payType)
	{
		this.activity = activity;

		final String callback = "beldelin://" + activity.getApplication().getPackageName();

		// bool Setlandscape: true is landscape, False is portrait
		if (activity.getBaseContext().getResources().getDisplayMetrics().heightPixels > activity.getBaseContext().getResources().getDisplayMetrics().widthPixels)
			BluePay.setLandscape(false);
		else
			BluePay.setLandscape(true);
		// The channel must be chosen here, before Client.init, because BluePayInitCallback reads
		// iap.channel when it requests the order.
		if("smsPay".equals(payType) || "offlinePay".equals(payType))
		{
			channel = "bluepay_sms";
		}
		else if("linePay".equals(payType))
		{
			channel = "bluepay";
		}
		BluePay.getInstance().setCheckNum((byte) 6);

		// Reorders the arguments into the overload's parameter order: price first, and the item
		// name passed as productName.
		purchase(activity, productPrice, email, productDesc, itemName, mobile, callback, payType);
	}

	void purchase(final Activity activity, final String productPrice, final String email, final String productDesc, final String productName, final String mobile, final String callback,final String payType)
	{
		// This dialog is hidden by OrderCallback.onComplete when the order request returns.
		BeldelinToastUtil.showProgressDialog(activity, "", "Please wait……");
		// The init callback stores all purchase parameters so the flow can continue once the
		// client reports its init result.
		Client.init(activity, new BluePayInitCallback(this, productPrice , payType, activity, productName, productDesc, email, mobile, callback));
	}

	// Starts the BluePay payment for the created order according to the pay type
	void purchaseBluePay(final String orderId, final String itemName, final String itemDesc, final String amount, final String email, final String mobile, final String callback, final String payType)
	{
		ClientHelper.generateTid();
		// Each matched branch returns after one payment call, so only an unmatched pay type
		// reaches the toast at the end.
		if ("12cell".equals(payType))
		{
			// Cash card payments pass email and mobile but no amount.
			BluePay.getInstance().payByCashcard(activity, Beldelin.getUserId(), orderId, itemName, "12call", email, mobile, payCallback);
			return;
		}
		if ("trueMoney".equals(payType))
		{
			BluePay.getInstance().payByCashcard(activity, Beldelin.getUserId(), orderId, itemName, "truemoney", email, mobile, payCallback);
			return;
		}
		if ("linePay".equals(payType))
		{
			BluePay.getInstance().payByWallet(activity, Beldelin.getUserId(), orderId, itemDesc, amount, itemName, "line", callback, true, payCallback);
			return;
		}
		if ("smsPay".equals(payType))
		{
			// SMS payment passes an empty string and zero where other calls pass user or contact
			// data.
			BluePay.getInstance().payBySMSV2(activity, orderId, itemDesc, amount, 0, itemName, "", true, payCallback);
			return;
		}
		if ("offlinePay".equals(payType))
		{
			// Offline payment is not started until the user picks ATM or OTC and presses OK in
			// this dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("BluePay Offline");
			builder.setSingleChoiceItems(new String[]{"ATM", "OTC"}, 0, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// Index 0 is the first listed item, "ATM"; any other index selects "otc".
					if (which == 0)
					{
						paymentMode = "atm";
						return;
					}
					paymentMode = "otc";
				}
			});
			builder.setNegativeButton(BeldelinLang.getInstance().cancel(), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// Cancelling here ends the purchase directly, because no payment call was made
					// and so PayCallback will not be invoked.
					Beldelin.purchaseClose("bluePayPurchase user cancel");
					BeldelinToastUtil.showMessage(activity.getBaseContext(), "bluePayPurchase cancel");
				}
			}).setPositiveButton(BeldelinLang.getInstance().ok(), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// paymentMode is read at the moment OK is pressed, so it uses the last choice
					// made in the list.
					BluePay.getInstance().payByOffline(activity, orderId, Beldelin.getUserId(), itemDesc, amount, itemName, paymentMode, true, payCallback);
				}
			});
			builder.show();
			return;
		}
		if ("bankPayVN".equals(payType))
		{
			BluePay.getInstance().payByBank(activity, orderId, itemDesc, amount, itemName, "vnbank", true, payCallback);
			return;
		}
		if ("bankPayID".equals(payType))
		{
			BluePay.getInstance().payByBank(activity, orderId, itemDesc, amount, itemName, "idbank", true, payCallback);
			return;
		}
		BeldelinToastUtil.showMessage(activity.getBaseContext(), "Not set bluepay type!");
	}

	/**
	 * Maps every BlueMessage result to one Beldelin.purchaseClose and a toast, then always calls
	 * Client.exit.
	 */
	final class PayCallback extends IPayCallback
	{
		public final void onFinished(BlueMessage message)
		{

			switch (message.getCode())
			{
			// Codes 200 and 201 both count as success and show the SDK's own description.
			case 200:
				Beldelin.purchaseClose("bluePayPurchase  success");
				BeldelinToastUtil.showMessage(activity.getBaseContext(), message.getDesc());
				break;
			case 201:
				Beldelin.purchaseClose("bluePayPurchase  success");
				BeldelinToastUtil.showMessage(activity.getBaseContext(), message.getDesc());
				break;
			case 603:// cancel
				Beldelin.purchaseClose("bluePayPurchase user cancel");
				BeldelinToastUtil.showMessage(activity.getBaseContext(), "bluePayPurchase cancel");
				break;
			default:
				// Every other code is reported as an error, with both the code and the description
				// in the close message.
				Beldelin.purchaseClose("bluePayPurchase  error,message code :" + message.getCode() + "message Desc:" + message.getDesc());
				BeldelinToastUtil.showMessage(activity.getBaseContext(), "bluePayPurchase  error");
				break;
			}
			// Runs after every branch, so each finished payment is followed by Client.exit,
			// pairing with the Client.init call made in purchase.
			Client.exit();
		}

		public final String onPrepared()
		{
			// Each call returns a newly generated tid from ClientHelper.
			return ClientHelper.generateTid();
		}
	}

}
