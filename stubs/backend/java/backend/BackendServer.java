/*
 * Backend replacement: a stand-in for the app's real server, which can't be had here. It answers
 * the routes of ApiInterface from in-memory state seeded from seed.json (see Domain), stores OSS
 * uploads in memory and serves generated files and pages. This file is the HTTP plumbing and the
 * route table; it uses only the JDK's HttpServer and Gson.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    private static final Map<Integer, BackendServer> RUNNING = new HashMap<>();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Bodies over 16 MiB (16 << 20 = 16,777,216 bytes) make read throw. serve then answers 500
     * with a JSON error on every route, OSS uploads included, whereas OSS itself accepts a single
     * PutObject of up to 5 GB.
     */
    private static final int MAX_BODY = 16 << 20;

    /** One request as the handlers see it: path variables, merged query/form/JSON params, caller. */
    static final class Req {
        final Map<String, String> pv = new HashMap<>();
        final Map<String, String> q = new HashMap<>();
        JsonObject body = new JsonObject();
        JsonObject me;

        String p(String... names) {
            for (String n : names) {
                String v = q.get(n);
                if (v != null && !v.trim().isEmpty() && !"null".equals(v)) return v.trim();
            }
            return null;
        }

        int pi(String name, int def) {
            try {
                String v = p(name);
                return v == null ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    interface Handler {
        JsonObject run(Req r);
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final boolean open;
        final Handler h;

        Route(String method, String pattern, boolean open, Handler h) {
            this.method = method;
            this.parts = pattern.split("/");
            this.open = open;
            this.h = h;
        }

        boolean match(String m, List<String> segs, Map<String, String> pv) {
            if (!method.equals(m) || segs.size() != parts.length) return false;
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) pv.put(parts[i].substring(1, parts[i].length() - 1), segs.get(i));
                else if (!parts[i].equals(segs.get(i))) return false;
            }
            return true;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService pool;
    private final Domain d = new Domain();
    private final int port;

    private BackendServer(int port) throws IOException {
        this.port = port;
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        System.out.println("Backend replacement listening on http://127.0.0.1:" + port + "/");
    }

    /** Starts on 127.0.0.1:port with fresh seed state, or returns the one already running there. */
    public static synchronized BackendServer start(int port) {
        BackendServer s = RUNNING.get(port);
        if (s != null) return s;
        try {
            s = new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start backend on port " + port, e);
        }
        RUNNING.put(port, s);
        return s;
    }

    /** Starts on the port of a URL such as http://127.0.0.1:18080/ (default 18080). */
    public static BackendServer startFromUrl(String url) {
        int port = 18080;
        if (url != null && !url.isEmpty()) {
            int p = URI.create(url).getPort();
            if (p > 0) port = p;
        }
        return start(port);
    }

    public void stop() {
        synchronized (BackendServer.class) {
            RUNNING.remove(port);
        }
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
    }

    /** The last SMS code issued for a mobile (null if none is pending). */
    public String lastSmsCode(String mobile) {
        synchronized (d) {
            return d.lastSmsCode(mobile);
        }
    }

    /** Forgets every token of that account, so its next call answers 401. */
    public void revokeTokens(String mobile) {
        synchronized (d) {
            d.revokeMobile(mobile);
        }
    }

    /** Changes what the server holds (seed.json's tables, by name), as its own data would change. */
    public void edit(java.util.function.Consumer<JsonObject> change) {
        synchronized (d) {
            change.accept(d.db);
        }
    }

    /** Reseeds all state from seed.json. */
    public void reset() {
        synchronized (d) {
            d.reset();
        }
    }

    private void open(String m, String path, Handler h) {
        routes.add(new Route(m, path, true, h));
    }

    private void auth(String m, String path, Handler h) {
        routes.add(new Route(m, path, false, h));
    }

    private void routes() {
        // accounts (open: no token yet)
        open("GET", "api-uaa/validata/smsCode/{mobile}", d::smsCode);
        open("POST", "api-uaa/oauth/customer/regist", d::register);
        open("POST", "api-uaa/oauth/customer/mobilecode/token", d::codeLogin);
        open("POST", "api-uaa/oauth/customer/mobile/token", d::pwdLogin);
        open("POST", "api-uaa/oauth/customer/updatepassword", d::updatePassword);
        open("GET", "api-user/about/getVersionInfo", d::versionInfo);
        auth("GET", "api-customer/customer/current/app", d::current);
        auth("PUT", "api-customer/customer", d::updateCustomer);
        auth("PUT", "api-customer/customer/cancelAccount", d::cancelAccount);
        // company, VIP, files
        auth("GET", "api-customer/tenant/{id}", d::tenant);
        auth("POST", "api-customer/tenant/binding", d::tenantBinding);
        auth("PUT", "api-customer/tenant/app", d::tenantUpdate);
        auth("GET", "api-customer/industry", d::industry);
        auth("GET", "api-file/files/policy/aliyun", d::ossToken);
        auth("GET", "api-customer/vipCustomer/vipInfo/{customerId}", d::vipInfo);
        auth("GET", "api-customer/vip", d::vipTypes);
        auth("GET", "api-customer/V1_1/packageDetail/findPackageEnable/{customerId}/{productId}", d::canUse);
        auth("GET", "api-customer/inviteRecord/sons/{customerId}", d::inviteList);
        auth("GET", "api-customer/shareInfo/invited/{shareId}/{customerId}", d::inviteShare);
        // documents
        auth("GET", "api-business/V1_1/fileDocument/documentType", d::docTypes);
        auth("GET", "api-business/V1_1/fileDocument/findAllTreesDocumentType", d::docTree);
        auth("GET", "api-business/V1_1/fileDocument/list", d::documents);
        auth("GET", "api-business/fileDocument/guessNeed", d::guessNeed);
        auth("GET", "api-business/fileCustomerList/fileIsDown", d::fileIsDown);
        auth("POST", "api-business/fileCustomerList", d::addMyFile);
        auth("POST", "api-business/V1_1/fileCustomerList/one", d::addMyFile);
        auth("GET", "api-business/fileCustomerList/getByCustomerId", d::myFiles);
        // orders and payment
        auth("POST", "api-pay/ali/pay/getOrderInfo", d::payOrderInfo);
        auth("GET", "api-business/order", d::orders);
        auth("GET", "api-business/order/{id}", d::orderDetail);
        auth("GET", "api-business/order/info/{orderId}", d::productOrderDetail);
        auth("GET", "api-business/product/{id}", d::product);
        // lessons
        auth("GET", "api-business/lessonList", d::lessonList);
        auth("GET", "api-business/lesson/hot", d::hotLessons);
        auth("GET", "api-business/lesson/customer/getInfo", d::lessonInfo);
        auth("POST", "api-business/lesson/sign", d::lessonSign);
        auth("POST", "api-business/lesson/pay/cancel", d::lessonPayCancel);
        auth("GET", "api-business/lesson/sign/info/new", d::mySignUps);
        // content
        auth("GET", "api-cms/adPosition/shufflingFigure", d::ads);
        auth("GET", "api-cms/audio/list/home", d::hotAudio);
        auth("GET", "api-cms/audioForApp", d::audios);
        auth("GET", "api-cms/audioTypeForApp", d::audioTypes);
        auth("POST", "api-cms/audio/click", d::audioClick);
        auth("POST", "api-cms/audio/collection", d::collect);
        auth("POST", "api-cms/audio/noCollection", d::uncollect);
        auth("GET", "api-cms/content", d::news);
        auth("GET", "api-cms/content/top", d::notices);
        auth("POST", "api-cms/content/share", d::contentShare);
        auth("GET", "api-cms/classRoom", d::classRoom);
        // consultation
        auth("GET", "api-business/session/getManager", d::manager);
        auth("GET", "api-business/session/groupList/{userId}", d::groupList);
        auth("GET", "api-business/session/groupId", d::groupInfo);
        auth("GET", "api-business/session/rongInfo", d::rongInfo);
        auth("POST", "api-business/session/group/exit", d::exitTalk);
        auth("POST", "api-business/V1_1/session", d::createSession);
        auth("GET", "api-business/lawType", d::lawTypes);
        // admonitions, evaluations, invitations, suggestions
        auth("GET", "api-business/admonitionByUserId/{id}", d::admonitions);
        auth("GET", "api-business/admonition/{id}", d::admonition);
        auth("GET", "api-business/admonitionInfo/{id}", d::admonitionInfo);
        auth("GET", "api-business/evaluate/get", d::evaluateInfo);
        auth("POST", "api-business/toEvaluate", d::toEvaluate);
        auth("GET", "api-business/invite/user", d::invitations);
        auth("GET", "api-business/invite/{id}", d::invitation);
        auth("POST", "api-business/session/invite/accept", d::acceptInvite);
        auth("POST", "api-user/suggestions", d::suggestion);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            List<String> segs = new ArrayList<>();
            for (String s : ex.getRequestURI().getRawPath().split("/")) if (!s.isEmpty()) segs.add(dec(s));
            byte[] raw = read(ex.getRequestBody());
            int api = 0;
            while (api < segs.size() && !segs.get(api).startsWith("api-")) api++;
            if (api < segs.size()) api(ex, method, segs.subList(api, segs.size()), raw);
            else if ("PUT".equals(method)) ossPut(ex, segs, raw);
            else if ("GET".equals(method) || "HEAD".equals(method)) get(ex, segs);
            else send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8", "{\"resp_code\":\"500\",\"resp_msg\":\"服务器内部错误\"}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String method, List<String> segs, byte[] raw) throws IOException {
        Req r = new Req();
        Route route = null;
        for (Route rt : routes) {
            r.pv.clear();
            if (rt.match(method, segs, r.pv)) {
                route = rt;
                break;
            }
        }
        if (route == null) {
            sendJson(ex, 404, "{\"resp_code\":\"404\",\"resp_msg\":\"接口不存在\"}");
            return;
        }
        form(ex.getRequestURI().getRawQuery(), r.q);
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) r.body = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> en : r.body.entrySet())
                if (en.getValue().isJsonPrimitive()) r.q.put(en.getKey(), en.getValue().getAsString());
        } else if (!text.isEmpty()) {
            form(text, r.q);
        }
        String token = r.q.get("access_token");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String base = "http://" + (ex.getRequestHeaders().getFirst("Host") != null ? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + port) + "/";
        String out;
        synchronized (d) {
            r.me = d.account(token);
            if (r.me == null && auth != null) {
                String[] words = auth.trim().split("\\s+");
                r.me = d.account(words[words.length - 1]);
            }
            if (!route.open && r.me == null) {
                sendJson(ex, 401, "{\"resp_code\":\"401\",\"resp_msg\":\"登录失效\"}");
                return;
            }
            JsonObject res;
            try {
                res = route.h.run(r);
            } catch (Domain.Fail f) {
                res = Domain.fail(f.getMessage(), null);
            }
            out = GSON.toJson(res);
        }
        // "~/" marks a path on this server; it is resolved here, also inside nested JSON strings.
        sendJson(ex, 200, out.replace("\"~/", "\"" + base));
    }

    /** Bucket and key of an OSS request: virtual-host form (bucket.host) or path form (/bucket/key). */
    private static String[] bucketKey(HttpExchange ex, List<String> segs) {
        String host = ex.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceAll(":\\d+$", "");
        int dot = host.indexOf('.');
        boolean ipOrLocal = host.matches("[\\d.]+") || host.equals("localhost") || dot < 0;
        if (!ipOrLocal) return new String[]{host.substring(0, dot), String.join("/", segs)};
        if (segs.size() < 2) return null;
        return new String[]{segs.get(0), String.join("/", segs.subList(1, segs.size()))};
    }

    private void ossPut(HttpExchange ex, List<String> segs, byte[] raw) throws IOException {
        String[] bk = bucketKey(ex, segs);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // Only the access key id before the last colon is checked and the signature after it is
        // dropped, whereas OSS recomputes the signature and rejects a mismatch with 403
        // SignatureDoesNotMatch.
        String keyId = auth != null && auth.startsWith("OSS ") && auth.contains(":") ? auth.substring(4, auth.lastIndexOf(':')) : null;
        String error;
        synchronized (d) {
            if (bk == null || bk[1].isEmpty()) error = "InvalidObjectName";
            else if (!d.ossKeyValid(keyId)) error = "AccessDenied";
            else if (!d.putObject(bk[0] + "/" + bk[1], raw)) error = "EntityTooLarge";
            else error = null;
        }
        if (error != null) {
            int code = "AccessDenied".equals(error) ? 403 : 400;
            send(ex, code, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + error
                    + "</Code><Message>" + error + "</Message><RequestId>" + Domain.hex(12) + "</RequestId></Error>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().set("ETag", "\"" + md5(raw) + "\"");
        ex.getResponseHeaders().set("x-oss-request-id", Domain.hex(12));
        ex.sendResponseHeaders(200, -1);
    }

    private void get(HttpExchange ex, List<String> segs) throws IOException {
        byte[] body = null;
        String name = segs.isEmpty() ? "" : segs.get(segs.size() - 1);
        String[] bk = bucketKey(ex, segs);
        synchronized (d) {
            if (bk != null) body = d.objects.get(bk[0] + "/" + bk[1]);
            if (body == null && segs.size() >= 2 && "files".equals(segs.get(segs.size() - 2))) body = d.file(name);
            if (body == null && segs.size() == 2 && "pages".equals(segs.get(0))) body = d.page(name);
        }
        if (body == null) {
            send(ex, 404, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // The type is guessed from the name, so a .jpg is served as image/png, while OSS returns
        // the Content-Type stored with the object at upload.
        String type = name.endsWith(".png") || name.endsWith(".jpg") ? "image/png" : name.endsWith(".html") ? "text/html;charset=UTF-8"
                : name.endsWith(".txt") ? "text/plain;charset=UTF-8" : "application/octet-stream";
        ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
        // A HEAD answer here gets the type and ETag but not the object's size, since send is given
        // no body, whereas OSS HeadObject reports the object's Content-Length.
        send(ex, 200, type, "HEAD".equals(ex.getRequestMethod()) ? null : body);
    }

    private static void sendJson(HttpExchange ex, int code, String json) throws IOException {
        send(ex, code, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
            if (out.size() > MAX_BODY) throw new IOException("request body too large");
        }
        return out.toByteArray();
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            into.put(dec(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : dec(kv.substring(eq + 1)));
        }
    }

    private static String dec(String s) {
        try {
            // OkHttp encodes spaces as %20, so a '+' is kept as a plus sign.
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02X", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
