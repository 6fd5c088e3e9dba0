package com.beldelin.platform.android;

import android.app.Dialog;

import com.beldelin.example.GameActivity;

import org.junit.Test;

/**
 * The README's run command: plays the example game once under Robolectric against the backend
 * stand-in, as a player would. The game inits and logs in (with no channel the player registers
 * "player1" in the account dialog), buys one item (with no channel the player leaves the payment
 * page with back; a channel's store stand-in answers unpaid) and exits; what the game receives at
 * each step is printed ("[game] ...").
 * mvn test -Dtest=ExampleGameRun [-Dchannel=bili]
 */
public class ExampleGameRun extends GameTestBase {
    @Test
    public void play() {
        String channel = System.getProperty("beldelin.channel", "");
        GameActivity game = channel.isEmpty() ? startGame() : startGame("Beldelin.channel", channel);
        received(game, "init");
        if (channel.isEmpty()) {
            Dialog dialog = latestDialog();
            fields(dialog).get(0).setText("player1");
            fields(dialog).get(1).setText("secret1");
            tap(dialog, BeldelinLang.getInstance().getRegisterButtonText());
        }
        received(game, "login");
        game.buy("gold_100", 600, "100 gold");
        Dialog page = latestDialog();
        if (channel.isEmpty() && page instanceof BeldeLinPaymentDialog) {
            page.onBackPressed();
            tap(latestDialog(), BeldelinLang.getInstance().ok());
        }
        received(game, "purchase");
        game.quit();
        received(game, "exit");
    }
}
