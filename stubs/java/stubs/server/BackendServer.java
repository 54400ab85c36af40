// Backend stand-in (stubs.server): a small replacement for the app's backend, a JDK HttpServer on
// 127.0.0.1 answering every rel of the launch document from the in-memory ServerState.
// Run: java -cp <classes>:<gson.jar> stubs.server.BackendServer 8080   (0 = a free port)
// In tests: BackendServer s = BackendServer.start(0); s.launchUrl(); s.state().lastCode(mobile); s.stop();
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class BackendServer {

    /** One endpoint: computes the answer of its rel from the request and the state. */
    interface Endpoint {
        Reply call(Req r) throws Exception;
    }

    /** api_status, info and data of one answer; sys_status is always 1. */
    static final class Reply {
        final int api;
        final String info;
        final Object data;

        Reply(int api, String info, Object data) {
            this.api = api;
            this.info = info == null ? "" : info;
            this.data = data;
        }
    }

    static Reply ok(Object data) {
        return new Reply(1, "", data);
    }

    static Reply ok(String info, Object data) {
        return new Reply(1, info, data);
    }

    /** A success whose class carries an object data (HttpResultBaseUploadDomain and the like). */
    static Reply done(String info) {
        return new Reply(1, info, new LinkedHashMap<String, Object>());
    }

    static Reply fail(int api, String info) {
        return new Reply(api, info, null);
    }

    static Reply notLoggedIn() {
        return fail(0, "请先登录");
    }

    /** An uploaded file part. */
    static final class Part {
        String name;
        String fileName;
        String contentType;
        byte[] bytes;
    }

    /** One request: the rel and path id/page, the params of query and body, the session. */
    final class Req {
        final String rel;
        final String id;
        final int page;
        final Map<String, String> params = new HashMap<String, String>();
        final List<Part> files = new ArrayList<Part>();
        final Map<String, String> device = new HashMap<String, String>();
        final String token;
        private ServerState.Session session;

        Req(String rel, String id, int page, String token) {
            this.rel = rel;
            this.id = id;
            this.page = page;
            this.token = token;
        }

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        ServerState.Session session() {
            if (session == null) {
                session = state.session(token);
            }
            return session;
        }

        ServerState.User user() {
            String uid = session().userId;
            return uid == null ? null : state.users.get(uid);
        }

        int idInt() {
            try {
                return Integer.parseInt(id);
            } catch (Exception e) {
                return -1;
            }
        }

        double dev(String key) {
            try {
                return Double.parseDouble(device.get(key));
            } catch (Exception e) {
                return 0;
            }
        }

        int site() {
            int s = (int) dev("site");
            return s == 0 ? 1 : s;
        }

        String href(String rel) {
            return base() + "/api.php/" + rel;
        }

        String href(String rel, Object id) {
            return base() + "/api.php/" + rel + "/" + id;
        }
    }

    private final HttpServer http;
    private final ServerState state;
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();

    private BackendServer(int port) throws IOException {
        state = new ServerState();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        new SysApi(this).register(endpoints);
        new CatalogApi(this).register(endpoints);
        new OrderApi(this).register(endpoints);
        new AccountApi(this).register(endpoints);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.start();
    }

    /** Starts the server on 127.0.0.1 and the given port (0 = a free one). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port, the start of every href the server hands out. */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    /** The launch document, the app's HttpUrls.launchUrl counterpart. */
    public String launchUrl() {
        return base() + "/api.php/launch";
    }

    public ServerState state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = start(port);
        System.out.println("[backend stand-in] listening, launch URL: " + s.launchUrl());
    }

    String img(String key) {
        return base() + "/img/" + key + ".png";
    }

    // ---- HTTP plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                sendImage(ex, path.substring(5));
            } else if (path.startsWith("/files/apk/")) {
                byte[] apk = state.apk(path.substring(11));
                send(ex, apk == null ? 404 : 200, apk == null ? "text/plain" : "application/vnd.android.package-archive",
                        apk == null ? "no such file".getBytes(StandardCharsets.UTF_8) : apk);
            } else if (path.startsWith("/files/")) {
                sendUpload(ex, path.substring(7));
            } else if (path.startsWith("/api.php/")) {
                serveApi(ex, path.substring(9));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveApi(HttpExchange ex, String rest) throws Exception {
        String[] seg = rest.split("/");
        String rel = seg[0];
        String id = null;
        int page = 1;
        for (int i = 1; i < seg.length; i++) {
            if ("p".equals(seg[i]) && i + 1 < seg.length) {
                page = Integer.parseInt(seg[++i]);
            } else if (id == null) {
                id = URLDecoder.decode(seg[i], "UTF-8");
            }
        }
        Req r = new Req(rel, id, page, ex.getRequestHeaders().getFirst("Token"));
        String dev = ex.getRequestHeaders().getFirst("X-Device-Info");
        if (dev != null && dev.length() > 0) {
            try {
                JsonObject o = JsonParser.parseString(dev).getAsJsonObject();
                for (String k : o.keySet()) {
                    if (!o.get(k).isJsonNull()) {
                        r.device.put(k, o.get(k).getAsString());
                    }
                }
            } catch (Exception e) {
                // not JSON: no device values
            }
        }
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
            parseMultipart(body, ct, r);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.ISO_8859_1), r.params);
        }

        if (SysApi.PAGES.contains(rel) && !("POST".equals(ex.getRequestMethod()) && endpoints.containsKey(rel))) {
            byte[] html;
            synchronized (state) {
                html = SysApi.page(this, r).getBytes(StandardCharsets.UTF_8);
            }
            send(ex, 200, "text/html; charset=utf-8", html);
            return;
        }
        Endpoint e = endpoints.get(rel);
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        if (e == null) {
            out.put("sys_status", 0);
            out.put("api_status", 0);
            out.put("info", "接口不存在: " + rel);
            send(ex, 404, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Reply reply;
        synchronized (state) {
            state.expireOrders();
            reply = e.call(r);
        }
        out.put("sys_status", 1);
        out.put("api_status", reply.api);
        out.put("info", reply.info);
        if (reply.data != null) {
            out.put("data", reply.data);
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private void sendImage(HttpExchange ex, String name) throws IOException {
        String key = name.endsWith(".png") ? name.substring(0, name.length() - 4) : name;
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((key.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        send(ex, 200, "image/png", bo.toByteArray());
    }

    private void sendUpload(HttpExchange ex, String rest) throws IOException {
        String idPart = rest.contains("/") ? rest.substring(0, rest.indexOf('/')) : rest;
        ServerState.Upload u = null;
        synchronized (state) {
            if (idPart.matches("\\d+")) {
                u = state.uploads.get(Integer.parseInt(idPart));
            }
        }
        if (u == null) {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, u.contentType, u.bytes);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bo.write(buf, 0, n);
        }
        return bo.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) throws Exception {
        if (s == null || s.length() == 0) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Splits a multipart body: parts with a file name become files, the others params. */
    private static void parseMultipart(byte[] body, String contentType, Req r) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) {
                boundary = p.substring(9);
                if (boundary.startsWith("\"")) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
            }
        }
        if (boundary == null) {
            return;
        }
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int next = all.indexOf(delim, start);
            if (next < 0) {
                break;
            }
            String part = all.substring(start, next);
            if (part.startsWith("\r\n")) {
                part = part.substring(2);
            }
            if (part.endsWith("\r\n")) {
                part = part.substring(0, part.length() - 2);
            }
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd >= 0) {
                String head = part.substring(0, headEnd);
                byte[] content = part.substring(headEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
                Part pt = new Part();
                for (String line : head.split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        pt.name = headerValue(line, "name");
                        pt.fileName = headerValue(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        pt.contentType = line.substring(13).trim();
                    }
                }
                pt.bytes = content;
                if (pt.fileName != null) {
                    r.files.add(pt);
                } else if (pt.name != null) {
                    r.params.put(pt.name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String line, String key) {
        String find = " " + key + "=\"";
        int i = line.indexOf(find);
        if (i < 0) {
            find = ";" + key + "=\"";
            i = line.indexOf(find);
        }
        if (i < 0) {
            return null;
        }
        int s = i + find.length();
        int e = line.indexOf('"', s);
        return e < 0 ? null : new String(line.substring(s, e).getBytes(StandardCharsets.ISO_8859_1),
                StandardCharsets.UTF_8);
    }

    // ---- JSON helpers ----

    /** An ordered JSON object from key, value pairs. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Map<String, Object> act(String rel, String href, String text, String text2) {
        return obj("rel", rel, "href", href, "text", text, "text2", text2);
    }

    static Map<String, Object> act(String rel, String href) {
        return obj("rel", rel, "href", href);
    }

    static Map<String, Object> image(String src, String text) {
        return obj("src", src, "text", text);
    }

    static final int PAGE_SIZE = 10;

    /** One page of a list (1-based); past the end it is empty. */
    static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /** The motion.up action for the page after r.page of the same rel and id. */
    Map<String, Object> motionUp(Req r) {
        String path = r.rel + (r.id == null ? "" : "/" + r.id);
        return act("motion.up", base() + "/api.php/" + path + "/p/" + (r.page + 1), "", "");
    }
}
