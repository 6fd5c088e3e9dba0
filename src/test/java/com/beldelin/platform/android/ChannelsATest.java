package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;

import androidx.test.platform.app.InstrumentationRegistry;

import com.beldelin.example.GameActivity;

import org.junit.Test;

import standin.Device;
import standin.backend.Backend;

/** Channels aligames, anfan, anzhi, appchina, caohua, baidu, baidudanji, bbyx through the example game (issue 10). */
public class ChannelsATest extends GameTestBase {

    @Test
    public void anfan() {
        GameActivity game = startGame("Beldelin.channel", "anfan");
        assertEquals("init: 0 finish", received(game, "init"));
        String login = received(game, "login");
        System.out.println(login + " " + Backend.last("user.thirdpartylogin"));
        game.buy("gem", 600, "Gem");
        await(() -> Backend.lastOrderId() != null);
        System.out.println(Backend.requests());
    }
}
