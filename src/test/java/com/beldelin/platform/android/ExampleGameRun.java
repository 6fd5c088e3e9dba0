/*
 * Plays the example game end to end on one channel. play polls game.received until a line starts
 * with the step's prefix, and in each 10 ms round it moves the main looper, hands back a started
 * screen's result, answers each dialog newly shown, and during the purchase step pauses and
 * resumes the game every 2 s. The steps run in a fixed order, init, then WeChat sign-in for
 * xianlai only, then login, buy and exit, because each one waits for the line of the one before.
 * Only the purchase step may end without an answer; every other step fails when its time runs out.
 */
package com.beldelin.platform.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.beldelin.example.GameActivity;
import com.beldelin.platform.android.gamecenter.qq.YsdkLoginDialog;
import com.beldelin.platform.android.gamecenter.xianlai.BaseWXEntryActivity4xianlai;
import com.beldelin.platform.widget.BeldelinProgressDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import standin.Device;

/**
 * The README's run command: plays the example game once under Robolectric against the backend
 * stand-in, on the channel named (none by default), as a player would. The game inits, logs in,
 * enters a server with its role, buys one item (the stand-ins answer unpaid) and exits; what the
 * game receives at each step is printed ("[game] ..."). While it waits the run plays the player's
 * and the system's part: the clock moves, a screen started for a result hands its result back, the
 * game comes back to front after a store page, the player registers in the platform's account
 * dialog, picks QQ in a login chooser, leaves a pay page (back, or its "×") and confirms an exit.
 * mvn test -Dtest=ExampleGameRun [-Dchannel=bili]
 */
public class ExampleGameRun extends GameTestBase {
    private GameActivity game;
    /**
     * Dialogs already answered, so each one is answered once; answer takes back out any dialog it
     * does nothing with, so it is offered again in later rounds and steps.
     */
    private final Set<Dialog> handled = new HashSet<Dialog>();

    @Test
    public void play() {
        // An empty value starts the game with no channel config.
        String channel = System.getProperty("beldelin.channel", "");
        // The system lists the game's task (qitian's init names its top activity).
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // A single running task whose top activity is GameActivity, reported by the
        // ActivityManager.
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), GameActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        game = channel.isEmpty() ? startGame() : startGame("Beldelin.channel", channel);
        play("init", 15000);
        if ("xianlai".equals(channel)) {
            // xianlai's game signs in with WeChat, which answers the app's wxapi entry (in a xianlai build, xianlai's).
            Beldelin.weixinLogin4xl(game, game.loginListener);
            // Each started intent is built as the given class, whatever class the intent names.
            startNext(BeldelinActivity.class);
            startNext(BaseWXEntryActivity4xianlai.class);
        }
        play("login: 0", 15000);
        game.buy("gold_100", 600, "100 gold");
        // A missing purchase line is printed and the run goes on to the exit.
        if (!play("purchase", 10000)) {
            System.out.println("[run] purchase: no answer (the channel's own code reports no unpaid purchase)");
        }
        // Device.confirmExit is set before quit so the exit step gets its confirmation.
        Device.confirmExit = true;
        game.quit();
        play("exit", 15000);
    }

    /** Waits for the game's line that starts with the prefix, playing the player's and the system's part. */
    private boolean play(String prefix, long millis) {
        long start = System.currentTimeMillis();
        // resumed marks the last pause and resume, so they come at most once every 2 s.
        long resumed = start;
        while (game.received.stream().noneMatch(l -> l.startsWith(prefix))) {
            long now = System.currentTimeMillis();
            // Wall-clock timeout: millis is measured with System.currentTimeMillis, not the
            // looper's clock.
            if (now - start > millis) {
                if (prefix.equals("purchase")) {
                    return false;
                }
                throw new AssertionError("the game received no " + prefix + " line");
            }
            // idleFor moves the looper's clock for posted and delayed main-thread work; the sleep
            // below lets real time pass for work on other threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            handBackResult();
            // Iterates over a copy because answering a dialog can show or dismiss others while the
            // loop runs.
            for (Dialog dialog : new ArrayList<Dialog>(ShadowDialog.getShownDialogs())) {
                // add returns false for a dialog already in the set, so a dialog that stays on
                // screen is not answered twice.
                if (dialog.isShowing() && handled.add(dialog)) {
                    answer(dialog, prefix);
                }
            }
            if (prefix.equals("purchase") && now - resumed > 2000) {
                // The player comes back to the game from the store's page.
                resumed = now;
                ShadowInstrumentation.getInstrumentation().callActivityOnPause(game);
                ShadowInstrumentation.getInstrumentation().callActivityOnResume(game);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs main-thread work still pending once the line has arrived.
        idle();
        return true;
    }

    /** What the player (or the window manager) does with a dialog that shows; a dialog it leaves may be met again. */
    private void answer(Dialog dialog, String step) {
        if (dialog instanceof BeldelinLoginAppDialog) {
            fields(dialog).get(0).setText("player1");
            fields(dialog).get(1).setText("secret1");
            tap(dialog, BeldelinLang.getInstance().getRegisterButtonText());
        } else if (dialog instanceof YsdkLoginDialog) {
            ChannelsITest.click(dialog, "用QQ登录");
        } else if (dialog instanceof BeldelinProgressDialog) {
            // A progress dialog gets window focus, as the window manager would give it.
            dialog.onWindowFocusChanged(true);
        } else if (dialog instanceof BeldeLinPaymentDialog) {
            // Back on the payment page is followed by tapping OK on the latest dialog, which back
            // is expected to have shown.
            dialog.onBackPressed();
            tap(latestDialog(), BeldelinLang.getInstance().ok());
        } else if (dialog instanceof BeldelinPaymentAppDialog
                || dialog instanceof com.beldelin.platform.android.gamecenter.qq.YsdkPayDialog
                || dialog instanceof com.beldelin.platform.android.gamecenter.ysdk.YsdkPayDialog) {
            dialog.onBackPressed();
        } else if (step.equals("purchase") && shows(dialog, "×")) {
            tap(dialog, "×");
        } else if (step.equals("exit") && shows(dialog, "确定")) {
            tap(dialog, "确定");
        } else {
            handled.remove(dialog);
        }
    }

    /**
     * Only a view that is actually shown counts, not one that is merely in the dialog's tree.
     */
    private static boolean shows(Dialog dialog, String text) {
        ArrayList<View> views = new ArrayList<View>();
        dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.stream().anyMatch(View::isShown);
    }

    /** The system hands the game the result of a screen it started for a result, once that screen closes. */
    private void handBackResult() {
        // The intent is taken out of the queue here, so each one is met once.
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        // Without a component the target cannot be built here, and it is left alone.
        if (started == null || started.intent.getComponent() == null) {
            return;
        }
        try {
            Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, started.intent).setup().get();
            // Only a screen that finished during setup has a result to hand back; its result code
            // and data go to the game.
            if (screen.isFinishing()) {
                shadowOf(game).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            }
        } catch (ClassNotFoundException e) {
            // a screen of another app: nothing answers here
        }
    }

    /** The system starts the next activity the app asked for, as the given class. */
    private void startNext(Class<? extends Activity> type) {
        // Waits until the app has asked to start an activity, then builds it as the given class
        // with the intent that was asked for.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Robolectric.buildActivity(type, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }
}
