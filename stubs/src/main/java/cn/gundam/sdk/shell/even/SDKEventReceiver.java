// Stand-in for the UC/Aligames game SDK (aligames): base class of the game's event receiver; UCGameSdk calls its @Subscribe methods.
package cn.gundam.sdk.shell.even;

public class SDKEventReceiver {
    public SDKEventReceiver() {
    }
}
