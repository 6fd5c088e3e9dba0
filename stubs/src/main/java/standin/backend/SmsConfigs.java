// Stand-in for the platform backend: the carrier SMS pay config, served as /sdkapi/sms/<pid>/<gameCode>.html.
package standin.backend;

import java.util.HashMap;
import java.util.Map;

final class SmsConfigs {
    private static final Map<String, String> configs = new HashMap<String, String>();

    private SmsConfigs() {
    }

    static void reset() {
        configs.clear();
    }

    static void set(String pid, String gameCode, String json) {
        configs.put(pid + "/" + gameCode, json);
    }

    /** The config of the pid and game code the path names; null (404) when none is set. */
    static String serve(Backend.Request r) {
        String[] parts = r.path.split("/");
        String file = parts[parts.length - 1];
        return configs.get(parts[parts.length - 2] + "/" + file.substring(0, file.length() - ".html".length()));
    }
}
