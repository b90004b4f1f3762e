/*
 * Local replacement of the app's web server (stubs/). It is not the real back end: a small HTTP
 * server on 127.0.0.1 that answers POST /api/data/<controller>/<action> from state it holds in
 * memory, seeded from stubs/server/data.json, and serves stubs/server/static/ under /static/.
 * Each endpoint computes its answer from the request's JSON body, the caller's "User-Token"
 * header and that state. Endpoints are registered by area (StartEndpoints, ...).
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {

    /** One endpoint: computes the reply object (serialised as JSON) for a request. */
    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** What an endpoint sees of a request. */
    public static class Request {
        public String controller;
        public String action;
        public Map<String, Object> params;
        public String token;
        /** The signed-in user of this token, or null. */
        public Map<String, Object> user;

        public String param(String key) {
            Object value = params.get(key);
            return value == null ? null : String.valueOf(value);
        }
    }

    public static final String DEFAULT_DATA = "stubs/server/data.json";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final HttpServer http;
    private final File staticDir;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** The state, seeded from the data file: free-form maps and lists that endpoints change. */
    public final Map<String, Object> state;

    @SuppressWarnings("unchecked")
    public ApiServer(int port, File dataFile) throws IOException {
        state = MAPPER.readValue(dataFile, LinkedHashMap.class);
        staticDir = new File(dataFile.getParentFile(), "static");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/data/", this::serveApi);
        http.createContext("/static/", this::serveStatic);
        StartEndpoints.register(this);
        AccountEndpoints.register(this);
        MainTabEndpoints.register(this);
        CourseEndpoints.register(this);
        OrderEndpoints.register(this);
        CardEndpoints.register(this);
        CommunityEndpoints.register(this);
        NewsEndpoints.register(this);
        ExerciseEndpoints.register(this);
        DownloadEndpoints.register(this);
        MineEndpoints.register(this);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one. The data file is read from the setting ywl.server.data. */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port, new File(System.getProperty("ywl.server.data", DEFAULT_DATA)));
        server.http.start();
        log("listening on " + server.base());
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address the app is pointed at (its Constanst.SERVER setting). */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    /** An absolute address on this server for a path such as /static/ad.png. */
    public String abs(String path) {
        return path == null || !path.startsWith("/") ? path : base() + path;
    }

    /** A copy of the row with its server paths (data, img, url, share_url) made absolute. */
    public Map<String, Object> abs(Map<String, Object> row) {
        Map<String, Object> out = new LinkedHashMap<>(row);
        for (String key : new String[]{"data", "img", "url", "share_url"}) {
            if (out.get(key) instanceof String) {
                out.put(key, abs((String) out.get(key)));
            }
        }
        return out;
    }

    public void register(String controllerAction, Endpoint endpoint) {
        endpoints.put(controllerAction, endpoint);
    }

    /** Serves the bytes a supplier computes at an exact path (404 when it gives null). */
    public void serveBytes(String path, java.util.function.Supplier<byte[]> body) {
        http.createContext(path, exchange -> {
            byte[] out = body.get();
            send(exchange, out == null ? 404 : 200, out == null ? new byte[0] : out);
        });
    }

    /** Serves at path a zip built, on each request, from the files under a folder of stubs/server/static/. */
    public void serveZip(String path, String folder) {
        serveBytes(path, () -> {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            File root = new File(staticDir, folder);
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
                for (File file : Files.walk(root.toPath()).map(java.nio.file.Path::toFile).filter(File::isFile).sorted().toArray(File[]::new)) {
                    zip.putNextEntry(new java.util.zip.ZipEntry(root.toPath().relativize(file.toPath()).toString()));
                    zip.write(Files.readAllBytes(file.toPath()));
                    zip.closeEntry();
                }
            } catch (IOException e) {
                return null;
            }
            return bytes.toByteArray();
        });
    }

    static void log(String line) {
        System.out.println("[server] " + line);
    }

    // ---- state helpers ----

    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) state.get(key);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> map(String key) {
        return (Map<String, Object>) state.get(key);
    }

    public Map<String, Object> findUser(String username) {
        for (Map<String, Object> user : list("users")) {
            if (String.valueOf(user.get("username")).equals(username)) {
                return user;
            }
        }
        return null;
    }

    /** The user a token was issued to, or null for a missing or unknown token. */
    public Map<String, Object> userOf(String token) {
        Object username = token == null ? null : map("sessions").get(token);
        return username == null ? null : findUser(String.valueOf(username));
    }

    /** The rows of the request's page ("page" from 1, "pageSize" default 10); empty past the end. */
    public static <T> List<T> page(List<T> rows, Request request) {
        int page = request.param("page") == null ? 1 : Integer.parseInt(request.param("page"));
        int size = request.param("pageSize") == null ? 10 : Integer.parseInt(request.param("pageSize"));
        int from = Math.max(0, (page - 1) * size);
        return from >= rows.size() ? new java.util.ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    // ---- reply shapes ----

    /** [W]: body {code, status, msg, data}. */
    public static Map<String, Object> w(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 200);
        body.put("status", 0);
        body.put("msg", "ok");
        body.put("data", data);
        return body;
    }

    /** [W] with a failed status: the screens show msg. */
    public static Map<String, Object> wFail(String msg) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 200);
        body.put("status", 1);
        body.put("msg", msg);
        return body;
    }

    /** [P]: the payload's fields at the top level, beside code and msg. */
    public static Map<String, Object> p(Map<String, Object> payload) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 200);
        body.put("msg", "ok");
        body.putAll(payload);
        return body;
    }

    /** A failure told only by code and msg (4000 not signed in, 4002 no more data, ...). */
    public static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        return body;
    }

    public static Map<String, Object> notSignedIn() {
        return fail(4000, "请先登录");
    }

    // ---- HTTP ----

    @SuppressWarnings("unchecked")
    private void serveApi(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring("/api/data/".length()).split("/");
        Request request = new Request();
        request.controller = parts[0];
        request.action = parts.length > 1 ? parts[1] : "";
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        request.params = body.trim().isEmpty() ? new HashMap<>() : MAPPER.readValue(body, HashMap.class);
        request.token = exchange.getRequestHeaders().getFirst("User-Token");
        Object reply;
        int status = 200;
        synchronized (this) {
            request.user = userOf(request.token);
            Endpoint endpoint = endpoints.get(request.controller + "/" + request.action);
            try {
                reply = endpoint == null ? fail(404, "no such action: " + request.controller + "/" + request.action) : endpoint.handle(request);
            } catch (Exception e) {
                status = 500;
                reply = fail(500, String.valueOf(e));
            }
        }
        byte[] out = reply instanceof String ? ((String) reply).getBytes(StandardCharsets.UTF_8) : MAPPER.writeValueAsBytes(reply);
        log(request.controller + "/" + request.action + " " + body + " -> " + new String(out, StandardCharsets.UTF_8));
        exchange.getResponseHeaders().set("Content-Type", reply instanceof String ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        send(exchange, status, out);
    }

    private void serveStatic(HttpExchange exchange) throws IOException {
        File file = new File(staticDir, new File(exchange.getRequestURI().getPath()).getName());
        if (file.isFile()) {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] out) throws IOException {
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    /** Runs the server alone: port from the setting ywl.server.port (default 8765). */
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(System.getProperty("ywl.server.port", "8765")));
    }
}
