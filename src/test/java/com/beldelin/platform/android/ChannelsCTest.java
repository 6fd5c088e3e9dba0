/*
 * Runs a second group of channels with a local start helper that reads the backend's
 * user.thirdpartylogin request itself instead of using ChannelsATest's assertLogin. Before each
 * test the Device user id and token are set. start checks that the login request carries the
 * channel as suffix and that the SDK user is quoted inside checkSign. Each test then runs the
 * inherited buyUnpaidThenPaid with the channel's unpaid and paid messages, and quits.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beldelin.example.GameActivity;

import org.junit.Before;
import org.junit.Test;

import standin.Device;
import standin.backend.Backend;

/**
 * Channels duanzi, toutiao, duowan, egame, ewan, fangmao, fgwan, guopan through the example game:
 * init, SDK sign-in → user.thirdpartylogin, order → SDK payment (unpaid, then paid), exit.
 */
public class ChannelsCTest extends GameTestBase {

    @Before
    public void sdkUser() {
        // start's sdkUser argument must be one of these two values: channels that sign in by id
        // pass 20002, those that sign in by token pass tok-20002.
        Device.userId = "20002";
        Device.userToken = "tok-20002";
    }

    /** Starts the game on the channel: init, then the SDK user logs in at the backend under the channel's suffix. */
    private static GameActivity start(String channel, String init, String sdkUser, Object... meta) {
        // Builds the key/value list startGame takes, with the channel pair first and any extra
        // metadata after it; with no meta, start("egame", ...) gives {"Beldelin.channel",
        // "egame"}.
        Object[] all = new Object[meta.length + 2];
        all[0] = "Beldelin.channel";
        all[1] = channel;
        System.arraycopy(meta, 0, all, 2, meta.length);
        GameActivity game = startGame(all);
        assertEquals("init: " + init, received(game, "init"));
        // The login result is taken before Backend.last is read, so the request checked below is
        // the one this login made.
        String login = received(game, "login: 0");
        Backend.Request request = Backend.last("user.thirdpartylogin");
        assertEquals(channel, request.get("suffix"));
        // The SDK user must appear as a quoted JSON string inside checkSign, for example "20002";
        // on failure the message shows the whole checkSign.
        assertTrue(request.get("checkSign"), request.get("checkSign").contains("\"" + sdkUser + "\""));
        // The uid in the login line is Beldelin's own user id after the backend login, not the
        // SDK's 20002.
        assertEquals("login: 0 success uid=" + Beldelin.getUserId(), login);
        return game;
    }

    @Test
    public void duanzi() {
        GameActivity game = start("duanzi", "0 success", "20002");
        buyUnpaidThenPaid(game, "duanzi", "-1 duanzi onPayment cancel", "0 duanzi onPaymentCompleted");
        game.quit();
        assertEquals("exit: onNodialog", received(game, "exit"));
    }

    @Test
    public void toutiao() {
        GameActivity game = start("toutiao", "0 success", "20002");
        buyUnpaidThenPaid(game, "toutiao", "-1 toutiao onPayment cancel", "0 toutiao onPaymentCompleted");
        game.quit();
        assertEquals("exit: onNodialog", received(game, "exit"));
    }

    @Test
    public void duowan() {
        GameActivity game = start("duowan", "0 finish", "20002");
        // duowan reports its cancel with code 0, the same code as success, so only the message
        // tells the two apart.
        buyUnpaidThenPaid(game, "duowan", "0 duowan onPayCancel", "0 duowan onPaySuccess");
        game.quit();
        assertEquals("exit: onComplete", received(game, "exit"));
    }

    @Test
    public void egame() {
        GameActivity game = start("egame", "0 finish", "tok-20002");
        buyUnpaidThenPaid(game, "egame", "0 egame payCancel", "0 egame paySuccess");
        game.quit();
        assertEquals("exit: onComplete", received(game, "exit"));
    }

    @Test
    public void ewan() {
        GameActivity game = start("ewan", "0 init finish", "20002");
        // ewan uses -101 for the unpaid result instead of -1.
        buyUnpaidThenPaid(game, "ewan", "-101 取消充值", "0 完成充值");
        game.quit();
        assertEquals("exit: onComplete", received(game, "exit"));
    }

    @Test
    public void fangmao() {
        GameActivity game = start("fangmao", "0 init finish", "tok-20002");
        buyUnpaidThenPaid(game, "fangmao", "-101 充值出错", "0 完成充值");
        game.quit();
        assertEquals("exit: onNodialog", received(game, "exit"));
    }

    @Test
    public void fgwan() {
        GameActivity game = start("fgwan", "0 init finish", "20002");
        buyUnpaidThenPaid(game, "fgwan", "-1 fgwan pay onFailture", "0 fgwan pay close");
        game.quit();
        // For fgwan, quitting opens a dialog, and the exit report arrives only after its confirm
        // button is tapped.
        tap(latestDialog(), "确定");
        assertEquals("exit: onComplete", received(game, "exit"));
    }

    @Test
    public void guopan() {
        GameActivity game = start("guopan", "0 init finish", "20002");
        // guopan reports the unpaid attempt with a positive code, 2.
        buyUnpaidThenPaid(game, "guopan", "2 用户取消", "0 购买成功");
        game.quit();
        assertEquals("exit: onComplete", received(game, "exit"));
    }
}
