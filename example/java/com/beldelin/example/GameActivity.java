/*
 * Drives the SDK through one session the way a game would: onCreate registers a logout listener
 * and starts init, a successful init calls login, and every successful login or account switch
 * enters server 12 and submits a fixed role. Purchases and exit run only when something calls buy
 * or quit. All SDK answers arrive through callbacks that end in receive, which appends a line to
 * the public received list and prints it, so the list records the order the callbacks came in.
 * Each lifecycle method calls super first and then hands the same event to the BeldelinProxy
 * singleton.
 */
package com.beldelin.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * The example game: it embeds the SDK as a game does. It inits the SDK when it starts, logs in once
 * init is done, then enters a server and submits its role, and buys and exits when the player asks;
 * it forwards its lifecycle to the SDK.
 * Each result it receives is printed and kept in {@link #received}.
 */
public class GameActivity extends Activity {
    /**
     * Public so a caller can read the callback lines in order; each line is the step, a colon,
     * then the value, so init with code 0 gives a line starting "init: 0 ".
     */
    public final List<String> received = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BeldelinProxy.getInstance().setLogoutListener(new Beldelin.LogoutListener() {
            @Override
            public void onLogout(Object object) {
                receive("logout", object);
            }
        });
        BeldelinProxy.getInstance().init(this, new Beldelin.initCallback() {
            @Override
            public void onComplete(int code, Object object) {
                receive("init", code + " " + object);
                // Only code 0 moves on to login; any other init code is recorded and the flow
                // stops there, with no retry.
                if (code == 0) {
                    login();
                }
            }
        });
    }

    public void login() {
        // login and switchAccount share loginListener, so a switched account also goes through
        // enterServer.
        BeldelinProxy.getInstance().doLogin(this, loginListener);
    }

    public void switchAccount() {
        BeldelinProxy.getInstance().reLogin(this, loginListener);
    }

    /**
     * An instance field initializer, so it is already non-null when the init callback calls login.
     */
    public final Beldelin.LoginListener loginListener = new Beldelin.LoginListener() {
        @Override
        public void onComplete(int code, String msg, BeldelinEntity entity) {
            // entity may be null, in which case no uid is appended.
            receive("login", code + " " + msg + (entity == null ? "" : " uid=" + entity.getUserId()));
            if (code == 0) {
                enterServer();
            }
        }
    };

    /** Enters server 12 with the player's role, as the game does after each login. */
    private void enterServer() {
        // The server id is set before the role is submitted.
        BeldelinProxy.getInstance().setBeldelinServerId("12");
        Bundle role = new Bundle();
        role.putString("roleId", "r1");
        role.putString("roleName", "Hero");
        role.putString("roleLevel", "3");
        role.putString("roleBalance", "500");
        role.putString("zoneName", "Zone 1");
        BeldelinProxy.getInstance().submitRoleInfo(this, role);
        // This line is built from the constants above, not from any SDK answer; submitRoleInfo
        // takes no callback here.
        receive("role", "server 12, r1 Hero level 3 balance 500 in Zone 1");
    }

    public void buy(String goodsId, int price, String goodsName) {
        // Quantity is always 1; the callback records the result code and info string.
        BeldelinProxy.getInstance().purchase(this, goodsId, price, 1, goodsName, new Beldelin.PurchaseDialogListener() {
            @Override
            public void onComplete(int code, String info) {
                receive("purchase", code + " " + info);
            }
        });
    }

    public void quit() {
        // Either exit callback may arrive; both are recorded under "exit" with the callback's name
        // so they can be told apart.
        BeldelinProxy.getInstance().exit(this, new Beldelin.ExitCallback() {
            @Override
            public void onComplete() {
                receive("exit", "onComplete");
            }

            @Override
            public void onNodialog() {
                receive("exit", "onNodialog");
            }
        });
    }

    private void receive(String step, Object what) {
        String line = step + ": " + what;
        received.add(line);
        System.out.println("[game] " + line);
    }

    @Override
    protected void onStart() {
        // In every lifecycle method super runs first, then the SDK gets the same event with this
        // activity.
        super.onStart();
        BeldelinProxy.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BeldelinProxy.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BeldelinProxy.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BeldelinProxy.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BeldelinProxy.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BeldelinProxy.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BeldelinProxy.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered, including request codes the game itself uses.
        BeldelinProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
