// Stand-in for HMS Agent / HMS game and pay APIs (huawei): connects at once, signs in the shared stand-in user at once (a certified adult), pays only when the switch says paid (otherwise the player cancels).
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationInfoHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationIntentHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;
import com.huawei.hms.support.api.pay.PayResultInfo;

import standin.Device;

public final class HMSAgent {
    /** Result code of a payment the player cancelled. */
    private static final int PAY_CANCELED = 30000;
    /** Result code when there is no certification screen to open (the stand-in player is certified). */
    private static final int NO_CERTIFICATION_SCREEN = -1;

    public static final class AgentResultCode {
        public static final int HMSAGENT_SUCCESS = 0;
    }

    public static void init(Application app) {
    }

    public static void connect(Activity activity, final ConnectHandler handler) {
        post(() -> handler.onConnect(AgentResultCode.HMSAGENT_SUCCESS));
    }

    public static void checkUpdate(Activity activity, final CheckUpdateHandler handler) {
        post(() -> handler.onResult(AgentResultCode.HMSAGENT_SUCCESS));
    }

    public static void destroy() {
    }

    public static final class Game {
        public static void login(final LoginHandler handler, int forceLogin) {
            final GameUserData user = new GameUserData(Device.userId, 0, Device.userToken,
                    String.valueOf(System.currentTimeMillis()), 1);
            post(() -> handler.onResult(AgentResultCode.HMSAGENT_SUCCESS, user));
        }

        public static void getCertificationInfo(final GetCertificationInfoHandler handler) {
            post(() -> handler.onResult(AgentResultCode.HMSAGENT_SUCCESS, new PlayerCertificationInfo(new Status(0), 1)));
        }

        public static void getCertificationIntent(final GetCertificationIntentHandler handler) {
            post(() -> handler.onResult(NO_CERTIFICATION_SCREEN, null));
        }

        public static void savePlayerInfo(GamePlayerInfo info, final SaveInfoHandler handler) {
            post(() -> handler.onResult(AgentResultCode.HMSAGENT_SUCCESS));
        }

        public static void showFloatWindow(Activity activity) {
        }

        public static void hideFloatWindow(Activity activity) {
        }
    }

    public static final class Pay {
        public static void pay(PayReq request, final PayHandler handler) {
            if (Device.paid) {
                post(() -> handler.onResult(AgentResultCode.HMSAGENT_SUCCESS, new PayResultInfo()));
            } else {
                post(() -> handler.onResult(PAY_CANCELED, null));
            }
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
