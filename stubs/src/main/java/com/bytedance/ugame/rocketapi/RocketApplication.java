// Stand-in for the bytedance Rocket game SDK (qianmian): the Application a game's own Application extends.
package com.bytedance.ugame.rocketapi;

import android.app.Application;

public abstract class RocketApplication extends Application {
}
