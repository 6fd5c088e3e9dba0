// Stand-in for the egame user SDK (egame): the sign-in result.
package egame.terminal.usersdk;

public interface CallBackListener {
    void onSuccess(String userJson);

    void onCancel();

    void onFailed(int errorCode);
}
