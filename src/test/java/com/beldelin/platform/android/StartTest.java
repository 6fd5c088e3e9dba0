/*
 * Robolectric tests that start GameActivity and check, through the lines the game records, the
 * SDK's init parameters, a login through its login dialog against Backend, a logout followed by a
 * second login, and the exit path. Each test adds its Backend users before startGame, drives the
 * dialog with logIn, and reads or waits for the game's reported lines with received and await.
 * logIn asserts that the newest dialog is a BeldelinLoginAppDialog, so it may only be called while
 * that dialog is up.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.beldelin.example.GameActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

/** The start: init, login through the router, logout and re-login, exit. */
public class StartTest extends GameTestBase {
    /**
     * Hands back the dialog it used, so a test can check afterwards whether it closed (accepted)
     * or stayed open (rejected).
     */
    private static Dialog logIn(String user, String password) {
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof BeldelinLoginAppDialog);
        fields(dialog).get(0).setText(user);
        fields(dialog).get(1).setText(password);
        tap(dialog, BeldelinLang.getInstance().getSignInButtonText());
        return dialog;
    }

    @Test
    public void initReportsToTheGameWithTheSdkParams() {
        GameActivity game = startGame();
        assertEquals("init: 0 finish", received(game, "init"));
        assertEquals("test", Beldelin.getLocation());
        assertEquals("1000", Beldelin.getProductId());
        assertEquals("cn", Beldelin.getLang());
    }

    @Test
    public void loginDialogLogsInAtTheBackend() {
        String uid = Backend.addUser("alice", "secret1");
        GameActivity game = startGame();
        Dialog dialog = logIn("alice", "secret1");
        assertEquals("login: 0 success uid=" + uid, received(game, "login"));
        assertTrue(Beldelin.isLogin());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void wrongPasswordShowsTheBackendsMessageAndEmptyFieldsSendNothing() {
        Backend.addUser("alice", "secret1");
        GameActivity game = startGame();
        Dialog dialog = logIn("alice", "");
        assertTrue(Backend.requests("user.phonelogin").isEmpty());
        logIn("alice", "wrong");
        // The wrong password does go out, so wait for both the user.phonelogin request and the
        // toast before checking that the dialog stayed open.
        await(() -> !Backend.requests("user.phonelogin").isEmpty() && ShadowToast.getLatestToast() != null);
        assertTrue(dialog.isShowing());
        assertFalse(Beldelin.isLogin());
        assertTrue(game.received.stream().noneMatch(l -> l.startsWith("login")));
    }

    @Test
    public void reLoginLogsOutThenLogsInAgain() {
        Backend.addUser("alice", "secret1");
        Backend.addUser("bob", "secret2");
        GameActivity game = startGame();
        logIn("alice", "secret1");
        received(game, "login: 0");
        game.switchAccount();
        assertEquals("logout: success", received(game, "logout"));
        assertFalse(Beldelin.isLogin());
        logIn("bob", "secret2");
        // alice's "login: 0" line is still in game.received, so a count of 2 means bob's login has
        // arrived as well.
        await(() -> game.received.stream().filter(l -> l.startsWith("login: 0")).count() == 2);
        assertEquals("bob", Beldelin.getUname());
    }

    @Test
    public void exitWithoutAnExitPageTellsTheGame() {
        GameActivity game = startGame();
        game.quit();
        assertEquals("exit: onNodialog", received(game, "exit"));
    }
}
