// Stand-in for the Downjoy SDK (downjoy): the SDK's application class that a game's application extends.
package com.downjoy;

import android.app.Application;

public class DownjoyApplication extends Application {
}
