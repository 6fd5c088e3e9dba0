// Stand-in for the UC/Aligames game SDK (aligames): thrown when an SDK call gets no activity.
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
    public AliLackActivityException(String message) {
        super(message);
    }
}
