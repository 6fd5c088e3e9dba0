// Stand-in for the platform backend: accounts (login, register, third-party, bindings, captcha, inheritance, real name) and game servers.
package standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import javax.imageio.ImageIO;

final class Accounts {
    // retcodes
    private static final int WRONG_PASSWORD = 1;
    private static final int NAME_TAKEN = 2;
    private static final int BAD_PARAMS = 3;
    private static final int NO_ACCOUNT = 4;
    private static final int BAD_CAPTCHA = 5;
    private static final int NOT_LOGGED_IN = 6;
    private static final int BAD_CODE = 7;

    static final class User {
        final String uid;
        final String person;
        String name;
        String pass;
        String mobile = "";
        String email = "";
        String realName = "";
        String idcard = "";
        String inheritPass = "";
        String migrationCode = "";
        String lastServer = "";
        int mark2;
        long onlineSince;
        final Map<String, JSONObject> roles = new LinkedHashMap<String, JSONObject>();

        User(String uid, String name, String pass) {
            this.uid = uid;
            this.name = name;
            this.pass = pass;
            this.person = Backend.md5("person:" + uid + ":" + random.nextLong());
        }
    }

    private static final SecureRandom random = new SecureRandom();
    private static final Map<String, User> byName = new HashMap<String, User>();
    private static final Map<String, User> bySso = new HashMap<String, User>();
    private static final Map<String, User> byThirdParty = new HashMap<String, User>();
    static final Map<String, String> captchas = new HashMap<String, String>();
    static final Map<String, String> mobileCodes = new HashMap<String, String>();
    static final Map<String, String> emailCodes = new HashMap<String, String>();
    static String lastCaptcha;
    private static final List<JSONObject> servers = new ArrayList<JSONObject>();
    private static int nextUid;

    static {
        reset();
    }

    private Accounts() {
    }

    static void reset() {
        byName.clear();
        bySso.clear();
        byThirdParty.clear();
        captchas.clear();
        mobileCodes.clear();
        emailCodes.clear();
        lastCaptcha = null;
        nextUid = 100001;
        servers.clear();
        servers.add(server("1", "S1 Dawn", "s1.game.sandbox.example", "9001", "2024-01-01"));
        servers.add(server("2", "S2 Dusk", "s2.game.sandbox.example", "9002", "2024-06-01"));
    }

    static String addUser(String name, String md5Pass) {
        User u = new User(String.valueOf(nextUid++), name, md5Pass);
        byName.put(name, u);
        return u.uid;
    }

    static String uidOf(String name) {
        User u = byName.get(name);
        return u == null ? null : u.uid;
    }

    static void setMark2(String name, int mark2) {
        byName.get(name).mark2 = mark2;
    }

    static void setPlayed(String name, String idcard, int minutes) {
        User u = byName.get(name);
        u.idcard = idcard;
        u.onlineSince = System.currentTimeMillis() - minutes * 60000L;
    }

    // ---- login and registration ----

    static JSONObject login(Backend.Request r) {
        String name = r.get("username");
        String pass = r.get("userpass");
        if (name.isEmpty() || pass.isEmpty()) {
            return Backend.reply(BAD_PARAMS, "Please enter your account and password.", null);
        }
        JSONObject refused = checkCaptcha(r);
        if (refused != null) {
            return refused;
        }
        User u = byName.get(name);
        if (u == null) {
            return Backend.reply(NO_ACCOUNT, "The account does not exist.", null);
        }
        if (!u.pass.equals(pass)) {
            return Backend.reply(WRONG_PASSWORD, "Incorrect password.", null);
        }
        return entity(r, u, false, null, newSession(u));
    }

    static JSONObject register(Backend.Request r) {
        String name = r.get("user_name");
        String pass = r.get("password");
        if (name.isEmpty() || pass.isEmpty()) {
            return Backend.reply(BAD_PARAMS, "Please enter your account and password.", null);
        }
        if (byName.containsKey(name)) {
            return Backend.reply(NAME_TAKEN, "This account name is already taken.", null);
        }
        addUser(name, pass);
        User u = byName.get(name);
        return entity(r, u, true, null, newSession(u));
    }

