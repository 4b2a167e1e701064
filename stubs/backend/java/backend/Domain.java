/*
 * Backend replacement: a stand-in for the app's real server, which can't be had here. This is its
 * domain: accounts and tokens, company binding, documents and member quota, orders, lessons and
 * sign-ups, audio and news, consult groups, admonitions, invitations. State is Gson JSON trees in
 * memory, seeded from seed.json; every answer is an HttpResult envelope ("~/" = this server).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

final class Domain {
    /** A business error: answered as resp_code "1" with a readable message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String msg) {
            super(msg, null, false, false);
        }
    }

    private static final Gson G = new Gson();
    private static final SecureRandom RND = new SecureRandom();
    private static final int MAX = 5000;
    private static final int MAX_OBJECT_BYTES = 64 << 20;
    private static final long DAY = 86_400_000L;
    private static final Pattern REL = Pattern.compile("([+-]\\d+)d(?: (\\d\\d):(\\d\\d))?");
    private static final Pattern ABS = Pattern.compile("(\\d{4})-(\\d\\d)-(\\d\\d)(?: (\\d\\d):(\\d\\d))?");
    private static final String[] TENANT_FIELDS = {"tenantName", "leader", "leaderMobile", "industryId", "industryName", "address", "tenantImg", "businessLicense"};

    JsonObject db;
    /** Pending codes (consumed when used) and the last code sent to each mobile. */
    private final Map<String, String> codes = capped(10000), sent = capped(10000);
    private final Map<String, String> tokens = capped(20000);
    private final Map<String, Long> ossKeys = capped(200);
    final Map<String, byte[]> objects = new LinkedHashMap<>();
    private long objectBytes;

    private static <V> Map<String, V> capped(final int max) {
        return new LinkedHashMap<String, V>() {
            private static final long serialVersionUID = 1L;

            @Override
            protected boolean removeEldestEntry(Map.Entry<String, V> e) {
                return size() > max;
            }
        };
    }

    Domain() {
        reset();
    }

    void reset() {
        Reader in = null;
        try {
            InputStream s = Domain.class.getResourceAsStream("/seed.json");
            in = s != null ? new InputStreamReader(s, StandardCharsets.UTF_8)
                    : Files.newBufferedReader(Paths.get("stubs/backend/data/seed.json"), StandardCharsets.UTF_8);
            db = JsonParser.parseReader(in).getAsJsonObject();
            in.close();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
        times(db);
        for (String k : new String[]{"myFiles", "signups", "suggestions", "evaluations", "collections"}) db.add(k, new JsonArray());
        codes.clear();
        sent.clear();
        tokens.clear();
        ossKeys.clear();
        objects.clear();
        objectBytes = 0;
    }

    /** Seed times ("+7d 09:00", "2024-01-05 10:00") become epoch-millisecond strings. */
    private static void times(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) times(x);
        if (!e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
            JsonElement v = en.getValue();
            if (!v.isJsonPrimitive() || !v.getAsJsonPrimitive().isString()) {
                times(v);
                continue;
            }
            Calendar c = Calendar.getInstance();
            Matcher m = REL.matcher(v.getAsString());
            Matcher a = ABS.matcher(v.getAsString());
            if (m.matches()) {
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1)));
                if (m.group(2) != null) c.add(Calendar.MINUTE, Integer.parseInt(m.group(2)) * 60 + Integer.parseInt(m.group(3)));
            } else if (a.matches()) {
                c.set(Integer.parseInt(a.group(1)), Integer.parseInt(a.group(2)) - 1, Integer.parseInt(a.group(3)),
                        a.group(4) == null ? 0 : Integer.parseInt(a.group(4)), a.group(5) == null ? 0 : Integer.parseInt(a.group(5)));
            } else continue;
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            en.setValue(new JsonPrimitive(String.valueOf(c.getTimeInMillis())));
        }
    }

    // ---------------------------------------------------------------- JSON helpers

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], el(kv[i + 1]));
        return j;
    }

    private static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return new JsonPrimitive(((Double) v).longValue());
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return G.toJsonTree(v);
    }

    static JsonObject ok(Object datas, String msg) {
        return o("resp_code", "0", "resp_msg", msg, "datas", datas);
    }

    static JsonObject ok(Object datas) {
        return ok(datas, "成功");
    }

    static JsonObject fail(String msg, Object datas) {
        return o("resp_code", "1", "resp_msg", msg, "datas", datas);
    }

    /** A page of a list: page (1-based) and limit; without limit the whole list. */
    private static JsonArray slice(List<JsonObject> all, BackendServer.Req r) {
        int limit = r.pi("limit", r.pi("size", r.pi("pageSize", all.size())));
        int from = Math.max(0, (Math.max(1, r.pi("page", r.pi("pageNum", 1))) - 1) * Math.max(1, limit));
        JsonArray a = new JsonArray();
        for (int i = from; i < all.size() && i < from + limit; i++) a.add(all.get(i));
        return a;
    }

    /** The code/count/data shape, read by callers that take the raw HttpResult. */
    private static JsonObject page(List<JsonObject> all, BackendServer.Req r) {
        return o("resp_code", "0", "resp_msg", "成功", "code", 0, "count", all.size(), "data", slice(all, r));
    }

    /** datas plus count, for list endpoints no screen calls yet. */
    private static JsonObject pageDatas(List<JsonObject> all, BackendServer.Req r) {
        JsonObject j = ok(slice(all, r));
        j.addProperty("count", all.size());
        return j;
    }

    private static Fail fail(String msg) {
        return new Fail(msg);
    }

    static String s(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static double n(JsonObject j, String k) {
        return dbl(s(j, k), 0);
    }

    private static double dbl(String v, double def) {
        try {
            return v == null ? def : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean is(JsonObject j, String k) {
        return "true".equals(s(j, k));
    }

    private static JsonObject copy(JsonObject j, String... drop) {
        JsonObject c = j.deepCopy();
        for (String d : drop) c.remove(d);
        return c;
    }

    private List<JsonObject> all(String list) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(list)) l.add(e.getAsJsonObject());
        return l;
    }

    private JsonObject find(String list, String field, String value) {
        if (value == null) return null;
        for (JsonObject j : all(list)) if (value.equals(s(j, field))) return j;
        return null;
    }

    private List<JsonObject> mine(String list, JsonObject me) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject j : all(list)) if (s(me, "id").equals(s(j, "customerId"))) l.add(j);
        return l;
    }

    private JsonObject myOne(String list, String id, JsonObject me, String missing) {
        JsonObject j = find(list, "id", id);
        if (j == null || !s(me, "id").equals(s(j, "customerId"))) throw fail(missing);
        return j;
    }

    private void add(String list, JsonObject j) {
        JsonArray a = db.getAsJsonArray(list);
        if (a.size() >= MAX) throw fail("服务器存储已满，请稍后再试");
        a.add(j);
    }

    private String nextId(String list, int first) {
        long max = first - 1;
        for (JsonObject j : all(list)) {
            try {
                max = Math.max(max, Long.parseLong(s(j, "id").replaceAll("\\D", "")));
            } catch (RuntimeException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    private static List<JsonObject> sorted(List<JsonObject> l, String field, boolean desc) {
        Comparator<JsonObject> c = Comparator.comparingDouble(j -> n(j, field));
        l.sort(desc ? c.reversed() : c);
        return l;
    }

    private static JsonArray arr(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject j : l) a.add(j);
        return a;
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (100 + RND.nextInt(900));
    }

    // ---------------------------------------------------------------- accounts and tokens

    String lastSmsCode(String mobile) {
        return sent.get(mobile);
    }

    JsonObject account(String token) {
        String id = token == null ? null : tokens.get(token);
        JsonObject a = find("accounts", "id", id);
        return a == null || is(a, "cancelled") ? null : a;
    }

    private JsonObject byMobile(String mobile) {
        for (JsonObject a : all("accounts")) if (mobile.equals(s(a, "mobile")) && !is(a, "cancelled")) return a;
        return null;
    }

    void revokeMobile(String mobile) {
        JsonObject a = byMobile(mobile);
        if (a != null) tokens.values().removeIf(s(a, "id")::equals);
    }

    private static String mobile(BackendServer.Req r) {
        String m = r.p("mobile", "username", "phone");
        if (m == null || !m.matches("1\\d{10}")) throw fail("手机号格式不正确");
        return m;
    }

    private void checkCode(String mobile, String code) {
        String c = codes.get(mobile);
        if (c == null) throw fail("请先获取验证码");
        if (!c.equals(code)) throw fail("验证码错误");
        codes.remove(mobile);
    }

    private static String password(BackendServer.Req r) {
        String p = r.p("password", "pwd", "newPassword");
        if (p == null || p.length() < 6 || p.length() > 16) throw fail("密码应为6-16位");
        return p;
    }

    private JsonObject tokensFor(JsonObject a, String msg) {
        String t = hex(16);
        tokens.put(t, s(a, "id"));
        // expires_in tells the client 7200 seconds, as in OAuth 2.0, but a token here has no time
        // limit. It stops working only when revokeMobile removes it or when more than 20000 newer
        // tokens push it out of the map. The refresh_token is random and never stored, so it can't
        // be exchanged for anything.
        return ok(o("access_token", t, "token_type", "bearer", "refresh_token", hex(16), "scope", "app", "expires_in", 7200), msg);
    }

    JsonObject smsCode(BackendServer.Req r) {
        String m = r.pv.get("mobile");
        if (!m.matches("1\\d{10}")) throw fail("手机号格式不正确");
        String code = String.valueOf(100000 + RND.nextInt(900000));
        codes.put(m, code);
        sent.put(m, code);
        // The code is written to standard output and kept in memory here, not sent to the phone as
        // a text message, even though the answer says it was sent.
        System.out.println("SMS code for " + m + ": " + code);
        return ok(o("isExist", byMobile(m) != null), "验证码已发送");
    }

    JsonObject register(BackendServer.Req r) {
        String m = mobile(r);
        if (byMobile(m) != null) throw fail("该手机号已注册，请直接登录");
        checkCode(m, r.p("code", "smsCode", "verCode", "validCode"));
        String pwd = r.p("password", "pwd") == null ? m.substring(5) : password(r);
        String id = nextId("accounts", 1001);
        JsonObject a = o("id", id, "mobile", m, "password", pwd, "nickname", "用户" + m.substring(7), "sex", 0,
                "headImgUrl", "~/files/avatar-" + id + ".png", "createTime", now());
        String inviter = r.p("inviterId", "inviteCode", "shareCustomerId");
        if (find("accounts", "id", inviter) != null) a.addProperty("inviterId", inviter);
        add("accounts", a);
        return tokensFor(a, "注册成功");
    }

    private JsonObject known(String mobile) {
        JsonObject a = byMobile(mobile);
        if (a == null) throw fail("该手机号尚未注册");
        return a;
    }

    JsonObject codeLogin(BackendServer.Req r) {
        String m = mobile(r);
        JsonObject a = known(m);
        checkCode(m, r.p("code", "smsCode", "verCode", "validCode", "password"));
        return tokensFor(a, "登录成功");
    }

    JsonObject pwdLogin(BackendServer.Req r) {
        JsonObject a = known(mobile(r));
        if (!String.valueOf(r.p("password", "pwd")).equals(s(a, "password"))) throw fail("手机号或密码错误");
        return tokensFor(a, "登录成功");
    }

    JsonObject updatePassword(BackendServer.Req r) {
        String m = mobile(r);
        JsonObject a = known(m);
        String pwd = password(r);
        checkCode(m, r.p("code", "smsCode", "verCode", "validCode"));
        a.addProperty("password", pwd);
        revokeMobile(m);
        return ok(null, "密码修改成功，请重新登录");
    }

    JsonObject cancelAccount(BackendServer.Req r) {
        String code = r.p("code", "smsCode", "verCode");
        if (code != null) checkCode(s(r.me, "mobile"), code);
        revokeMobile(s(r.me, "mobile"));
        r.me.addProperty("cancelled", true);
        return ok(null, "账号已注销");
    }

    JsonObject updateCustomer(BackendServer.Req r) {
        for (String f : new String[]{"nickname", "sex", "headImgUrl", "address", "birthday"}) {
            String v = r.p(f);
            if (v != null) r.me.addProperty(f, v);
        }
        return ok(null, "修改成功");
    }

    private JsonObject tenantOf(JsonObject a) {
        return find("tenants", "id", s(a, "tenantId"));
    }

    /** "-1" unbound, "0" under review, "1" bound, "2" rejected. */
    private String binding(JsonObject a) {
        JsonObject t = tenantOf(a);
        return t == null ? "-1" : s(t, "checkStatus");
    }

    /** The account's VIP type while its membership runs, else null. */
    private JsonObject vip(JsonObject a) {
        if (n(a, "vipEnd") < System.currentTimeMillis()) return null;
        JsonObject t = find("vipTypes", "vipType", s(a, "vipType"));
        return t == null || n(t, "price") <= 0 ? null : t;
    }

    private String rongId(JsonObject a) {
        return "cus" + s(a, "id");
    }

    JsonObject current(BackendServer.Req r) {
        JsonObject a = r.me, t = tenantOf(a), v = vip(a);
        if (s(a, "rongToken") == null) a.addProperty("rongToken", rongId(a) + "@rt-" + hex(16)); // the IM stand-in reads the user id before '@'
        JsonObject c = o("id", s(a, "id"), "username", s(a, "mobile"), "mobile", s(a, "mobile"), "sex", n(a, "sex"), "headImgUrl", s(a, "headImgUrl"),
                "address", s(a, "address"), "birthday", s(a, "birthday"), "nickname", s(a, "nickname"), "rongToken", s(a, "rongToken"));
        return ok(o("customer", c, "tenant", t == null ? null : o("id", s(t, "id"), "createId", s(t, "createId"), "tenantName", s(t, "tenantName")),
                "bindingStatus", binding(a), "vipStatus", o("vip", v == null ? o("name", "普通会员", "vipType", "0") : o("name", s(v, "name"), "vipType", s(v, "vipType"))),
                "newPeopleStatus", System.currentTimeMillis() - n(a, "createTime") < 7 * DAY));
    }

    // ---------------------------------------------------------------- company, OSS, VIP

    JsonObject tenant(BackendServer.Req r) {
        JsonObject t = tenantOf(r.me);
        if (t == null || !s(t, "id").equals(r.pv.get("id"))) throw fail("企业信息不存在");
        return ok(t);
    }

    private JsonObject tenantBody(BackendServer.Req r) {
        JsonElement t = r.body.get("tenant");
        if (t == null || !t.isJsonObject()) throw fail("缺少企业信息");
        JsonObject b = t.getAsJsonObject();
        if (s(b, "tenantName") == null || s(b, "tenantName").trim().isEmpty()) throw fail("请填写企业名称");
        return b;
    }

    JsonObject tenantBinding(BackendServer.Req r) {
        String st = binding(r.me);
        if (!"-1".equals(st)) throw fail("1".equals(st) ? "已绑定企业，无需重复绑定" : "已提交过企业信息，请勿重复提交");
        JsonObject b = tenantBody(r);
        JsonObject t = o("id", nextId("tenants", 1), "operateType", "cus", "checkStatus", "0", "isStart", "1", "createId", s(r.me, "id"),
                "createUser", s(r.me, "nickname"), "createTime", now());
        for (String f : TENANT_FIELDS) if (s(b, f) != null) t.addProperty(f, s(b, f));
        add("tenants", t);
        r.me.addProperty("tenantId", s(t, "id"));
        return ok(null, "提交成功，请等待审核");
    }

    JsonObject tenantUpdate(BackendServer.Req r) {
        JsonObject b = tenantBody(r), t = tenantOf(r.me);
        if (t == null || (s(b, "id") != null && !s(b, "id").equals(s(t, "id")))) throw fail("企业信息不存在");
        for (String f : TENANT_FIELDS) if (s(b, f) != null && !s(b, f).isEmpty()) t.addProperty(f, s(b, f));
        t.addProperty("checkStatus", "0");
        t.addProperty("updateTime", now());
        return ok(null, "修改成功，请等待审核");
    }

    JsonObject industry(BackendServer.Req r) {
        return page(all("industries"), r);
    }

    JsonObject ossToken(BackendServer.Req r) {
        String id = "STS." + hex(8);
        long exp = System.currentTimeMillis() + 3600_000L;
        ossKeys.put(id, exp);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The key id, secret and security token are random hex. Only the id and its one-hour
        // expiry are kept, and ossKeyValid checks nothing else. A real STS credential is checked
        // by the storage service against its secret and token.
        return ok(o("AccessKeyId", id, "AccessKeySecret", hex(16), "SecurityToken", hex(32), "Expiration", iso.format(new Date(exp)),
                "RequestId", hex(12), "dir", "uploads/"));
    }

    boolean ossKeyValid(String id) {
        Long exp = id == null ? null : ossKeys.get(id);
        return exp != null && exp > System.currentTimeMillis();
    }

    /** Keeps the object, dropping the oldest ones past the memory cap; false if it is too big. */
    boolean putObject(String path, byte[] b) {
        if (b.length > MAX_OBJECT_BYTES / 4) return false;
        byte[] old = objects.remove(path);
        if (old != null) objectBytes -= old.length;
        for (Iterator<byte[]> it = objects.values().iterator(); objectBytes + b.length > MAX_OBJECT_BYTES && it.hasNext(); ) {
            objectBytes -= it.next().length;
            it.remove();
        }
        objects.put(path, b);
        objectBytes += b.length;
        return true;
    }

    JsonObject vipInfo(BackendServer.Req r) {
        JsonObject v = vip(r.me);
        if (v == null) return ok(o("vipType", "0", "vipName", "普通会员", "imageTipUrl", "0", "fileCount", "0", "lessonCount", "0",
                "freeConsultationCount", "0", "couponCount", "0"));
        return ok(o("vipType", s(v, "vipType"), "vipName", s(v, "name"), "endTime", s(r.me, "vipEnd"), "imageTipUrl", "~/files/vip-badge-" + s(v, "vipType") + ".png",
                "fileCount", String.valueOf(quotaLeft(r.me, v)), "lessonCount", s(v, "lessonCount"), "freeConsultationCount", s(v, "freeConsultationCount"),
                "couponCount", s(v, "couponCount")));
    }

    JsonObject vipTypes(BackendServer.Req r) {
        return page(all("vipTypes"), r);
    }

    // ---------------------------------------------------------------- documents and my files

    JsonObject docTypes(BackendServer.Req r) {
        String level = r.p("level") == null ? "1" : r.p("level");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : all("docTypes"))
            if (level.equals(s(t, "level"))) {
                JsonObject c = copy(t);
                c.addProperty("is_start", true);
                c.addProperty("is_del", 0);
                l.add(c);
            }
        return ok(arr(sorted(l, "sort", false)));
    }

    private JsonArray tree(String parent) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : all("docTypes"))
            if (parent.equals(s(t, "parent_id")))
                l.add(o("id", "1".equals(s(t, "level")) ? (Object) (int) n(t, "id") : s(t, "id"), "level", n(t, "level"), "typeName", s(t, "type_name"),
                        "parentId", n(t, "parent_id"), "sort", n(t, "sort"), "isStart", true, "isDel", false, "children", tree(s(t, "id"))));
        return arr(sorted(l, "sort", false));
    }

    JsonObject docTree(BackendServer.Req r) {
        return ok(tree("0"));
    }

    private boolean under(String type, String ancestor) {
        for (JsonObject t = find("docTypes", "id", type); t != null; t = find("docTypes", "id", s(t, "parent_id")))
            if (s(t, "id").equals(ancestor)) return true;
        return false;
    }

    private static String fileUrl(String prefix, String fileId) {
        // MyFileActivity takes the download path after "aliyuncs.com", so the URL keeps that marker.
        return "~/oss.aliyuncs.com/files/" + prefix + "-" + fileId + ".txt";
    }

    private JsonObject docOut(JsonObject d) {
        JsonObject c = copy(d);
        JsonObject t = find("docTypes", "id", s(d, "document_type_id"));
        c.addProperty("document_type", s(t, "type_name"));
        c.addProperty("file_url", fileUrl("doc", s(d, "file_id")));
        for (int small = 0; small < 2; small++) {
            JsonArray pages = new JsonArray();
            for (int p = 1; p <= 2; p++)
                pages.add(o("title", s(d, "document_name") + " 第" + p + "页", "url", "~/files/doc" + s(d, "id") + "-p" + p + (small == 1 ? "-s" : "") + ".png"));
            c.addProperty(small == 1 ? "small_watermark" : "watermark", G.toJson(pages));
        }
        return c;
    }

    JsonObject documents(BackendServer.Req r) {
        String type = r.p("typeId", "document_type_id", "documentTypeId"), name = r.p("name", "document_name", "documentName", "keyword");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject d : all("documents"))
            if ((type == null || under(s(d, "document_type_id"), type)) && (name == null || s(d, "document_name").contains(name))) l.add(docOut(d));
        return page(l, r);
    }

    private String root(String type) {
        String root = type;
        for (JsonObject t = find("docTypes", "id", type); t != null; t = find("docTypes", "id", s(t, "parent_id"))) root = s(t, "id");
        return root;
    }

    JsonObject guessNeed(BackendServer.Req r) {
        String id = r.p("id", "documentId"), type = r.p("typeId", "document_type_id", "documentTypeId");
        List<JsonObject> same = new ArrayList<>(), near = new ArrayList<>();
        for (JsonObject d : all("documents")) {
            if (s(d, "id").equals(id)) continue;
            if (s(d, "document_type_id").equals(type)) same.add(docOut(d));
            else if (type != null && root(s(d, "document_type_id")).equals(root(type))) near.add(docOut(d));
        }
        same.addAll(near);
        return ok(arr(same.subList(0, Math.min(same.size(), r.pi("limit", 4)))));
    }

    private JsonObject myFile(JsonObject me, String fileId) {
        for (JsonObject f : mine("myFiles", me)) if (s(f, "fileId").equals(fileId)) return f;
        return null;
    }

    /** A file the account may hold: a document, or a file of one of its service orders. */
    private JsonObject fileInfo(JsonObject me, String fileId) {
        JsonObject d = find("documents", "file_id", fileId);
        if (d != null) return o("name", s(d, "document_name"), "url", fileUrl("doc", fileId), "order", false);
        for (JsonObject ord : mine("orders", me))
            if (ord.has("files"))
                for (JsonElement e : ord.getAsJsonArray("files"))
                    if (fileId.equals(s(e.getAsJsonObject(), "file_id"))) return o("name", s(e.getAsJsonObject(), "file_name"), "url", fileUrl("order", fileId), "order", true);
        return null;
    }

    private void keepFile(JsonObject me, String fileId, JsonObject info, String via) {
        if (myFile(me, fileId) == null)
            add("myFiles", o("customerId", s(me, "id"), "fileId", fileId, "name", s(info, "name"), "url", s(info, "url"), "via", via, "create_time", now()));
    }

    private int quotaLeft(JsonObject me, JsonObject vipType) {
        int used = 0;
        for (JsonObject f : mine("myFiles", me)) if ("quota".equals(s(f, "via"))) used++;
        return Math.max(0, (int) n(vipType, "fileCount") - used);
    }

    JsonObject fileIsDown(BackendServer.Req r) {
        String id = r.p("fileId", "file_id");
        return ok(id != null && myFile(r.me, id) != null ? "exist" : "noExist");
    }

    /** Member package check; for the document product it also takes one download from the quota. */
    JsonObject canUse(BackendServer.Req r) {
        boolean bound = "1".equals(binding(r.me));
        JsonObject v = vip(r.me);
        if (!s(db, "docProductId").equals(r.pv.get("productId"))) {
            if (bound && v != null) return ok(o("isAlready", false, "isBindTenant", true));
            return fail(bound ? "会员可享免费咨询，请先开通会员" : "请先绑定企业", o("isAlready", false, "isBindTenant", bound));
        }
        String fileId = r.p("fileId", "file_id");
        JsonObject info = fileId == null ? null : fileInfo(r.me, fileId);
        if (info == null) throw fail("文书不存在");
        if (myFile(r.me, fileId) != null || is(info, "order")) {
            keepFile(r.me, fileId, info, "order");
            return ok(o("isAlready", true, "isBindTenant", bound), "文书已在我的文件中");
        }
        if (!bound) return fail("绑定企业后可享受会员下载次数", o("isAlready", false, "isBindTenant", false));
        if (v == null || quotaLeft(r.me, v) <= 0) return fail("您的下载次数已用完", o("isAlready", false, "isBindTenant", true));
        keepFile(r.me, fileId, info, "quota");
        return ok(o("isAlready", false, "isBindTenant", true), "已保存至我的文件");
    }

    JsonObject addMyFile(BackendServer.Req r) {
        String fileId = r.p("fileId", "file_id");
        JsonObject info = fileId == null ? null : fileInfo(r.me, fileId);
        if (info == null) throw fail("文书不存在");
        keepFile(r.me, fileId, info, "save");
        return ok(null, "已保存至我的文件");
    }

    JsonObject myFiles(BackendServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject f : sorted(mine("myFiles", r.me), "create_time", true))
            l.add(o("create_time", s(f, "create_time"), "file_name", s(f, "name"), "file_url", s(f, "url"), "file_id", n(f, "fileId")));
        return ok(arr(l));
    }

    /** Bytes of a generated file: images for any .png/.jpg name, text for document files. */
    byte[] file(String name) {
        if (name.endsWith(".png") || name.endsWith(".jpg")) return image(name);
        Matcher m = Pattern.compile("(doc|order)-(\\d+)\\.txt").matcher(name);
        if (!m.matches()) return null;
        JsonObject d = find("documents", "file_id", m.group(2));
        String title = d != null ? s(d, "document_name") : null, text = d != null ? s(d, "details") : null;
        for (JsonObject ord : all("orders"))
            if (ord.has("files"))
                for (JsonElement e : ord.getAsJsonArray("files"))
                    if (m.group(2).equals(s(e.getAsJsonObject(), "file_id"))) {
                        title = s(e.getAsJsonObject(), "file_name");
                        text = s(ord, "description");
                    }
        if (title == null) return null;
        return (title + "\n\n" + text + "\n\n第一条 双方基本信息\n甲方：__________\n乙方：__________\n\n第二条 主要条款\n（示例文本，请根据实际情况填写。）\n\n甲方（盖章）：　　　　乙方（盖章）：\n日期：　　年　　月　　日\n")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] image(String name) {
        BufferedImage img = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        float hue = (name.hashCode() & 0xffff) / 65536f;
        g.setColor(Color.getHSBColor(hue, 0.45f, 0.85f));
        g.fillRect(0, 0, 120, 80);
        g.setColor(Color.getHSBColor(hue, 0.25f, 0.97f));
        g.fillRect(10, 50, 100, 18);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A small HTML page for audio, news, notice and invite links. */
    byte[] page(String name) {
        Matcher m = Pattern.compile("(audio|news|notice|invite)-(\\d+)\\.html").matcher(name);
        if (!m.matches()) return null;
        String kind = m.group(1);
        JsonObject j = "invite".equals(kind) ? find("accounts", "id", m.group(2)) : find("audio".equals(kind) ? "audios" : kind.equals("news") ? "news" : "notices", "id", m.group(2));
        if (j == null) return null;
        String title = "invite".equals(kind) ? s(j, "nickname") + "邀请您加入企业法务服务" : s(j, "title");
        String text = "invite".equals(kind) ? "注册并绑定企业，即可领取企业VIP体验。" : s(j, "audio".equals(kind) ? "describes" : "text");
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title)
                + "</h1><p>" + esc(text) + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static String esc(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- orders and payment

    /** Creates (or reuses) the unpaid order behind a trade number and answers its order string. */
    JsonObject payOrderInfo(BackendServer.Req r) {
        String no = r.p("outTradeNo", "out_trade_no");
        double amount = dbl(r.p("totalAmount", "total_amount"), 0);
        if (no == null) throw fail("缺少订单号");
        JsonObject su = find("signups", "signUpNo", no), ord = find("orders", "transactionalNo", no);
        if (su != null) {
            if (!s(r.me, "id").equals(s(su, "customerId")) || !"unpaid".equals(s(su, "state"))) throw fail("该报名无需支付");
        } else if (ord != null) {
            if (!s(r.me, "id").equals(s(ord, "customerId"))) throw fail("订单不存在");
            if (!"0".equals(s(ord, "status"))) throw fail("订单已支付");
            amount = n(ord, "payableMoney");
        } else {
            if (amount <= 0) throw fail("支付金额有误");
            add("orders", o("id", nextId("orders", 5001), "customerId", s(r.me, "id"), "transactionalNo", no, "productName", r.p("body"),
                    "productTypeName", r.p("subject"), "num", 1, "payableMoney", amount, "paidMoney", 0, "status", "0", "projectStatus", 0,
                    "createTime", now(), "isPackage", false, "passback", r.p("passbackParams")));
        }
        if (amount <= 0) throw fail("支付金额有误");
        // sign_type claims RSA2, but sign is 32 random bytes in hex rather than an RSA signature
        // over the other fields, so nothing can verify it.
        String body = "out_trade_no=" + enc(no) + "&total_amount=" + String.format("%.2f", amount) + "&subject=" + enc(r.p("subject"))
                + "&body=" + enc(r.p("body")) + "&timestamp=" + enc(now()) + "&sign_type=RSA2&sign=" + hex(32);
        return ok(o("body", body), "下单成功");
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private String productName(JsonObject ord) {
        JsonObject p = find("products", "id", s(ord, "productId"));
        return s(ord, "productName") != null ? s(ord, "productName") : s(p, "name");
    }

    private String productType(JsonObject ord) {
        JsonObject p = find("products", "id", s(ord, "productId"));
        return s(ord, "productTypeName") != null ? s(ord, "productTypeName") : s(p, "productTypeName");
    }

    JsonObject orders(BackendServer.Req r) {
        String status = r.p("status");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject ord : sorted(mine("orders", r.me), "createTime", true))
            if (status == null || status.equals(s(ord, "status")))
                l.add(o("id", s(ord, "id"), "orderNo", s(ord, "transactionalNo"), "productName", productName(ord), "productTypeName", productType(ord),
                        "payableMoney", n(ord, "payableMoney"), "status", s(ord, "status"), "createTime", s(ord, "createTime"), "updateTime", s(ord, "createTime"),
                        "description", s(ord, "description"), "isPackage", is(ord, "isPackage"), "isDel", false, "createId", n(r.me, "id"),
                        "createUser", s(r.me, "nickname"), "version", "1"));
        return pageDatas(l, r);
    }

    JsonObject orderDetail(BackendServer.Req r) {
        JsonObject ord = myOne("orders", r.pv.get("id"), r.me, "订单不存在");
        JsonObject p = find("products", "id", s(ord, "productId"));
        String name = productName(ord);
        JsonObject order = o("createId", n(r.me, "id"), "createTime", s(ord, "createTime"), "createUser", s(r.me, "nickname"), "description", s(ord, "description"),
                "id", n(ord, "id"), "isDel", false, "paidMoney", n(ord, "paidMoney"), "payableMoney", Math.round(n(ord, "payableMoney")), "productName", name,
                "productTypeName", productType(ord), "projectStatus", n(ord, "projectStatus"), "status", s(ord, "status"),
                "transactionalNo", s(ord, "transactionalNo"), "updateTime", s(ord, "createTime"), "version", 1);
        JsonArray products = new JsonArray(), steps = new JsonArray();
        if (p != null) {
            products.add(o("id", n(ord, "id"), "num", n(ord, "num"), "orderId", n(ord, "id"), "paidMoney", Math.round(n(ord, "payableMoney")), "productId", n(p, "id"),
                    "productImg", s(p, "imgUrl"), "productName", name, "productTypeId", n(p, "productTypeId"), "send", false, "unit", 1));
            for (JsonObject st : all("progress"))
                steps.add(o("id", n(st, "id"), "name", s(st, "name"), "sort", s(st, "sort"), "prev", n(st, "id") - 1, "productId", n(p, "id"), "productName", name,
                        "createTime", s(ord, "createTime"), "updateTime", s(ord, "createTime")));
        }
        JsonArray files = new JsonArray();
        if (ord.has("files"))
            for (JsonElement e : ord.getAsJsonArray("files")) {
                JsonObject f = copy(e.getAsJsonObject());
                f.addProperty("file_url", fileUrl("order", s(f, "file_id")));
                files.add(f);
            }
        return ok(o("order", order, "orderProductList", products, "orderProjectStatusList", steps, "orderFilesList", files));
    }

    JsonObject productOrderDetail(BackendServer.Req r) {
        String id = r.pv.get("orderId");
        JsonObject ord = find("orders", "id", id) != null ? find("orders", "id", id) : find("orders", "transactionalNo", id);
        if (ord == null || !s(r.me, "id").equals(s(ord, "customerId"))) throw fail("订单不存在");
        return ok(o("order", o("paidMoney", n(ord, "paidMoney"), "payableMoney", n(ord, "payableMoney"), "status", s(ord, "status"), "transactionalNo", s(ord, "transactionalNo")),
                "products", arr(java.util.Collections.singletonList(o("paidMoney", Math.round(n(ord, "payableMoney")), "num", n(ord, "num"), "productName", productName(ord))))));
    }

    JsonObject product(BackendServer.Req r) {
        JsonObject p = find("products", "id", r.pv.get("id"));
        if (p == null) throw fail("产品不存在");
        JsonObject c = copy(p);
        c.addProperty("isDel", false);
        return ok(c);
    }

    // ---------------------------------------------------------------- lessons and sign-ups

    JsonObject lessonList(BackendServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : sorted(all("lessons"), "createTime", true)) l.add(copy(x, "timeList", "hot", "people"));
        return page(l, r);
    }

    JsonObject hotLessons(BackendServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : all("lessons"))
            if (is(x, "hot")) l.add(o("id", n(x, "id"), "title", s(x, "title"), "url", s(x, "url"), "teacher_name", s(x, "teacherName")));
        return ok(arr(l.subList(0, Math.min(l.size(), r.pi("limit", 6)))));
    }

    private JsonObject[] slot(String timeId) {
        for (JsonObject x : all("lessons"))
            for (JsonElement e : x.getAsJsonArray("timeList"))
                if (s(e.getAsJsonObject(), "id").equals(timeId)) return new JsonObject[]{x, e.getAsJsonObject()};
        return null;
    }

    private JsonObject mySignUp(JsonObject me, String timeId) {
        for (JsonObject su : mine("signups", me)) if (timeId.equals(s(su, "timeId")) && !"cancelled".equals(s(su, "state"))) return su;
        return null;
    }

    JsonObject lessonInfo(BackendServer.Req r) {
        JsonObject x = find("lessons", "id", r.p("id", "lessonId", "courseId"));
        if (x == null) throw fail("课程不存在");
        int people = (int) n(x, "people");
        for (JsonObject su : all("signups")) if (s(x, "id").equals(s(su, "lessonId")) && !"cancelled".equals(s(su, "state"))) people++;
        JsonArray times = new JsonArray();
        for (JsonElement e : x.getAsJsonArray("timeList")) {
            JsonObject t = copy(e.getAsJsonObject()), su = mySignUp(r.me, s(t, "id"));
            if (!"1".equals(s(t, "status")) && su != null) t.addProperty("status", "paid".equals(s(su, "state")) ? "2" : "3");
            times.add(t);
        }
        return ok(o("lessonInfo", copy(x, "timeList", "hot", "people"), "firmName", s(x, "firmName"), "people", String.valueOf(people), "timeList", times));
    }

    private static JsonObject signUpOut(JsonObject su) {
        return o("id", n(su, "id"), "signUpNo", s(su, "signUpNo"), "payableMoney", n(su, "payableMoney"), "status", "paid".equals(s(su, "state")) ? 1 : 0);
    }

    JsonObject lessonSign(BackendServer.Req r) {
        JsonObject[] ls = r.p("timeId") == null ? null : slot(r.p("timeId"));
        if (ls == null) throw fail("报名场次不存在");
        if ("1".equals(s(ls[1], "status"))) throw fail("该场次已停售");
        JsonObject su = mySignUp(r.me, s(ls[1], "id"));
        if (su != null) {
            if ("paid".equals(s(su, "state"))) throw fail("您已报名该场次");
            return ok(signUpOut(su), "您已报名，请尽快支付");
        }
        double pay = dbl(r.p("payableMoney"), n(ls[0], "priceNow"));
        su = o("id", nextId("signups", 1), "signUpNo", "LS" + stamp(), "customerId", s(r.me, "id"), "lessonId", s(ls[0], "id"), "timeId", s(ls[1], "id"),
                "payableMoney", pay, "state", "unpaid", "createTime", now(), "tenantName", r.p("tenantName"));
        add("signups", su);
        return ok(signUpOut(su), "报名成功");
    }

    JsonObject lessonPayCancel(BackendServer.Req r) {
        JsonObject su = find("signups", "signUpNo", r.p("signUpNo", "number", "orderNo", "outTradeNo"));
        if (su == null || !s(r.me, "id").equals(s(su, "customerId"))) throw fail("报名记录不存在");
        if ("paid".equals(s(su, "state"))) throw fail("已支付的报名不能取消");
        if ("cancelled".equals(s(su, "state"))) throw fail("报名已取消");
        su.addProperty("state", "cancelled");
        return ok(null, "已取消报名");
    }

    JsonObject mySignUps(BackendServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject su : sorted(mine("signups", r.me), "createTime", true)) {
            if ("cancelled".equals(s(su, "state"))) continue;
            JsonObject[] ls = slot(s(su, "timeId"));
            l.add(o("id", n(su, "id"), "signUpNo", s(su, "signUpNo"), "title", s(ls[0], "title"), "teacherName", s(ls[0], "teacherName"),
                    "firmName", s(ls[0], "firmName"), "address", s(ls[0], "address"), "url2", s(ls[0], "url2"), "startTime", s(ls[1], "startTime"),
                    "endTime", s(ls[1], "endTime"), "createTime", s(su, "createTime"), "priceNow", n(su, "payableMoney")));
        }
        return ok(arr(l));
    }

    // ---------------------------------------------------------------- audio, news, notices, ads

    JsonObject ads(BackendServer.Req r) {
        return ok(db.get("ads"));
    }

    private JsonObject audioOut(JsonObject a, JsonObject me) {
        JsonObject c = copy(a);
        c.addProperty("coverUrl", "~/files/audio-" + s(a, "id") + ".png");
        c.addProperty("contentUrl", "~/pages/audio-" + s(a, "id") + ".html");
        c.addProperty("status", "1");
        c.addProperty("isDel", false);
        c.addProperty("publishName", "法务讲堂");
        c.addProperty("isCollection", collected(me, s(a, "id")) != null);
        return c;
    }

    private JsonObject collected(JsonObject me, String audioId) {
        for (JsonObject c : mine("collections", me)) if (s(c, "audioId").equals(audioId)) return c;
        return null;
    }

    JsonObject hotAudio(BackendServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : sorted(all("audios"), "clickTimes", true)) if (l.size() < r.pi("limit", 5)) l.add(audioOut(a, r.me));
        return ok(arr(l));
    }

    JsonObject audios(BackendServer.Req r) {
        String type = r.p("typeId", "ctype"), name = r.p("name", "title", "keyword");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : sorted(all("audios"), "1".equals(r.p("clickTimes")) ? "clickTimes" : "createTime", true))
            if ((type == null || "-1".equals(type) || type.equals(s(a, "ctype"))) && (name == null || s(a, "title").contains(name) || s(a, "describes").contains(name)))
                l.add(audioOut(a, r.me));
        return page(l, r);
    }

    JsonObject audioTypes(BackendServer.Req r) {
        return ok(db.get("audioTypes"));
    }

    private JsonObject audio(BackendServer.Req r) {
        JsonObject a = find("audios", "id", r.p("id", "audioId", "contentId"));
        if (a == null) throw fail("音频不存在");
        return a;
    }

    JsonObject audioClick(BackendServer.Req r) {
        JsonObject a = audio(r);
        a.addProperty("clickTimes", (int) n(a, "clickTimes") + 1);
        return ok(null, "成功");
    }

    JsonObject collect(BackendServer.Req r) {
        JsonObject a = audio(r);
        if (collected(r.me, s(a, "id")) != null) return ok(null, "已收藏");
        add("collections", o("customerId", s(r.me, "id"), "audioId", s(a, "id")));
        a.addProperty("collectionTimes", (int) n(a, "collectionTimes") + 1);
        return ok(null, "收藏成功");
    }

    JsonObject uncollect(BackendServer.Req r) {
        JsonObject a = audio(r), c = collected(r.me, s(a, "id"));
        if (c != null) {
            db.getAsJsonArray("collections").remove(c);
            a.addProperty("collectionTimes", Math.max(0, (int) n(a, "collectionTimes") - 1));
        }
        return ok(null, "已取消收藏");
    }

    JsonObject news(BackendServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : sorted(all("news"), "createTime", true)) {
            JsonObject c = copy(x);
            c.addProperty("coverUrl", "~/files/news-" + s(x, "id") + ".png");
            c.addProperty("status", "1");
            c.addProperty("isDel", false);
            c.addProperty("ctype", 1);
            l.add(c);
        }
        return page(l, r);
    }

    JsonObject notices(BackendServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : sorted(all("notices"), "createTime", true)) {
            JsonObject c = copy(x);
            c.addProperty("coverUrl", "~/files/notice-" + s(x, "id") + ".png");
            c.addProperty("status", "1");
            l.add(c);
        }
        return pageDatas(l, r);
    }

    JsonObject contentShare(BackendServer.Req r) {
        String id = r.p("contentId", "id");
        JsonObject x = find("news", "id", id) != null ? find("news", "id", id) : find("notices", "id", id);
        if (x == null) throw fail("内容不存在");
        x.addProperty("shareTimes", (int) n(x, "shareTimes") + 1);
        return ok(null, "分享成功");
    }

    JsonObject classRoom(BackendServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : sorted(all("audios"), "createTime", true)) {
            JsonObject c = audioOut(a, r.me);
            l.add(o("id", s(c, "id"), "des", s(c, "describes"), "time", s(c, "createTime"), "title", s(c, "title"), "url", s(c, "contentUrl"), "picUrl", s(c, "coverUrl")));
        }
        return pageDatas(l, r);
    }

    // ---------------------------------------------------------------- consultation

    JsonObject manager(BackendServer.Req r) {
        return ok(o("mobile", s(db, "managerMobile")));
    }

    private JsonObject group(BackendServer.Req r) {
        JsonObject g = find("groups", "id", r.p("groupId"));
        if (g == null || !g.getAsJsonArray("members").contains(new JsonPrimitive(rongId(r.me)))) throw fail("咨询不存在");
        return g;
    }

    JsonObject groupList(BackendServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : all("groups"))
            if (g.getAsJsonArray("members").contains(new JsonPrimitive(rongId(r.me)))) l.add(0, o("status", s(g, "status"), "name", s(g, "name"), "rong_gorup_id", s(g, "id")));
        return ok(arr(l));
    }

    JsonObject groupInfo(BackendServer.Req r) {
        JsonObject g = group(r);
        JsonArray members = new JsonArray();
        for (JsonElement m : g.getAsJsonArray("members")) members.add(o("rongUserId", m.getAsString()));
        return ok(o("session", o("name", s(g, "name"), "status", s(g, "status")), "members", members));
    }

    JsonObject rongInfo(BackendServer.Req r) {
        String id = String.valueOf(r.p("userId"));
        JsonObject st = find("staff", "rongUserId", id);
        if (st != null) return ok(o("url", s(st, "url"), "userName", s(st, "userName")));
        JsonObject a = id.startsWith("cus") ? find("accounts", "id", id.substring(3)) : null;
        if (a == null) throw fail("用户不存在");
        return ok(o("url", s(a, "headImgUrl"), "userName", s(a, "nickname")));
    }

    JsonObject exitTalk(BackendServer.Req r) {
        JsonObject g = group(r);
        if ("1".equals(s(g, "status"))) throw fail("本次咨询已结束");
        g.addProperty("status", "1");
        return ok(null, "咨询已结束");
    }

    JsonObject createSession(BackendServer.Req r) {
        JsonObject type = find("consultTypes", "id", r.p("lawTypeId", "typeId", "lawType"));
        String topic = (type == null ? "法律" : s(type, "typeName")) + "咨询";
        List<JsonObject> lawyers = new ArrayList<>();
        String manager = "mgr_1";
        for (JsonObject st : all("staff")) if ("law".equals(s(st, "type"))) lawyers.add(st); else manager = s(st, "rongUserId");
        String id = "grp_" + nextId("groups", 1);
        JsonArray members = new JsonArray();
        members.add(rongId(r.me));
        members.add(s(lawyers.get(db.getAsJsonArray("groups").size() % lawyers.size()), "rongUserId"));
        members.add(manager);
        add("groups", o("id", id, "name", topic + ";" + s(r.me, "nickname"), "status", "0", "customerId", s(r.me, "id"), "members", members));
        return ok(o("groupId", id, "groupNameApp", topic), "咨询已创建");
    }

    JsonObject lawTypes(BackendServer.Req r) {
        String level = r.p("level"), parent = r.p("parentId");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : all("consultTypes"))
            if ((level == null || level.equals(s(t, "level"))) && (parent == null || parent.equals(s(t, "parentId")))) l.add(t);
        return ok(arr(l));
    }

    // ---------------------------------------------------------------- admonitions and evaluations

    private boolean evaluated(JsonObject me, String sessionId) {
        for (JsonObject e : mine("evaluations", me)) if (s(e, "typeId").equals(sessionId)) return true;
        return false;
    }

    JsonObject admonitions(BackendServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : sorted(mine("admonitions", r.me), "createTime", true))
            l.add(o("id", n(a, "id"), "createTime", s(a, "createTime"), "createUser", s(a, "createUser")));
        return ok(arr(l));
    }

    JsonObject admonition(BackendServer.Req r) {
        JsonObject a = myOne("admonitions", r.pv.get("id"), r.me, "谏言不存在");
        return ok(o("admonition", o("text", s(a, "text"), "createUser", s(a, "createUser"), "createTime", s(a, "createTime")),
                "is_evaluate", evaluated(r.me, s(a, "sessionId"))));
    }

    JsonObject admonitionInfo(BackendServer.Req r) {
        JsonObject a = myOne("admonitions", r.pv.get("id"), r.me, "谏言不存在");
        return ok(o("admonition", o("createId", n(a, "createId"), "createUser", s(a, "createUser"), "createType", s(a, "createType"), "sessionId", n(a, "sessionId")),
                "dimensions", db.get("dimensions"), "tags", db.get("tags")));
    }

    JsonObject evaluateInfo(BackendServer.Req r) {
        return ok(o("dimensions", db.get("dimensions"), "tags", db.get("tags")));
    }

    JsonObject toEvaluate(BackendServer.Req r) {
        String session = r.p("typeId");
        boolean known = false;
        for (JsonObject a : mine("admonitions", r.me)) known |= s(a, "sessionId").equals(session);
        if (!known) throw fail("评价对象不存在");
        JsonElement dims = r.body.get("evaluateAndDimensions");
        if (dims == null || !dims.isJsonArray() || dims.getAsJsonArray().size() == 0) throw fail("请为服务评分");
        if (evaluated(r.me, session)) throw fail("您已评价过该服务");
        JsonObject e = copy(r.body);
        e.addProperty("customerId", s(r.me, "id"));
        e.addProperty("typeId", session);
        add("evaluations", e);
        return ok(null, "评价成功");
    }

    // ---------------------------------------------------------------- invitations, shares, suggestions, version

    JsonObject invitations(BackendServer.Req r) {
        return ok(arr(sorted(mine("invitations", r.me), "createTime", true)));
    }

    JsonObject invitation(BackendServer.Req r) {
        return ok(myOne("invitations", r.pv.get("id"), r.me, "邀请不存在"));
    }

    JsonObject acceptInvite(BackendServer.Req r) {
        JsonObject i = myOne("invitations", r.p("id", "inviteId"), r.me, "邀请不存在");
        if (!"0".equals(s(i, "status"))) throw fail("您已接受该邀请");
        i.addProperty("status", "1");
        return ok(null, "已接受邀请");
    }

    JsonObject inviteShare(BackendServer.Req r) {
        JsonObject sh = find("shares", "id", r.pv.get("shareId"));
        if (sh == null) throw fail("分享活动不存在");
        return ok(o("shareLink", "~/pages/invite-" + s(r.me, "id") + ".html", "title", s(sh, "title"), "describe", s(sh, "describe"), "imgUrl", s(sh, "imgUrl")));
    }

    JsonObject inviteList(BackendServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : sorted(all("accounts"), "createTime", true))
            if (s(r.me, "id").equals(s(a, "inviterId")))
                l.add(o("mobile", s(a, "mobile").substring(0, 3) + "****" + s(a, "mobile").substring(7), "headImgUrl", s(a, "headImgUrl"),
                        "createTime", s(a, "createTime"), "nickname", s(a, "nickname")));
        return ok(arr(l));
    }

    JsonObject suggestion(BackendServer.Req r) {
        String text = r.p("content", "suggestion", "text", "msg");
        if (text == null) throw fail("请填写意见内容");
        add("suggestions", o("customerId", s(r.me, "id"), "content", text, "createTime", now()));
        return ok(null, "提交成功，感谢您的反馈");
    }

    JsonObject versionInfo(BackendServer.Req r) {
        JsonObject v = db.getAsJsonObject("version");
        int code = r.pi("versionCode", 0);
        return ok(o("version", s(v, "version"), "needUpdate", code < n(v, "code"), "mustUpdate", code < n(v, "minCode")));
    }
}
