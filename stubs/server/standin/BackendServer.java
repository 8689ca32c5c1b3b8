// Stand-in for the BedFere app's backend server, made for tests and tries: HTTP + FTP start-up, dispatch, log.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend: JSON API under /app/..., the FTP home under /ftp/..., generated images and article
 * pages under /static/..., and an FTP server for avatar uploads. Every answer is HTTP 200 with response.status inside.
 */
public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static Store store;
    private static Api api;
    private static HttpServer http;
    private static FtpServer ftp;
    private static String host;
    private static Path ftpHome;

    private BackendServer() {}

    /** Starts HTTP (ephemeral port) and FTP (127.0.0.1:21) and sets bedfere.* properties, unless bedfere.urlHost is already set. */
    public static synchronized void ensureStarted() {
        if (System.getProperty("bedfere.urlHost") != null) return;
        try {
            start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Standalone: HTTP port from args[0] (default 8080); prints the settings to pass to the app. */
    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        for (String k : new String[]{"bedfere.urlHost", "bedfere.ftpUrlHost", "bedfere.ftpHost"})
            System.out.println("-D" + k + "=" + System.getProperty(k));
        Thread.currentThread().join();
    }

    /** The latest verification code "sent" to this phone, read back from the log file; null when none. */
    public static String lastCodeFromLog(String phone) {
        Pattern p = Pattern.compile("SMS to " + Pattern.quote(phone) + ": (\\d{4})");
        String code = null;
        try {
            for (String line : Files.readAllLines(logFile(), StandardCharsets.UTF_8)) {
                Matcher m = p.matcher(line);
                if (m.find()) code = m.group(1);
            }
        } catch (IOException e) {
            return null;
        }
        return code;
    }

    /** Adds a night (template of the data file) for a phone number, replacing one on the same date; returns its sleepId. */
    public static String addNight(String phone, int daysAgo, int score) {
        JsonObject o = new JsonObject();
        o.addProperty("daysAgo", daysAgo);
        o.addProperty("score", score);
        return store().addNight(phone, o).sleepId;
    }

    static String host() {
        return host != null ? host : System.getProperty("bedfere.urlHost", "http://127.0.0.1:8080/");
    }

    private static synchronized Store store() {
        if (store == null) {
            // relative to the project, where Maven and the README's commands run
            String def = "stubs/server/backend-data.json";
            try {
                store = new Store(Path.of(System.getProperty("standin.data", def)));
            } catch (IOException e) {
                throw new UncheckedIOException("stand-in data file unreadable", e);
            }
            api = new Api(store);
        }
        return store;
    }

    private static synchronized void start(int port) throws IOException {
        store();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", BackendServer::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "standin-http"); t.setDaemon(true); return t; }));
        http.start();
        host = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        Path target = Path.of("target/standin-ftp");
        ftpHome = (Files.isDirectory(target) ? target : Files.createTempDirectory("standin-ftp")).toAbsolutePath();
        Files.createDirectories(ftpHome.resolve("user_ico_image"));
        startFtp();
        System.setProperty("bedfere.urlHost", host);
        System.setProperty("bedfere.ftpUrlHost", host + "ftp/");
        System.setProperty("bedfere.ftpHost", "127.0.0.1");
        log("stand-in backend at " + host + ", FTP home " + ftpHome);
    }

    private static void startFtp() {
        int port = Integer.getInteger("standin.ftpPort", 21);
        try {
            FtpServerFactory sf = new FtpServerFactory();
            ListenerFactory lf = new ListenerFactory();
            lf.setServerAddress("127.0.0.1");
            lf.setPort(port);
            sf.addListener("default", lf.createListener());
            PropertiesUserManagerFactory uf = new PropertiesUserManagerFactory();
            uf.setPasswordEncryptor(new ClearTextPasswordEncryptor());
            UserManager users = uf.createUserManager();
            BaseUser u = new BaseUser();
            u.setName(System.getProperty("bedfere.ftpUserName", "FTP_USER_PLACEHOLDER"));
            u.setPassword(System.getProperty("bedfere.ftpPassWord", "FTP_PASSWORD_PLACEHOLDER"));
            u.setHomeDirectory(ftpHome.toString());
            u.setAuthorities(List.of(new WritePermission()));
            users.save(u);
            sf.setUserManager(users);
            sf.setFtplets(Map.of("log", new DefaultFtplet() {
                @Override
                public FtpletResult onUploadEnd(FtpSession session, FtpRequest request) throws FtpException, IOException {
                    log("FTP upload " + session.getFileSystemView().getWorkingDirectory().getAbsolutePath() + " " + request.getArgument()
                            + " by " + session.getUser().getName());
                    return super.onUploadEnd(session, request);
                }
            }));
            ftp = sf.createServer();
            ftp.start();
        } catch (FtpException | RuntimeException e) {
            log("FTP server not started on 127.0.0.1:" + port + ": " + e);
        }
    }

    // ---------- HTTP ----------
    private static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if (path.startsWith("/ftp/")) { serveFtpFile(ex, path.substring(5)); return; }
            if (path.startsWith("/static/")) { serveStatic(ex, path.substring(8)); return; }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, Object> answer = answer(path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path,
                    params(body, ex.getRequestURI().getRawQuery()));
            log(ex.getRequestMethod() + " " + path + " " + body.replaceAll("\\s+", " ") + " -> " + ((Map<?, ?>) answer.get("response")).get("status"));
            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            log("stand-in error: " + e);
            throw e;
        }
    }

    private static Map<String, Object> answer(String path, Map<String, String> params) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("response", Api.obj("status", 200, "message", "成功"));
        try {
            synchronized (store) {
                Api.Req req = null;
                Api.Handler h = api.routes.get(path);
                if (h != null) req = new Api.Req(params, List.of());
                else for (Map.Entry<String, Api.Handler> e : api.routes.entrySet()) {
                    List<String> args = wildcard(e.getKey(), path);
                    if (args != null) { h = e.getValue(); req = new Api.Req(params, args); break; }
                }
                if (h == null) throw Api.err(404, "接口不存在: " + path);
                if (params.containsKey("_invalidBody")) throw Api.err(400, "请求格式错误");
                Map<String, Object> fields = h.handle(req);
                Object message = fields.remove("_message");
                if (message != null) out.put("response", Api.obj("status", 200, "message", message));
                out.putAll(fields);
            }
        } catch (Api.ApiError e) {
            out.put("response", Api.obj("status", e.status, "message", e.getMessage()));
        } catch (RuntimeException e) {
            out.put("response", Api.obj("status", 500, "message", "服务器错误: " + e));
        }
        return out;
    }

    /** Path parts matched by '*' in the route, or null when the route does not match. */
    private static List<String> wildcard(String route, String path) {
        String[] r = route.split("/"), p = path.split("/");
        if (!route.contains("*") || r.length != p.length) return null;
        List<String> args = new ArrayList<>();
        for (int i = 0; i < r.length; i++) {
            if (r[i].equals("*")) args.add(p[i]);
            else if (!r[i].equals(p[i])) return null;
        }
        return args;
    }

    /** JSON object body (values taken as strings) plus query parameters. */
    private static Map<String, String> params(String body, String query) {
        Map<String, String> p = new LinkedHashMap<>();
        if (query != null)
            for (String kv : query.split("&")) {
                String[] x = kv.split("=", 2);
                p.put(URLDecoder.decode(x[0], StandardCharsets.UTF_8), x.length > 1 ? URLDecoder.decode(x[1], StandardCharsets.UTF_8) : "");
            }
        if (!body.isBlank()) {
            try {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet())
                    if (!e.getValue().isJsonNull()) p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            } catch (RuntimeException e) {
                p.put("_invalidBody", body);
            }
        }
        return p;
    }

    private static void serveFtpFile(HttpExchange ex, String rel) throws IOException {
        Path f = ftpHome == null ? null : ftpHome.resolve(URLDecoder.decode(rel, StandardCharsets.UTF_8)).normalize();
        if (f == null || !f.startsWith(ftpHome) || !Files.isRegularFile(f)) {
            log("GET /ftp/" + rel + " -> 404");
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(f);
        log("GET /ftp/" + rel + " -> 200");
        send(ex, 200, type != null ? type : rel.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", Files.readAllBytes(f));
    }

    /** img/NAME.png: a generated picture; article/ID.html: the article as a page (share.html: the share page). */
    private static void serveStatic(HttpExchange ex, String rel) throws IOException {
        if (rel.startsWith("img/") && rel.endsWith(".png")) {
            int hue = rel.hashCode();
            BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 240; x++)
                for (int y = 0; y < 160; y++)
                    img.setRGB(x, y, java.awt.Color.HSBtoRGB((hue & 0xff) / 255f, 0.35f, 0.95f - 0.4f * y / 160f));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            send(ex, 200, "image/png", png.toByteArray());
            return;
        }
        Map<String, Object> a;
        synchronized (store) { a = api.article(rel.replaceFirst("^article/", "").replaceFirst("\\.html$", "")); }
        String title = a != null ? (String) a.get("articleTitle") : "BedFere 智能睡眠监测";
        String text = a != null ? a.get("articleDesc") + "</p><p>" + esc((String) a.get("content")) : "睡得好，每一天都精彩";
        if (a == null && !rel.equals("article/share.html")) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title)
                + "</h1><p>" + text + "</p></body></html>";
        send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(bytes); }
    }

    // ---------- log ----------
    private static Path logFile() { return Path.of(System.getProperty("standin.log", "target/standin.log")); }

    /** Writes a line to stdout and appends it to the log file (system property standin.log, default target/standin.log). */
    static synchronized void log(String line) {
        String stamped = line.startsWith("SMS to ") ? line : LocalTime.now().withNano(0) + " " + line;
        System.out.println("[standin] " + stamped);
        try {
            Path f = logFile().toAbsolutePath();
            Files.createDirectories(f.getParent());
            Files.writeString(f, stamped + System.lineSeparator(), StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            System.out.println("[standin] log file not writable: " + e);
        }
    }
}
