// Stand-in for the WeChat open SDK: WeChat is installed, the device user (standin.Device) signs in and
// shares at once and pays as standin.Device.paid says; WeChat answers by starting the app's
// <package>.wxapi.WXEntryActivity (WXPayEntryActivity for payments) with the response in its extras.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import standin.Device;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context, appId);
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return appId != null && !appId.isEmpty();
        }

        @Override
        public boolean isWXAppInstalled() {
            // Always true in this stub, unlike the WeChat SDK, which checks whether the WeChat app
            // is actually installed on the device.
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            // Always true in this stub; the WeChat SDK instead checks whether the installed WeChat
            // version supports the open API.
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // This stub answers at once without opening WeChat, whereas the real sendReq launches
            // the WeChat app and the reply comes back after the user acts there.
            final BaseResp resp = answer(req);
            if (resp == null) {
                return false;
            }
            resp.transaction = req.transaction;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Bundle extras = new Bundle();
                    resp.toBundle(extras);
                    String entry = resp instanceof PayResp ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
                    Intent intent = new Intent().setClassName(context.getPackageName(), context.getPackageName() + entry)
                            .putExtras(extras);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            });
            return true;
        }

        /** What the user does in WeChat with the request. */
        private BaseResp answer(BaseReq req) {
            if (req instanceof SendAuth.Req) {
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.code = Device.userToken;
                resp.state = ((SendAuth.Req) req).state;
                return resp;
            }
            if (req instanceof PayReq) {
                PayResp resp = new PayResp();
                resp.errCode = Device.paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
                resp.extData = ((PayReq) req).extData;
                return resp;
            }
            if (req instanceof SendMessageToWX.Req) {
                return new SendMessageToWX.Resp();
            }
            return null;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || !extras.containsKey("wx.type")) {
                return false;
            }
            BaseResp resp;
            switch (extras.getInt("wx.type")) {
                case 1: resp = new SendAuth.Resp(); break;
                case 2: resp = new SendMessageToWX.Resp(); break;
                case 5: resp = new PayResp(); break;
                default: return false;
            }
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }
    }
}
