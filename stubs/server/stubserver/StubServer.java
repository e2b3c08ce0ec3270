// Stand-in for the app's backend (https://app.backend.example/api/...) and for the news site (api.app.cifnews.com,
// www/m.cifnews.com): one HTTP server on 127.0.0.1 that serves both from the data files in stubs/data.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Routes: /api/... to {@link Backend}; the news site paths to {@link News}; /pages/name and /lazada to the pages
 * of pages.json; /files/name to stubs/data/files; /pay/h5 to the H5 pay page of an order. Every "${base}" in a
 * reply becomes this server's own address (from the request's Host header), so the links it hands out reach it.
 */
public class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final Path dataDir;
    private final Backend backend;
    private final News news;

    private StubServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        this.backend = new Backend(this);
        this.news = new News(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with the data of stubs/data. */
    public static StubServer start(int port) throws IOException {
        return start(port, findDataDir());
    }

    public static StubServer start(int port, Path dataDir) throws IOException {
        return new StubServer(port, dataDir);
    }

    /** "http://127.0.0.1:PORT" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Usage: StubServer PORT [DATA_DIR]. Runs until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        StubServer server = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println("stub server at " + server.baseUrl() + " (data " + server.dataDir + ")");
    }

    /** stubs/data: the system property stubserver.data, else below the working directory, else beside the build output. */
    static Path findDataDir() {
        String prop = System.getProperty("stubserver.data");
        if (prop != null) {
            return Paths.get(prop);
        }
        Path p = Paths.get("stubs", "data");
        if (Files.isDirectory(p)) {
            return p.toAbsolutePath();
        }
        try {
            // target/test-classes -> project root
            Path classes = Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            Path q = classes.getParent().getParent().resolve("stubs").resolve("data");
            if (Files.isDirectory(q)) {
                return q;
            }
        } catch (Exception ignored) {
        }
        throw new IllegalStateException("stubs/data not found; set -Dstubserver.data=DIR");
    }

    /** Reads a data file (JSON with a leading // comment, which Gson's lenient reader skips). */
    JsonElement load(String name) {
        try (Reader r = Files.newBufferedReader(dataDir.resolve(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }

    /** One request: method, path, parameters of query and form body, and the address the client used. */
    static final class Req {
        String method;
        String path;
        String base;
        final Map<String, String> params = new LinkedHashMap<>();

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** A reply: status, content type and body, with "${base}" replaced when it is text. */
    static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(Object o) {
            return text(200, "application/json;charset=utf-8", GSON.toJson(o));
        }

        static Reply text(int status, String type, String s) {
            return new Reply(status, type, s.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = new Req();
            req.method = ex.getRequestMethod();
            req.path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            req.base = host != null && !host.isEmpty() ? "http://" + host : baseUrl();
            parseForm(ex.getRequestURI().getRawQuery(), req.params);
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (body.length > 0 && (ctype == null || ctype.startsWith("application/x-www-form-urlencoded"))) {
                parseForm(new String(body, StandardCharsets.UTF_8), req.params);
            }
            reply = route(req);
            if (reply.type.startsWith("text/") || reply.type.startsWith("application/json")) {
                String s = new String(reply.body, StandardCharsets.UTF_8).replace("${base}", req.base);
                reply = Reply.text(reply.status, reply.type, s);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text(500, "text/plain;charset=utf-8", "server error: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(Req req) throws IOException {
        String p = req.path;
        if (p.startsWith("/api/")) {
            return backend.handle(p.substring(5), req);
        }
        if (p.equals("/support/v7.4.1/index/information") || p.equals("/yuguoappapi/litter/getIndexNavContentList")) {
            return Reply.json(news.page(req.getInt("page", 1)));
        }
        if (p.equals("/subject/v6.3.2/lazadakd")) {
            return Reply.json(news.columns());
        }
        if (p.startsWith("/article/")) {
            String html = news.articleHtml(p.substring("/article/".length()));
            return html != null ? Reply.text(200, "text/html;charset=utf-8", html) : notFound(p);
        }
        if (p.equals("/lazada") || p.startsWith("/pages/")) {
            String html = news.pageHtml(p.equals("/lazada") ? "lazada" : p.substring("/pages/".length()));
            return html != null ? Reply.text(200, "text/html;charset=utf-8", html) : notFound(p);
        }
        if (p.equals("/pay/h5")) {
            String html = backend.payPage(req.get("outTradeNo"));
            return html != null ? Reply.text(200, "text/html;charset=utf-8", html) : notFound(p);
        }
        if (p.startsWith("/files/")) {
            String name = p.substring("/files/".length());
            File f = dataDir.resolve("files").resolve(name).toFile();
            if (name.matches("[A-Za-z0-9._-]+") && f.isFile()) {
                return new Reply(200, fileType(name), Files.readAllBytes(f.toPath()));
            }
        }
        return notFound(p);
    }

    private static Reply notFound(String path) {
        return Reply.text(404, "text/html;charset=utf-8", "<html><body><h1>404</h1><p>" + News.esc(path) + "</p></body></html>");
    }

    private static String fileType(String name) {
        return name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png" : "application/octet-stream";
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
