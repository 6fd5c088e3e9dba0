// Stand-in for the UC/Aligames game SDK (aligames): thrown when an SDK call comes before initSdk.
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
    public AliNotInitException(String message) {
        super(message);
    }
}
