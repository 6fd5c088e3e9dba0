/*
 * Tracking contract: initialize with a Context, then report paid orders and key-value events.
 */
package com.beldelin.platform.android;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

public interface IBeldelinTracker {
	public void init(Context context);
	public void orderPaySucc(Bundle bundle);
	public void event(Map<String, Object> paraMap);
}
