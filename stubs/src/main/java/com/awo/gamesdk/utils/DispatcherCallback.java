// Stand-in for the awo game SDK (kuaikan): where a login, switch-account or pay page sends its result (code: the user for login, the JSON pay status for pay).
package com.awo.gamesdk.utils;

public interface DispatcherCallback {
    void onFinish(String code, String desc, String userId);
}
