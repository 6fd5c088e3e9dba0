// Stand-in for the youku game SDK (youku): the base of the SDK's results.
package com.youku.gamesdk.data;

public class Bean {
}
