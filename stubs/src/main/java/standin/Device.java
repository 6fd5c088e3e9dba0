// Stand-in switch shared by the third-party SDK stand-ins: what the device user does
// (who is signed in to a store or game-center account, whether a payment is paid, whether an exit is confirmed).
package standin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Device {
    public static final String DEFAULT_USER_ID = "10001";
    public static final String DEFAULT_USER_TOKEN = "token-10001";

    /** The account the sign-in stand-ins hand back. */
    public static String userId = DEFAULT_USER_ID;
    public static String userToken = DEFAULT_USER_TOKEN;
    /** The signed-in user's age, as real-name checks report it. */
    public static int age = 30;
    /** Store and billing stand-ins answer unpaid unless a test sets this. */
    public static boolean paid = false;
    /** Whether the user confirms a channel's exit page (its "exit" ends the process); else they keep playing. */
    public static boolean confirmExit = false;
    /** The signed-in user's friends (their ids), as social stand-ins list them. */
    public static final List<String> friends = new CopyOnWriteArrayList<>();

    private Device() {
    }

    public static void reset() {
        userId = DEFAULT_USER_ID;
        userToken = DEFAULT_USER_TOKEN;
        age = 30;
        paid = false;
        confirmExit = false;
        friends.clear();
    }
}
