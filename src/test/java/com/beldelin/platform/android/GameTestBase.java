/*
 * Gives the SDK's Robolectric tests a shared harness. One backend is started once and reset before
 * every test, and the SDK's static state is cleared after each test. Helpers launch the example
 * game and drive it like a player. startGame merges the test's meta-data into the application
 * info, runs the SDK's application hooks, then builds the game activity. await and received pump
 * the main looper until worker threads have answered, and the dialog helpers walk a dialog's view
 * tree to read its page, fill its fields and tap its text. A test must call startGame before the
 * dialog or received helpers, because they only act on what the game has shown or recorded.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.beldelin.example.GameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.Device;
import standin.backend.Backend;

/**
 * Runs the SDK inside the example game against the backend stand-in: each test starts the game
 * with the meta-data it needs on top of the example manifest's, and acts as the player.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * Static, so the backend is started once per test run and shared by every class that extends
     * this base; between tests only its state is reset.
     */
    private static Backend backend;

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            backend = Backend.start().useAsProxy();
        }
        // Both resets run before every test, the first included, so requests, users and device
        // flags from one test never reach the next.
        Backend.reset();
        Device.reset();
    }

    @After
    public void clearSdk() {
        // These SDK fields are static and outlive each test's activity and application, so without
        // clearing them the next startGame would begin with old meta-data, listeners or goods id.
        Beldelin.metaData.clear();
        BeldelinProxy.getInstance().stub = null;
        BeldelinProxy.getInstance().logoutListener = null;
        BeldelinProxy.getInstance().purchaseListener = null;
        BeldelinProxy.goodsID = "";
        BeldelinConf.filterParams("").clear();
        // Pending orders live in the first test's files folder for the whole run: drop them.
        try {
            // orderDir is private, so it is read by reflection from the SDK's order list instance
            // for the current application.
            Field orderDir = BeldelinOrderListUtil.class.getDeclaredField("orderDir");
            orderDir.setAccessible(true);
            File dir = (File) orderDir.get(BeldelinOrderListUtil.getInstance(RuntimeEnvironment.getApplication()));
            // A null folder gives an empty array, so the loop does nothing.
            for (File pending : dir == null ? new File[0] : dir.listFiles()) {
                pending.delete();
            }
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes a test failure rather than a checked exception the
            // After method cannot throw.
            throw new AssertionError(e);
        }
    }

    /** Starts the example game as its host would, with extra meta-data ("key", value, ...). */
    protected static GameActivity startGame(Object... metaData) {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        Bundle extra = new Bundle();
        // Reads the varargs two at a time, key at the even index and value after it. Booleans stay
        // booleans; anything else becomes a string, so the number 600 is stored as "600". An odd
        // count makes the last key read past the end of the array.
        for (int i = 0; i < metaData.length; i += 2) {
            Object value = metaData[i + 1];
            if (value instanceof Boolean) {
                extra.putBoolean((String) metaData[i], (Boolean) value);
            } else {
                extra.putString((String) metaData[i], String.valueOf(value));
            }
        }
        // putAll on top of the manifest's meta-data, so a key given here replaces the manifest's
        // value.
        info.metaData.putAll(extra);
        // Cleared again just before the application hooks run, so they start with no meta-data and
        // no stub left over from earlier in the same test.
        Beldelin.metaData.clear();
        BeldelinProxy.getInstance().stub = null;
        // attachBaseContext before onCreate, the order the system uses for an application.
        BeldelinApplication.attachBaseContext(app);
        BeldelinApplication.onCreate(app);
        // setup drives the activity through create, start and resume; the idle that follows runs
        // the main-thread work those steps queued.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        idle();
        return game;
    }

    /** Runs the main looper until the condition holds, letting worker threads and the backend answer. */
    protected static void await(BooleanSupplier condition) {
        // A 15-second limit, in milliseconds, so a condition that never holds fails the test
        // instead of hanging it.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each pass runs main-thread callbacks posted by worker threads, then sleeps 10 ms so
            // those threads and the backend get time to answer.
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs whatever the callback that met the condition posted, before the
        // caller asserts.
        idle();
    }

    protected static void idle() {
        // Runs every task queued on the paused main looper, including tasks those tasks post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the game to have received a line that starts with the prefix, and returns it. */
    protected static String received(GameActivity game, String prefix) {
        await(() -> game.received.stream().anyMatch(l -> l.startsWith(prefix)));
        // Returns the latest matching line, not the first: the reduce keeps b. With "purchase: 1"
        // then "purchase: 0" recorded, it returns "purchase: 0".
        return game.received.stream().filter(l -> l.startsWith(prefix)).reduce((a, b) -> b).get();
    }

    /** Buys a 6.00 item unpaid, then paid; each purchase makes its order at the backend under the channel. */
    protected static void buyUnpaidThenPaid(GameActivity game, String channel, String unpaid, String paid) {
        // The first buy comes before Device.paid is set here and the second after, so the two
        // answers show the unpaid and the paid outcome.
        game.buy("gem", 600, "Gem");
        assertEquals("purchase: " + unpaid, received(game, "purchase"));
        Device.paid = true;
        game.buy("gem", 600, "Gem");
        // Waits for a second purchase line; otherwise received would return the first one at once.
        await(() -> game.received.stream().filter(l -> l.startsWith("purchase")).count() == 2);
        assertEquals("purchase: " + paid, received(game, "purchase"));
        assertEquals(2, Backend.requests("getorderid").size());
        assertEquals("/proxy/" + channel + "/getorderid.php", Backend.last("getorderid").path);
    }

    /**
     * Runs queued main-thread work first, so a dialog posted for showing is already the latest
     * one.
     */
    protected static Dialog latestDialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The address the dialog's web page loaded. */
    protected static String loadedUrl(Dialog dialog) {
        List<WebView> pages = new ArrayList<WebView>();
        collect(dialog.getWindow().getDecorView(), WebView.class, pages);
        // Takes the first WebView in depth-first order; a dialog without one makes get(0) throw.
        return shadowOf(pages.get(0)).getLastLoadedUrl();
    }

    /** The dialog's text fields, in order, as the player sees them. */
    protected static List<EditText> fields(Dialog dialog) {
        List<EditText> found = new ArrayList<EditText>();
        collect(dialog.getWindow().getDecorView(), EditText.class, found);
        return found;
    }

    /** Taps the dialog's visible view that shows the text. */
    protected static void tap(Dialog dialog, String text) {
        List<TextView> views = new ArrayList<TextView>();
        collect(dialog.getWindow().getDecorView(), TextView.class, views);
        for (TextView view : views) {
            // EditText is skipped because it extends TextView and could hold the same typed text.
            // isShown rules out hidden views, and the first match in depth-first order is the one
            // clicked.
            if (!(view instanceof EditText) && view.isShown() && text.contentEquals(view.getText())) {
                view.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /**
     * Depth-first, parents before children, so the list follows the view tree's order.
     */
    private static <T> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }
}
