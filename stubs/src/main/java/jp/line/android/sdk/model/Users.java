// Stand-in for the LINE SDK (line): a list of users; no friend lists are asked for here.
package jp.line.android.sdk.model;

public class Users {
}
