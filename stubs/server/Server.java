// Stands in for the app's backend, which is not available: a small in-memory HTTP server on
// 127.0.0.1 (com.sun.net.httpserver from the JDK). Paths are the endpoint names ("/login_new");
// a reply is {"code":200,"content":{"businessCode":..,"message":..,"data":..}} (code 404 for an unknown
// endpoint, 500 for a failure), but for the raw ones: files, pages, images and object_detect's own shape.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class Server {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final Store store = new Store();
    final Routes routes = new Routes(this);
    private HttpServer http;

    /** Starts on 127.0.0.1; port 0 takes a free port (see getPort()). */
    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:port/", the value MyApplication.mHeaderUrl takes. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** The PC-side recharge the app sends users to ("请到pc端充值"): adds amount to a company's balance. */
    public void recharge(String cid, double amount) {
        java.util.Map<String, Object> c = store.find("companies", "id", cid);
        c.put("balance", Routes.fmt(Routes.parse(Store.s(c, "balance")) + amount));
        store.add("pay_records", Store.map("cid", cid, "account_id", Store.s(c, "account_id"), "Amount", amount,
                "RecordType", "1", "CreateTime", Store.now(), "IncomeType", "0"));
    }

    /** Arguments: [port] (default 8089). Runs until the process ends. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Server server = new Server();
        server.start(port);
        System.out.println("server stand-in on " + server.getUrl());
    }

    /** One request: the endpoint name, its posted fields and the caller. */
    static class Req {
        String name;
        /** What the app appended to the endpoint name in the path (e.g. a cid), "" if nothing. */
        String tail = "";
        final Map<String, String> params = new LinkedHashMap<String, String>();
        /** The body of a JSON post (postString), else null. */
        JsonObject json;
        String token;
        /** The caller's employee record (from the token), or null. */
        Map<String, Object> me;
        String host;

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        /** The caller's company id. */
        String cid() {
            if (me != null) return Store.s(me, "cid");
            if (!p("cid").equals("")) return p("cid");
            if (!p("companyid").equals("")) return p("companyid");
            if (!p("CompanyId").equals("")) return p("CompanyId");
            return p("companyId");
        }

        /** The caller's user id. */
        String uid() {
            if (me != null) return Store.s(me, "id");
            return !p("userid").equals("") ? p("userid") : p("UserID");
        }
    }

    /** The reply envelope. */
    static class Reply {
        int code = 200;
        String businessCode = "1";
        String message = "成功";
        Object data = new LinkedHashMap<String, Object>();
        /** Extra keys some screens read beside "data" inside content. */
        final Map<String, Object> extra = new LinkedHashMap<String, Object>();
        byte[] raw;
        String rawType;

        Reply ok(String msg, Object d) {
            message = msg;
            data = d;
            return this;
        }

        Reply fail(String msg) {
            businessCode = "0";
            message = msg;
            data = "";
            return this;
        }

        String json() {
            Map<String, Object> content = new LinkedHashMap<String, Object>();
            content.put("businessCode", businessCode);
            content.put("message", message);
            content.put("data", data);
            content.putAll(extra);
            Map<String, Object> root = new LinkedHashMap<String, Object>();
            root.put("code", code);
            root.put("content", content);
            return GSON.toJson(root);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply r = new Reply();
        try {
            Req q = read(ex);
            routes.handle(q, r);
        } catch (Exception e) {
            e.printStackTrace();
            r = new Reply();
            r.code = 500;
            r.fail("服务器错误: " + e);
        }
        byte[] out = r.raw != null ? r.raw : r.json().getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", r.raw != null ? r.rawType : "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private Req read(HttpExchange ex) throws IOException {
        Req q = new Req();
        q.host = ex.getRequestHeaders().getFirst("Host");
        q.token = ex.getRequestHeaders().getFirst("Authorization");
        String raw = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        String path = URLDecoder.decode(raw.startsWith("/") ? raw.substring(1) : raw, "UTF-8");
        q.name = routes.match(path);
        String rest = path.substring(Math.min(q.name.length(), path.length()));
        // "name" + value + "&k=v": the value becomes tail, the pairs become params.
        int amp = rest.indexOf('&');
        q.tail = amp < 0 ? rest : rest.substring(0, amp);
        if (amp >= 0) form(rest.substring(amp + 1), q.params, false);
        if (query != null) form(query, q.params, true);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (body.length > 0) {
            if (type.startsWith("multipart/")) {
                multipart(body, type, q.params);
            } else if (type.contains("json")) {
                JsonElement e = new JsonParser().parse(new String(body, "UTF-8"));
                if (e.isJsonObject()) {
                    q.json = e.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> en : q.json.entrySet()) {
                        JsonElement v = en.getValue();
                        q.params.put(en.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } else {
                form(new String(body, "UTF-8"), q.params, true);
            }
        }
        return q;
    }

    static void form(String s, Map<String, String> into, boolean decode) throws IOException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (decode) {
                k = URLDecoder.decode(k, "UTF-8");
                v = URLDecoder.decode(v, "UTF-8");
            }
            into.put(k, v);
        }
    }

    /** Text fields of a multipart body; a file part is kept as its text (Base64 images come as fields). */
    private static void multipart(byte[] body, String type, Map<String, String> into) throws IOException {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        String all = new String(body, "ISO-8859-1");
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            int n = headers.indexOf("name=\"");
            if (n < 0) continue;
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            into.put(name, new String(value.getBytes("ISO-8859-1"), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
