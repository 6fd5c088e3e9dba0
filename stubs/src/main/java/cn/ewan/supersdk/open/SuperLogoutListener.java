// Stand-in for the ewan super SDK (ewan): the exit dialog's result.
package cn.ewan.supersdk.open;

public interface SuperLogoutListener {
    void onGamePopExitDialog();

    void onGameExit();
}