    /** The account is keyed by suffix + the id found in checkSign; it is created at the first login. */
    static JSONObject thirdPartyLogin(Backend.Request r) throws JSONException {
        String suffix = r.get("suffix");
        if (r.get("checkSign").contains("\"init\":")) {
            // a channel's sign request before its SDK's login (samsung: {"init":"2","appid",...}): retdata {"sign"}
            JSONObject sign = new JSONObject().put("sign", Backend.md5(suffix + "|" + r.get("checkSign")));
            return Backend.reply(0, "success", null).put("retdata", sign.toString());
        }
        String id = thirdPartyId(r.get("checkSign"));
        if (suffix.isEmpty() || id.isEmpty()) {
            return Backend.reply(BAD_PARAMS, "Third-party login data is missing.", null);
        }
        String key = suffix + ":" + id;
        User u = byThirdParty.get(key);
        boolean isNew = u == null;
        if (isNew) {
            addUser(id + "@" + suffix, "");
            u = byName.get(id + "@" + suffix);
            byThirdParty.put(key, u);
        }
        JSONObject data = new JSONObject();
        data.put("suffix", suffix);
        data.put("id", id);
        if ("xianlai".equals(suffix)) {
            data.put("gid", u.uid); // xianlai: the account's game id, which its web pay asks for
        }
        return entity(r, u, isNew, data.toString(), newSession(u));
    }

    private static final String[] ID_KEYS = {"uid", "userId", "user_id", "userid", "openid", "openId", "id", "sid",
            "gid", "game_id", "accountId", "account_id", "wxToken", "access_token", "accessToken", "token", "cptoken", "oauth_token",
            "authCode", "code", "playerId", "uin", "supersdk_uid"};

    /** The first id-like value of the checkSign JSON (a blob we issued earlier gives its "id"); a bare token is the id itself. */
    private static String thirdPartyId(String checkSign) {
        JSONObject json;
        try {
            json = new JSONObject(checkSign);
        } catch (JSONException e) {
            return checkSign.trim();
        }
        if (json.length() == 1 && json.optJSONObject(json.keys().next()) != null) {
            json = json.optJSONObject(json.keys().next()); // a login under one key, e.g. xianlai's {"wx":{...}}
        }
        for (String key : ID_KEYS) {
            String v = json.optString(key, "").trim();
            if (v.isEmpty() || "null".equals(v)) {
                continue;
            }
            if (v.startsWith("{")) {
                try {
                    v = new JSONObject(v).optString("id", "");
                } catch (JSONException e) {
                    v = "";
                }
                if (v.isEmpty()) {
                    continue;
                }
            }
            return v;
        }
        return "";
    }

    /** Guest → account: renames the guest account and sets the new password, keeping its uid. */
    static JSONObject convertGuest(Backend.Request r) {
        String guest = r.get("user_name");
        String newName = r.get("new_user_name");
        String newPass = r.get("new_password");
        if (guest.isEmpty() || newName.isEmpty() || newPass.isEmpty()) {
            return Backend.reply(BAD_PARAMS, "Please enter your account and password.", null);
        }
        User u = byName.get(guest);
        if (u == null) {
            return Backend.reply(NO_ACCOUNT, "The account does not exist.", null);
        }
        if (!u.pass.equals(r.get("password"))) {
            return Backend.reply(WRONG_PASSWORD, "Incorrect password.", null);
        }
        if (!r.get("klsso").isEmpty() && bySso.get(r.get("klsso")) != u) {
            return Backend.reply(NOT_LOGGED_IN, "Please log in again.", null);
        }
        if (byName.containsKey(newName)) {
            return Backend.reply(NAME_TAKEN, "This account name is already taken.", null);
        }
        byName.remove(guest);
        u.name = newName;
        u.pass = newPass;
        byName.put(newName, u);
        return entity(r, u, false, null, session(r, u));
    }

    static JSONObject changePassword(Backend.Request r) {
        String name = r.get("user_name");
        String newPass = r.get("new_password");
        if (name.isEmpty() || newPass.isEmpty()) {
            return Backend.reply(BAD_PARAMS, "Please enter your account and password.", null);
        }
        JSONObject refused = checkCaptcha(r);
        if (refused != null) {
            return refused;
        }
        User u = byName.get(name);
        if (u == null) {
            return Backend.reply(NO_ACCOUNT, "The account does not exist.", null);
        }
        if (!u.pass.equals(r.get("password"))) {
            return Backend.reply(WRONG_PASSWORD, "Incorrect password.", null);
        }
        u.pass = newPass;
        return entity(r, u, false, null, session(r, u));
    }

    // ---- captcha ----

    /** A PNG of a new 4-digit code for the device in {@code r} (RSA-encrypted auto id). */
    static Object captcha(Backend.Request r) throws Exception {
        String device = Rsa.decrypt(r.get("r"));
        if (device == null) {
            return Backend.reply(BAD_PARAMS, "Invalid device.", null);
        }
        String code = digits(4);
        captchas.put(device, code);
        lastCaptcha = code;
        return drawCode(code);
    }

