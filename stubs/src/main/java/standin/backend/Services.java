// Stand-in for the platform backend: version api and apk downloads, push (init, poll, report), start/exit pages, notices, tracking (info.*, start.php, regist.php), ad report and phone rules.
package standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Services {
    private static String latestVersion;
    private static boolean forceUpdate;
    private static String updateNotice;
    private static String updateUrl;
    static String notice;
    private static String startPage;
    private static String exitPage;
    static final Map<String, String> landingFlags = new LinkedHashMap<String, String>();
    private static final List<JSONObject> pushMessages = new ArrayList<JSONObject>();
    private static final Map<String, String> phoneRules = new LinkedHashMap<String, String>();

    static {
        reset();
    }

    private Services() {
    }

    static void reset() {
        latestVersion = null;
        forceUpdate = false;
        updateNotice = "";
        updateUrl = "";
        notice = null;
        startPage = null;
        exitPage = null;
        landingFlags.clear();
        pushMessages.clear();
        phoneRules.clear();
        phoneRules.put("86", "^1[3-9]\\d{9}$");
        phoneRules.put("82", "^0?1[016789]\\d{7,8}$");
        phoneRules.put("81", "^0?[789]0\\d{8}$");
        phoneRules.put("1", "^[2-9]\\d{9}$");
    }

    static void setLatestVersion(String version, boolean force, String notice, String url) {
        latestVersion = version;
        forceUpdate = force;
        updateNotice = notice == null ? "" : notice;
        updateUrl = url == null ? "" : url;
    }

    static void setPages(String start, String exit) {
        startPage = start;
        exitPage = exit;
    }

    /** The page's zip (one index.html) for /pages/startpage.zip or /pages/exitpage.zip; null (404) when none is set. */
    static byte[] page(Backend.Request r) throws IOException {
        String html = "startpage".equalsIgnoreCase(r.act) ? startPage : exitPage;
        if (html == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write(html.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** An apk download: 64 KB made from its path, so each path gets its own content. */
    static byte[] apk(String path) {
        byte[] line = ("apk " + path + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[64 * 1024];
        for (int i = 0; i < out.length; i++) {
            out[i] = line[i % line.length];
        }
        return out;
    }

    static void addPushMessage(int type, String text, String href, String title) {
        try {
            JSONObject m = new JSONObject();
            m.put("type", type);
            m.put("text", text);
            m.put("href", href);
            m.put("title", title);
            pushMessages.add(m);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Offers the latest version when it is newer than currentVersion; else answers with currentVersion itself. */
    static JSONObject version(Backend.Request r) throws JSONException {
        String current = r.get("currentVersion");
        boolean newer = latestVersion != null && compare(latestVersion, current) > 0;
        JSONObject d = new JSONObject();
        d.put("last_version", newer ? latestVersion : current);
        d.put("force_update", newer && forceUpdate);
        d.put("update_type", newer ? (forceUpdate ? 2 : 1) : 0);
        d.put("update_url", newer ? updateUrl : "");
        d.put("update_notice", newer ? updateNotice : "");
        return Backend.reply(0, "success", d);
    }

    private static int compare(String a, String b) {
        String[] x = a.split("[.\\-_]");
        String[] y = b.split("[.\\-_]");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** push.init: polling and logging on (0 = on for the SDK), their urls pointing back here under the host asked for. */
    static JSONObject pushInit(Backend.Request r) throws JSONException {
        if (r.get("pid").isEmpty()) {
            return Backend.reply(3, "No product id.", null);
        }
        String base = "http://" + r.host + "/?act=";
        JSONObject d = new JSONObject();
        d.put("push_on", 0);
        d.put("log_on", 0);
        d.put("push_url", base + "push.poll");
        d.put("log_url", base + "push.log");
        d.put("track_url", base + "push.track");
        d.put("interval_time", 60);
        d.put("t", (int) (System.currentTimeMillis() / 1000));
        String pages = "http://" + r.host + "/pages/";
        d.put("start_url", startPage == null ? "" : pages + "startpage.zip");
        d.put("start_times", startPage == null ? 0 : 1);
        d.put("exit_url", exitPage == null ? "" : pages + "exitpage.zip");
        return Backend.reply(0, "success", d);
    }

    /** Hands out the queued push messages once. */
    static JSONObject pushPoll(Backend.Request r) {
        JSONArray list = new JSONArray();
        for (JSONObject m : pushMessages) {
            list.put(m);
        }
        pushMessages.clear();
        return Backend.reply(0, "success", list);
    }

    /** Reports that are only kept (see Backend.requests()): push.report/log/track, info.action/report, Convert.install, ad.postback. */
    static JSONObject recorded(Backend.Request r) {
        return Backend.reply(0, "success", null);
    }

    /** User.getAdReport: a bare array of the postbacks to send for this install (one, back here, with the ids asked about). */
    static String adReport(Backend.Request r) throws JSONException {
        JSONObject postback = new JSONObject();
        postback.put("url", "http://" + r.host + "/?act=ad.postback&appid=" + URLEncoder.encode(r.get("appid"), StandardCharsets.UTF_8));
        postback.put("reportHeader", new JSONObject().put("Accept", "application/json").toString());
        postback.put("data", "udid=" + URLEncoder.encode(r.get("udid"), StandardCharsets.UTF_8)
                + "&referrer=" + URLEncoder.encode(r.get("referrer"), StandardCharsets.UTF_8));
        return new JSONArray().put(postback).toString();
    }

    static String notice(Backend.Request r) {
        return notice;
    }

    static JSONObject trackingInit(Backend.Request r) throws JSONException {
        JSONObject d = new JSONObject();
        d.put("action", 0); // action reports stay on
        return Backend.reply(0, "success", d);
    }

    /** The caller's address; a loopback caller has no place. */
    static JSONObject ipSearch(Backend.Request r) throws JSONException {
        JSONObject d = new JSONObject();
        d.put("ip", r.remote);
        d.put("country", "");
        d.put("province", "");
        d.put("city", "");
        return Backend.reply(0, "success", d);
    }

    /** start.php: data is a JSON string with a device token and the landing flags set by a test. */
    static JSONObject landingStart(Backend.Request r) throws JSONException {
        if (r.get("product_id").isEmpty()) {
            return Backend.reply(3, "No product id.", null);
        }
        JSONObject d = new JSONObject();
        d.put("token", Backend.md5(r.get("openudid") + "|" + r.get("product_id")));
        for (Map.Entry<String, String> e : landingFlags.entrySet()) {
            d.put(e.getKey(), e.getValue());
        }
        return Backend.reply(0, "success", d.toString());
    }

    /** regist.php: a registration or login report needs the user and the kind. */
    static JSONObject landingLogin(Backend.Request r) {
        if (r.get("user_id").isEmpty() || r.get("log_type").isEmpty()) {
            return Backend.reply(3, "No user.", null);
        }
        return Backend.reply(0, "success", null);
    }

    static JSONObject phoneRules(Backend.Request r) throws JSONException {
        JSONObject rules = new JSONObject();
        for (Map.Entry<String, String> e : phoneRules.entrySet()) {
            rules.put(e.getKey(), e.getValue());
        }
        JSONObject json = new JSONObject();
        json.put("default", rules);
        return json;
    }
}
