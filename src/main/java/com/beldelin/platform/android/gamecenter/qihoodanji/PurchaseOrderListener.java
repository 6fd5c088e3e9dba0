/*
 * Receives the platform's reply to Beldelin.getOrder for one 360 payment and decides how that
 * payment goes on. On success it stores the returned order id in the stub's shared orderId field
 * and posts the SDK payment, with the order token, to the UI thread. When the order fails or its
 * data cannot be parsed, an online rate (above 0) stops with a message, and the offline rate (0 or
 * less) pays without an order.
 */
package com.beldelin.platform.android.gamecenter.qihoodanji;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class PurchaseOrderListener implements Beldelin.GetOrderListener {
          final Activity activity;
          final int price;
          final String productName;
          final int rate;
          final String ext1;
          final Beldelin.PurchaseDialogListener listener;
          final BeldelinProxyStubImpl4qihoodanji stub;

          PurchaseOrderListener(BeldelinProxyStubImpl4qihoodanji stub2, Activity activity, int price, String productName, int rate, String ext1,
                   Beldelin.PurchaseDialogListener listener) {
              this.stub = stub2;
              this.activity = activity;
              this.price = price;
              this.productName = productName;
              this.rate = rate;
              this.ext1 = ext1;
              this.listener = listener;
          }

          @Override
          public void onComplete(int error, String msg, BeldelinDataEntity obj) {
              // Hides the dialog that purchase showed, before any branch runs.
              BeldelinToastUtil.hideProgressDialog();
              if (error == 0) {
                  String json = obj.getData();
                  JSONObject jsonObject = null;
                  try {
                      jsonObject = BeldelinUtil.parseJson(json);
                      // Written to the stub so smsPay's dialog callback can see that an order
                      // exists; a missing order_id throws and takes the catch branch.
                      stub.orderId = jsonObject.getString("order_id");
                      final String orderToken = jsonObject.optString("token");
                      // Opening the SDK payment screen is posted to the activity's UI thread.
                      activity.runOnUiThread(new Runnable() {

                          @Override
                          public void run() {
                              stub.sendPayRequest(activity, price, productName, stub.orderId, rate, ext1, orderToken, listener);
                          }

                      });

                  } catch (JSONException e1) {
                      // Same rule as the error branch below: a rate above 0 ends with a toast and
                      // an error, and 0 or less pays with empty order id and token.
                      if (rate > 0) {
                          String tips = "生成订单失败，请稍后再试";
                          BeldelinToastUtil.showMessage(activity, tips);
                          listener.onComplete(-1, tips);
                      } else {
                          stub.sendPayRequest(activity, price, productName, "", rate, ext1, "", listener);
                      }

                  }
              } else {
                  if (rate > 0) {
                      BeldelinToastUtil.showMessage(activity, msg);
                      listener.onComplete(error, msg);
                  } else {
                      stub.sendPayRequest(activity, price, productName, "", rate, ext1, "", listener);
                  }

              }

          }
      }
