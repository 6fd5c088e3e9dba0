// Stand-in for Android's activity results, shared by the store stand-ins: a screen they open for a result answers at once.
package standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public final class ActivityResults {
    private ActivityResults() {
    }

    /** Hands the result to the activity's onActivityResult on the main looper, as Android does when the screen closes. */
    public static void deliver(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        // Unlike Android, no screen is started, and the activity is neither paused nor resumed
        // around the result.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onResult.setAccessible(true);
                    onResult.invoke(activity, requestCode, resultCode, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
