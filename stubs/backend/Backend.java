package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's PHP backend: a small HTTP (port 80) and HTTPS (port 443) server that does the backend's work
 * for every endpoint the app calls, on in-memory state built from seed.json and the app's own requests.
 * Routes: /index.php/Api/&lt;Ctrl&gt;/&lt;action&gt; (case-insensitive, any host), /upload/..., /qrcode/&lt;user id&gt;.png,
 * /yonghu.html, /xieyi.html.
 */
public class Backend {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static File dir;
    private static boolean started;

    public static synchronized void start() {
        if (started) {
            return;
        }
        dir = new File(System.getProperty("backend.dir", "target/backend"));
        Store.load();
        final Exception[] failure = new Exception[1];
        // threads made by a daemon thread are daemons: the servers' dispatcher threads inherit it
        Thread starter = new Thread(() -> {
            try {
                HttpServer http = HttpServer.create(new InetSocketAddress(80), 0);
                setUp(http);
                File keystore = new File(System.getProperty("backend.keystore", "target/backend-key.p12"));
                if (keystore.isFile()) {
                    HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 0);
                    https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
                    setUp(https);
                    https.start();
                } else {
                    System.out.println("backend: no keystore " + keystore + ", serving HTTP only");
                }
                http.start();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            throw new IllegalStateException("backend did not start (ports 80/443 in use or not allowed?)", failure[0]);
        }
        started = true;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend stand-in running (http 80, https 443), data in " + dir.getAbsolutePath());
        Thread.currentThread().join();
    }

    private static SSLContext sslContext(File keystore) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        // sets up JSSE's TLS tables now, before Robolectric puts Conscrypt first among the JVM's providers (whose EC
        // parameters JSSE's set-up can't read: each HTTPS exchange would fail)
        ctx.createSSLEngine();
        return ctx;
    }

    private static void setUp(HttpServer server) {
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(ex, 500, "text/plain; charset=utf-8", "error".getBytes(StandardCharsets.UTF_8));
                } finally {
                    ex.close();
                }
            }
        });
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String lower = path.toLowerCase(Locale.ROOT);
        if (lower.startsWith("/index.php/api/")) {
            Req r = read(ex);
            String route = lower.substring("/index.php/api/".length());
            if (route.equals("user/uploadimage")) {
                String name = Store.upload(r);
                send(ex, name == null ? 400 : 200, "text/plain; charset=utf-8", (name == null ? "" : name).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer = Store.call(route, r);
            if (answer == null) {
                send(ex, 404, "application/json; charset=utf-8", "{\"code\":0,\"message\":\"接口不存在\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } else if (lower.equals("/yonghu.html") || lower.equals("/xieyi.html")) {
            boolean user = lower.equals("/yonghu.html");
            String title = user ? "用户服务协议" : "隐私政策";
            String body = user
                    ? "<p>欢迎使用本洗车服务。注册并使用本应用即表示您同意本协议。</p><p>您应提供真实的手机号和车辆信息，妥善保管账号和密码。</p>"
                    + "<p>洗车订单付款后由当地代理商派单给洗车员上门服务，服务完成后请确认并评价。</p>"
                    : "<p>我们重视您的隐私。</p><p>为提供上门洗车服务，我们会收集您的手机号、车辆信息、服务地址和位置信息，仅用于完成订单。</p>"
                    + "<p>未经您同意，我们不会向第三方提供您的个人信息。</p>";
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                    + title + "</h3>" + body + "</body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (lower.startsWith("/qrcode/")) {
            byte[] png = Store.qrCode(path);
            send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
        } else if (lower.startsWith("/upload/goods/")) {
            send(ex, 200, "image/png", Store.picture(path));
        } else if (lower.startsWith("/upload/feedback/")) {
            File f = new File(new File(dir, "upload/feedback"), new File(path).getName());
            if (f.isFile()) {
                String type = URLConnection.guessContentTypeFromName(f.getName());
                send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** The request's parameters: query string, form body or multipart parts (the file part kept apart). */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        String fileName;
        byte[] file;

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key) {
            try {
                return (int) Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double d(String key) {
            try {
                return Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        parseForm(ex.getRequestURI().getRawQuery(), r.p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            parseMultipart(buf.toByteArray(), type, r);
        } else {
            parseForm(new String(buf.toByteArray(), StandardCharsets.UTF_8), r.p);
        }
        return r;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String type, Req r) {
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 maps each byte to one char, so the parts' bytes come back unchanged
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = new String(part.substring(0, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName != null) {
                r.fileName = fileName;
                r.file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name != null) {
                r.p.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
