// Stand-in for the KLSDK (dadatu): the SDK's application class that a game's application extends.
package com.ddtsdk.common;

import android.app.Application;

public class KLApplication extends Application {
}
