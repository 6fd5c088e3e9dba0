// Stand-in for the platform backend: a loopback HTTP server (reached as the JVM's http proxy; https through a CONNECT tunnel to an HTTPS side with a self-signed certificate) that answers the SDK's acts from a small in-memory state.
package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManagerFactory;

/**
 * Start with {@link #start()}, then {@link #useAsProxy()} so the SDK's http and https hosts reach it.
 * State is static (one backend per JVM); {@link #reset()} clears it.
 */
public final class Backend {

    /** One request as received: the act (from {@code act=} or the path's file name) and all params (query + form body). */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final String act;
        public final Map<String, String> params;
        final String remote;

        Request(String method, String host, String path, String act, Map<String, String> params, String remote) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.act = act;
            this.params = Collections.unmodifiableMap(params);
            this.remote = remote;
        }

        /** The param's value, "" when absent. */
        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        @Override
        public String toString() {
            return method + " " + host + path + " act=" + act + " " + params;
        }
    }

    private static final List<Request> requests = new CopyOnWriteArrayList<Request>();
    private static final Set<String> busy = new CopyOnWriteArraySet<String>();
    private static HostnameVerifier hostnames;

    private final HttpServer server;
    private final HttpsServer httpsServer;
    private final ServerSocket tunnel;
    private final SSLContext ssl;
    private final Certificate certificate;
    private final ExecutorService executor;

    private Backend(HttpServer server, HttpsServer httpsServer, ServerSocket tunnel, SSLContext ssl,
            Certificate certificate, ExecutorService executor) {
        this.server = server;
        this.httpsServer = httpsServer;
        this.tunnel = tunnel;
        this.ssl = ssl;
        this.certificate = certificate;
        this.executor = executor;
    }

    /**
     * Binds 127.0.0.1 on three free ports: http, https (a self-signed key pair made now with the JDK's keytool)
     * and a CONNECT tunnel to the https port. Sets nothing global.
     */
    public static Backend start() throws IOException {
        InetSocketAddress loopback = new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
        HttpServer server = HttpServer.create(loopback, 0);
        HttpsServer httpsServer = HttpsServer.create(loopback, 0);
        ServerSocket tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-backend");
            t.setDaemon(true);
            return t;
        });
        SSLContext ssl;
        Certificate certificate;
        try {
            KeyStore keys = selfSigned();
            certificate = keys.getCertificate("standin");
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "standin".toCharArray());
            KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
            trusted.load(null, null);
            trusted.setCertificateEntry("standin", certificate);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trusted);
            ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        } catch (Exception e) {
            throw new IOException("stand-in key pair: " + e, e);
        }
        Backend backend = new Backend(server, httpsServer, tunnel, ssl, certificate, executor);
        server.createContext("/", backend::handle);
        server.setExecutor(executor);
        server.start();
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(ssl));
        httpsServer.createContext("/", backend::handle);
        httpsServer.setExecutor(executor);
        httpsServer.start();
        executor.execute(backend::acceptTunnels);
        return backend;
    }

    /** A PKCS12 key store with one RSA key pair "standin" (password "standin"), made by keytool in a temp folder. */
    private static KeyStore selfSigned() throws Exception {
        File dir = Files.createTempDirectory("standin-backend").toFile();
        File file = new File(dir, "standin.p12");
        try {
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "2", "-dname", "CN=standin.backend", "-storetype", "PKCS12",
                    "-keystore", file.getPath(), "-storepass", "standin", "-keypass", "standin")
                    .redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                throw new IOException("keytool: " + out);
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(file)) {
                keys.load(in, "standin".toCharArray());
            }
            return keys;
        } finally {
            file.delete();
            dir.delete();
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * Sets http.proxyHost/proxyPort to this server and https.proxyHost/proxyPort to its CONNECT tunnel, so every
     * http and https request of the JVM comes here, and makes HttpsURLConnection trust this server's certificate
     * for any host name.
     */
    public Backend useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        // The verifier ignores the host name and accepts a session only when its first peer
        // certificate is this backend's own certificate, unlike the JDK's usual check, which
        // compares the host name with the names in the certificate; that is why one certificate
        // made for CN=standin.backend can stand for every https host the SDK calls.
        hostnames = (host, session) -> {
            try {
                return certificate.equals(session.getPeerCertificates()[0]);
            } catch (SSLPeerUnverifiedException e) {
                return false;
            }
        };
        HttpsURLConnection.setDefaultHostnameVerifier(hostnames);
        return this;
    }

    /** Stops the servers and clears the proxy properties if they point here. */
    public void stop() {
        if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        if (String.valueOf(tunnel.getLocalPort()).equals(System.getProperty("https.proxyPort"))) {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
        server.stop(0);
        httpsServer.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
            // already closed
        }
        executor.shutdownNow();
    }

    // ---- CONNECT tunnel: whatever host:port is asked for, the bytes go to the https side ----

    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                executor.execute(() -> connect(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void connect(Socket client) {
        try (Socket c = client; Socket target = new Socket(InetAddress.getLoopbackAddress(), httpsServer.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            StringBuilder head = new StringBuilder(); // "CONNECT host:port HTTP/1.1" and its headers
            // The CONNECT head is read only up to its blank line, or 8192 characters, and is then
            // dropped. A standard HTTP proxy opens a connection to the host:port named there; here
            // every tunnel goes to this backend's own https port, so all https hosts reach the
            // same handlers. If the client ends before the blank line, the method returns and both
            // sockets close.
            while (head.length() < 8192 && !(head.length() >= 4 && head.substring(head.length() - 4).equals("\r\n\r\n"))) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.append((char) b);
            }
            // The 200 is sent without any attempt to reach the requested host, because the https
            // side was already connected when the try block opened its sockets. If that connect
            // fails, the IOException ends the method and the client gets no status line at all,
            // not a proxy error reply.
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            c.getOutputStream().flush();
            executor.execute(() -> relay(target, c));
            relay(c, target);
        } catch (IOException e) {
            // the client or the https side closed the connection
        }
    }

    /** Copies from's bytes to to until from ends, then ends to's output. */
    private static void relay(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // closed by the other side
        }
    }

    // ---- helpers for tests and the example runner ----

    /**
     * Forgets all users, orders, codes, settings and recorded requests. Puts back the hostname verifier of
     * {@link #useAsProxy()}, which Robolectric replaces with its own before each test.
     */
    public static synchronized void reset() {
        if (hostnames != null) {
            HttpsURLConnection.setDefaultHostnameVerifier(hostnames);
        }
        requests.clear();
        Accounts.reset();
        Orders.reset();
        Services.reset();
        SmsConfigs.reset();
        GameCoins.reset();
        busy.clear();
    }

    /** While set, requests with this act get HTTP 503 (server busy) and change nothing, e.g. "payinterface". */
    public static void setBusy(String act, boolean on) {
        if (on) {
            busy.add(act);
        } else {
            busy.remove(act);
        }
    }

    /** Every request received so far, oldest first. */
    public static List<Request> requests() {
        return new ArrayList<Request>(requests);
    }

    /** The requests whose act is {@code act} (case ignored). */
    public static List<Request> requests(String act) {
        List<Request> out = new ArrayList<Request>();
        for (Request r : requests) {
            if (r.act.equalsIgnoreCase(act)) {
                out.add(r);
            }
        }
        return out;
    }

    /** The last request with this act, or null. */
    public static Request last(String act) {
        List<Request> list = requests(act);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** Registers an account with this password (kept as its md5, as the SDK sends it); returns its uid. */
    public static synchronized String addUser(String name, String password) {
        return Accounts.addUser(name, md5(password));
    }

    /** The uid of the account with this name (a third-party login's account is named "<id>@<suffix>"), or null. */
    public static synchronized String uidOf(String name) {
        return Accounts.uidOf(name);
    }

    /** Sets an account's mark2 (e.g. 4000 = real name required before paying). */
    public static synchronized void setMark2(String name, int mark2) {
        Accounts.setMark2(name, mark2);
    }

    /** Gives an account an id number (as user.realname stores it) and the minutes played so far, which user.online counts on from. */
    public static synchronized void setPlayed(String name, String idcard, int minutes) {
        Accounts.setPlayed(name, idcard, minutes);
    }

    /** The captcha issued last, to any device. */
    public static synchronized String lastCaptcha() {
        return Accounts.lastCaptcha;
    }

    /** The code last sent to this mobile number (what the user would read in the SMS). */
    public static synchronized String mobileCode(String mobile) {
        return Accounts.mobileCodes.get(mobile);
    }

    /** The code last sent to this e-mail address. */
    public static synchronized String emailCode(String email) {
        return Accounts.emailCodes.get(email);
    }

    /** Id of the order created last, or null. */
    public static synchronized String lastOrderId() {
        return Orders.lastId;
    }

    /** The payer pays this order: getorderinfo.php then answers paid (2). */
    public static synchronized void markPaid(String orderId) {
        Orders.setState(orderId, Orders.PAID);
    }

    /** The payment of this order fails: getorderinfo.php then answers failed (3). */
    public static synchronized void markFailed(String orderId) {
        Orders.setState(orderId, Orders.FAILED);
    }

    /** Whether a pay interface call has delivered this order. */
    public static synchronized boolean isDelivered(String orderId) {
        return Orders.isDelivered(orderId);
    }

    /** The version the version api offers to clients older than it; null offers none. */
    public static synchronized void setLatestVersion(String version, boolean force, String notice, String url) {
        Services.setLatestVersion(version, force, notice, url);
    }

    /** Start and exit pages (index.html of the zips push.init names); null names none. */
    public static synchronized void setPages(String startHtml, String exitHtml) {
        Services.setPages(startHtml, exitHtml);
    }

    /** The bytes served for a download path ending in .apk. */
    public static byte[] apk(String path) {
        return Services.apk(path);
    }

    /** The carrier SMS pay config (JSON) served for this pid and game code (Beldelin.gameCode). */
    public static synchronized void setSmsConfig(String pid, String gameCode, String json) {
        SmsConfigs.set(pid, gameCode, json);
    }

    /** Text served as /notice/&lt;pid&gt;.dat; null serves none (404). */
    public static synchronized void setNotice(String text) {
        Services.notice = text;
    }

    /** Queues a message for the next push poll (type 1 notification, 2 dialog, 3 web page). */
    public static synchronized void addPushMessage(int type, String text, String href, String title) {
        Services.addPushMessage(type, text, href, title);
    }

    /** A flag start.php hands back in its data, e.g. ("hideRegist", "1"). */
    public static synchronized void setLandingFlag(String name, String value) {
        Services.landingFlags.put(name, value);
    }

    // ---- serving ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = parse(exchange);
            requests.add(request);
            Object answer = null;
            synchronized (Backend.class) {
                if (!busy.contains(request.act)) {
                    answer = dispatch(request);
                }
            }
            int status = 200;
            String type = "application/json; charset=utf-8";
            byte[] body;
            if (busy.contains(request.act)) {
                status = 503;
                body = reply(503, "busy", null).toString().getBytes(StandardCharsets.UTF_8);
            } else if (answer instanceof byte[]) {
                type = "image/png";
                body = (byte[]) answer;
            } else if (answer instanceof String) {
                type = "text/plain; charset=utf-8";
                body = ((String) answer).getBytes(StandardCharsets.UTF_8);
            } else if (answer instanceof JSONObject) {
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            } else {
                status = 404;
                body = reply(404, "unknown act: " + request.act, null).toString().getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            byte[] body = reply(500, "stand-in error: " + e, null).toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        // Proxied http has an absolute request line; tunnelled https names its host only in the Host header.
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? null : host.replaceFirst(":\\d+$", "");
        String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
        Map<String, String> params = new LinkedHashMap<String, String>();
        decodeForm(uri.getRawQuery(), params);
        String queryAct = params.get("act");
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (body.length > 0) {
            decodeForm(new String(body, StandardCharsets.UTF_8), params);
        }
        String act = queryAct != null ? queryAct : params.get("act");
        String file = path.substring(path.lastIndexOf('/') + 1);
        if (path.matches(".*/notice/[^/]+\\.dat")) {
            act = "notice";
        } else if (file.contains(".")) {
            act = file.substring(0, file.indexOf('.'));
            if (act.startsWith("payinterface")) {
                act = "payinterface";
            }
        } else if (act == null && params.containsKey("currentVersion")) {
            act = "version";
        }
        return new Request(exchange.getRequestMethod(), host, path, act == null ? "" : act, params,
                exchange.getRemoteAddress().getAddress().getHostAddress());
    }

    private static void decodeForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (!name.isEmpty()) {
                into.put(name, value);
            }
        }
    }

    private static Object dispatch(Request r) throws Exception {
        if (r.path.matches(".*/sdkapi/sms/[^/]+/[^/]+\\.html")) {
            return SmsConfigs.serve(r);
        }
        if (r.path.endsWith(".apk")) {
            return Services.apk(r.path);
        }
        if (r.path.contains("/myapp/")) {
            return "getbalance".equals(r.act) ? GameCoins.balance(r) : "payinterface".equals(r.act) ? GameCoins.pay(r) : null;
        }
        switch (r.act.toLowerCase()) {
            case "user.phonelogin": return Accounts.login(r);
            case "user.phoneregist": return Accounts.register(r);
            case "user.thirdpartylogin":
            case "user.klthirdpartylogin": return Accounts.thirdPartyLogin(r);
            case "user.phoneconversion":
            case "user.phoneconversiona": return Accounts.convertGuest(r);
            case "user.phonechangepwd": return Accounts.changePassword(r);
            case "user.getcode": return Accounts.captcha(r);
            case "user.setinherit":
            case "user.newsetinherit":
            case "user.inherit":
            case "user.newinherit": return Accounts.inherit(r);
            case "mobile.login":
            case "user.getmobilecode":
            case "user.getregistmobilecode": return Accounts.sendMobileCode(r);
            case "user.bindmobile":
            case "user.bindaccount": return Accounts.bindMobile(r);
            case "user.mobileaccountregist": return Accounts.mobileRegister(r);
            case "user.getemailcode": return Accounts.sendEmailCode(r);
            case "user.bindemail": return Accounts.bindEmail(r);
            case "user.realname": return Accounts.realName(r);
            case "user.online": return Accounts.online(r);
            case "user.getserverslista": return Accounts.serverList(r);
            case "user.login": return Accounts.enterServer(r);
            case "user.submitroleinfo": return Accounts.submitRole(r);
            case "getorderid":
            case "subscription": return Orders.create(r);
            case "getorderinfo": return Orders.info(r);
            case "payinterface":
            case "checkorder": return Orders.deliver(r);
            case "version": return Services.version(r);
            case "push.init": return Services.pushInit(r);
            case "push.poll": return Services.pushPoll(r);
            case "push.report":
            case "push.log":
            case "push.track":
            case "info.action":
            case "info.report":
            case "convert.install":
            case "ad.postback": return Services.recorded(r);
            case "user.getadreport": return Services.adReport(r);
            case "startpage":
            case "exitpage": return Services.page(r);
            case "notice": return Services.notice(r);
            case "info.init": return Services.trackingInit(r);
            case "info.ipsearch": return Services.ipSearch(r);
            case "start": return Services.landingStart(r);
            case "regist": return Services.landingLogin(r);
            case "phonerules": return Services.phoneRules(r);
            default: return null;
        }
    }

    // ---- shared by the act handlers ----

    /** The envelope {"retcode","retmsg","data"}; data is left out when null. */
    static JSONObject reply(int retcode, String retmsg, Object data) {
        try {
            JSONObject json = new JSONObject();
            json.put("retcode", retcode);
            json.put("retmsg", retmsg);
            if (data != null) {
                json.put("data", data);
            }
            return json;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