    /** When a captcha was issued to the request's device, usercode must match it (then it is used up). */
    private static JSONObject checkCaptcha(Backend.Request r) {
        String device = Rsa.decrypt(r.get("deviceId"));
        String pending = captchas.get(device == null ? r.get("deviceId") : device);
        if (pending == null) {
            return null;
        }
        if (!pending.equalsIgnoreCase(r.get("usercode"))) {
            return Backend.reply(BAD_CAPTCHA, "Incorrect verification code.", null);
        }
        captchas.values().remove(pending);
        return null;
    }

    private static final String[] FONT = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111",
            "111101111001111"};

    private static byte[] drawCode(String code) throws Exception {
        int cell = 6;
        int w = code.length() * 4 * cell + 2 * cell;
        int h = 7 * cell;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        fill(img, 0, 0, w, h, 0xF2F2EC);
        for (int i = 0; i < 40; i++) {
            fill(img, random.nextInt(w), random.nextInt(h), 2, 2, 0xB0B0C8);
        }
        for (int i = 0; i < code.length(); i++) {
            String bits = FONT[code.charAt(i) - '0'];
            int x0 = cell + i * 4 * cell;
            int y0 = cell / 2 + random.nextInt(cell);
            for (int p = 0; p < 15; p++) {
                if (bits.charAt(p) == '1') {
                    fill(img, x0 + (p % 3) * cell, y0 + (p / 3) * cell, cell, cell, 0x283C78);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void fill(BufferedImage img, int x, int y, int w, int h, int rgb) {
        for (int i = x; i < Math.min(x + w, img.getWidth()); i++) {
            for (int j = y; j < Math.min(y + h, img.getHeight()); j++) {
                img.setRGB(i, j, rgb);
            }
        }
    }

    // ---- inheritance ----

    /**
     * One act name serves several calls, told apart by what they send: uname+pass = log in with the
     * inheritance password; pass+rpass = set it; newsetinherit with klsso = issue a one-time migration
     * code (randpwd); otherwise pass (RSA) is a migration code to take the account over on this device.
     */
    static JSONObject inherit(Backend.Request r) throws Exception {
        if (!r.get("uname").isEmpty()) {
            User u = byName.get(r.get("uname"));
            if (u == null) {
                return Backend.reply(NO_ACCOUNT, "The account does not exist.", null);
            }
            if (u.inheritPass.isEmpty() || !u.inheritPass.equals(r.get("pass"))) {
                return Backend.reply(WRONG_PASSWORD, "Incorrect inheritance password.", null);
            }
            return entity(r, u, false, null, newSession(u));
        }
        if (!r.get("rpass").isEmpty()) {
            User u = bySso.get(r.get("klsso"));
            if (u == null) {
                return Backend.reply(NOT_LOGGED_IN, "Please log in again.", null);
            }
            if (r.get("pass").isEmpty() || !r.get("pass").equals(r.get("rpass"))) {
                return Backend.reply(BAD_PARAMS, "The passwords do not match.", null);
            }
            u.inheritPass = r.get("pass");
            return Backend.reply(0, "success", u.name);
        }
        JSONObject refused = checkCaptcha(r);
        if (refused != null) {
            return refused;
        }
        if ("user.newsetinherit".equalsIgnoreCase(r.act)) {
            User u = bySso.get(r.get("klsso"));
            if (u == null) {
                return Backend.reply(NOT_LOGGED_IN, "Please log in again.", null);
            }
            u.migrationCode = letters(8);
            JSONObject data = new JSONObject();
            data.put("randpwd", Rsa.encryptPrivate(u.migrationCode));
            return Backend.reply(0, "success", data);
        }
        String code = Rsa.decrypt(r.get("pass"));
        if (code == null || code.isEmpty()) {
            return Backend.reply(BAD_PARAMS, "Please enter the inheritance code.", null);
        }
        for (User u : byName.values()) {
            if (code.equals(u.migrationCode)) {
                u.migrationCode = "";
                return entity(r, u, false, null, newSession(u));
            }
        }
        return Backend.reply(WRONG_PASSWORD, "Incorrect inheritance code.", null);
    }

    // ---- mobile, e-mail, real name ----

    /** Sends (remembers) a 6-digit code for the mobile; a signature, when sent, must be RSA("mobile|autoId|ms"). */
    static JSONObject sendMobileCode(Backend.Request r) {
        String mobile = r.get("mobile");
        if (!mobile.matches("\\+?[0-9][0-9 -]{4,19}")) {
            return Backend.reply(BAD_PARAMS, "Invalid mobile number.", null);
        }
        if (!r.get("signature").isEmpty()) {
            String signed = Rsa.decrypt(r.get("signature"));
            if (signed == null || !signed.startsWith(mobile + "|")) {
                return Backend.reply(BAD_PARAMS, "Invalid signature.", null);
            }
        }
        mobileCodes.put(mobile, digits(6));
        return Backend.reply(0, "The verification code has been sent.", null);
    }

    static JSONObject bindMobile(Backend.Request r) throws JSONException {
        User u = bySso.get(r.get("klsso"));
        if (u == null) {
            return Backend.reply(NOT_LOGGED_IN, "Please log in again.", null);
        }
        String mobile = r.get("mobile");
        if (!useCode(mobileCodes, mobile, r.get("mobilecode"))) {
            return Backend.reply(BAD_CODE, "Incorrect verification code.", null);
        }
        u.mobile = mobile;
        JSONObject data = new JSONObject();
        data.put("mobile", mobile);
        data.put("mark2", String.valueOf(u.mark2));
        return Backend.reply(0, "success", data);
    }

    /** Registers an account named by the mobile number: mobile, mobilecode, password (md5). */
    static JSONObject mobileRegister(Backend.Request r) {
        String mobile = r.get("mobile");
        String pass = r.get("password");
        if (mobile.isEmpty() || pass.isEmpty()) {
            return Backend.reply(BAD_PARAMS, "Please enter your mobile number and password.", null);
        }
        if (!useCode(mobileCodes, mobile, r.get("mobilecode").isEmpty() ? r.get("code") : r.get("mobilecode"))) {
            return Backend.reply(BAD_CODE, "Incorrect verification code.", null);
        }
        if (byName.containsKey(mobile)) {
            return Backend.reply(NAME_TAKEN, "This account name is already taken.", null);
        }
        addUser(mobile, pass);
        User u = byName.get(mobile);
        u.mobile = mobile;
        return entity(r, u, true, null, newSession(u));
    }

    static JSONObject sendEmailCode(Backend.Request r) {
        if (bySso.get(r.get("klsso")) == null) {
            return Backend.reply(NOT_LOGGED_IN, "Please log in again.", null);
        }
        String email = r.get("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Backend.reply(BAD_PARAMS, "Invalid e-mail address.", null);
        }
        emailCodes.put(email, digits(6));
        return Backend.reply(0, "The verification code has been sent.", null);
    }

    static JSONObject bindEmail(Backend.Request r) throws JSONException {
        User u = bySso.get(r.get("klsso"));
        if (u == null) {
            return Backend.reply(NOT_LOGGED_IN, "Please log in again.", null);
        }
        String email = r.get("email");
        if (!useCode(emailCodes, email, r.get("emailcode"))) {
            return Backend.reply(BAD_CODE, "Incorrect verification code.", null);
        }
        u.email = email;
        JSONObject data = new JSONObject();
        data.put("email", email);
        data.put("mark2", String.valueOf(u.mark2));
        return Backend.reply(0, "success", data);
    }

    /** Stores the real name and 18-character id number; the real-name digit (thousands) of mark2 is cleared. */
    static JSONObject realName(Backend.Request r) {
        User u = bySso.get(r.get("klsso"));
        if (u == null) {
            return Backend.reply(NOT_LOGGED_IN, "Please log in again.", null);
        }
        String name = r.get("real_name").trim();
        String id = r.get("credits").trim().toUpperCase();
        if (name.isEmpty()) {
            return Backend.reply(BAD_PARAMS, "Please enter your real name.", null);
        }
        if (!id.matches("\\d{17}[0-9X]") || birth(id) == null) {
            return Backend.reply(BAD_PARAMS, "Invalid ID card number.", null);
        }
        u.realName = name;
        u.idcard = id;
        u.mark2 -= (u.mark2 / 1000 % 10) * 1000;
        return entity(r, u, false, null, session(r, u));
    }

    /** Minutes played since the first poll of this account (found by its "s"). */
    static String online(Backend.Request r) {
        for (User u : byName.values()) {
            if (!u.idcard.isEmpty() && secret(u).equals(r.get("s"))) {
                if (u.onlineSince == 0) {
                    u.onlineSince = System.currentTimeMillis();
                }
                return String.valueOf((System.currentTimeMillis() - u.onlineSince) / 60000);
            }
        }
        return "0";
    }

    // ---- game servers and roles ----

    /** data = Base64 of zlib-deflated {"servers":[...]}, each with the account's last role there. */
    static JSONObject serverList(Backend.Request r) throws Exception {
        User u = bySso.get(r.get("klsso"));
        JSONArray list = new JSONArray();
        for (JSONObject s : servers) {
            JSONObject copy = new JSONObject(s.toString());
            copy.put("productId", r.get("pid"));
            if (u != null && u.roles.containsKey(s.getString("id"))) {
                copy.put("roleInfo", new JSONArray().put(u.roles.get(s.getString("id"))));
            }
            list.put(copy);
        }
        JSONObject json = new JSONObject();
        json.put("servers", list);
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(zipped, new Deflater())) {
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
        }
        return Backend.reply(0, "success", Base64.getEncoder().encodeToString(zipped.toByteArray()));
    }

    /** User.login: the account enters server rid. */
    static JSONObject enterServer(Backend.Request r) {
        User u = bySso.get(r.get("klsso"));
        if (u == null || !u.uid.equals(r.get("uid"))) {
            return Backend.reply(NOT_LOGGED_IN, "Please log in again.", null);
        }
        if (r.get("rid").isEmpty()) {
            return Backend.reply(BAD_PARAMS, "No server given.", null);
        }
        u.lastServer = r.get("rid");
        return Backend.reply(0, "success", null);
    }

    /** Remembers the role the game reports, per account and server. */
    static JSONObject submitRole(Backend.Request r) throws JSONException {
        User u = bySso.get(r.get("klsso"));
        if (u == null || !u.uid.equals(r.get("user_id"))) {
            return Backend.reply(NOT_LOGGED_IN, "Please log in again.", null);
        }
        JSONObject role = new JSONObject();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!e.getKey().matches("act|klsso|klperson|mac|imei|device_.*|sdk_version|product_id|user_id|user_name")) {
                role.put(e.getKey(), e.getValue());
            }
        }
        u.roles.put(r.get("server_id"), role);
        return Backend.reply(0, "success", null);
    }

    // ---- helpers ----

    private static JSONObject server(String id, String name, String host, String port, String date) {
        try {
            JSONObject s = new JSONObject();
            s.put("id", id);
            s.put("productId", "");
            s.put("regionId", id);
            s.put("runningStatus", "1");
            s.put("onlineStatus", "1");
            s.put("activitiesStatus", "0");
            s.put("serverName", name);
            s.put("serverHost", host);
            s.put("serverPort", port);
            s.put("serverDate", date);
            s.put("serverStatus", "1");
            s.put("serverUrl", "http://" + host + ":" + port + "/");
            s.put("mjCheckServer", "0");
            s.put("inited", true);
            s.put("initedtime", date);
            return s;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject entity(Backend.Request r, User u, boolean isNew, String thirdPartyData, String sso) {
        try {
            JSONObject d = new JSONObject();
            d.put("uid", u.uid);
            d.put("ipv4", r.remote);
            d.put("indulge", indulge(u));
            d.put("uname", u.name);
            d.put("KL_SSO", sso);
            d.put("KL_PERSON", u.person);
            d.put("isnew", String.valueOf(isNew));
            d.put("mark2", String.valueOf(u.mark2));
            d.put("idcard", u.idcard);
            d.put("s", u.idcard.isEmpty() ? "" : secret(u));
            if (thirdPartyData != null) {
                d.put("data", thirdPartyData);
            }
            return Backend.reply(0, "success", d);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String newSession(User u) {
        String sso = Backend.md5("sso:" + u.uid + ":" + random.nextLong());
        bySso.put(sso, u);
        return sso;
    }

    /** The request's klsso when it is this account's, else a new session. */
    private static String session(Backend.Request r, User u) {
        return bySso.get(r.get("klsso")) == u ? r.get("klsso") : newSession(u);
    }

    private static boolean useCode(Map<String, String> codes, String to, String code) {
        String sent = codes.get(to);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        codes.remove(to);
        return true;
    }

    private static String secret(User u) {
        return Backend.md5(u.uid + "|" + u.idcard).substring(0, 16);
    }

    /** "0" no id number, "3" adult, "1" minor (age from the id number's birth date). */
    private static String indulge(User u) {
        LocalDate born = birth(u.idcard);
        if (born == null) {
            return "0";
        }
        return born.plusYears(18).isAfter(LocalDate.now()) ? "1" : "3";
    }

    private static LocalDate birth(String idcard) {
        try {
            return LocalDate.parse(idcard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (Exception e) {
            return null;
        }
    }

    private static String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(random.nextInt(10));
        }
        return s.toString();
    }

    private static String letters(int n) {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return s.toString();
    }
}
