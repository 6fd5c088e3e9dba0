// Stand-in for the China Telecom egame pay SDK: the answer to its exit dialog.
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
    void exit();

    void cancel();
}
