// Stand-in for the LINE SDK (line): the signed-in user's profile; the game reads nothing from it.
package jp.line.android.sdk.model;

public class Profile {
}
