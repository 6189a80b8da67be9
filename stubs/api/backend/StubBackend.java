// STAND-IN: a small working replacement for the app's HTTP backend, used only by the tests and
// the start (see stubs/README.md). It keeps its state in memory, seeded from a JSON data file.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * An HTTP server on a loopback port that answers the app's api/v3 endpoints. Each endpoint is a
 * Handler registered by an area class (AppApi, AccountApi, CartApi, OrderApi). Answers follow
 * the app's shape: {"error":false,...} or {"error":true,"error_msg":"..."}.
 *
 * The data file holds the collections "users", "apps", "items" and "orders"; their JSON keys
 * are the field names of the app's models. Carts, tokens and the calls received live here too.
 * GET api/<image folder>/<name> answers the file of that name from an images folder.
 */
public final class StubBackend {

    /** One endpoint; it reads the call and returns the answer, or throws ApiError. */
    public interface Handler {
        JSONObject handle(Call call) throws Exception;
    }

    /** An error answer: {"error":true,"error_msg":message}. */
    public static final class ApiError extends Exception {
        public ApiError(String message) {
            super(message);
        }
    }

    /** One request: its endpoint path (after api/v3/) and its form parameters. */
    public static final class Call {
        public final String path;
        public final Map<String, String> params;
        private final StubBackend backend;

        Call(StubBackend backend, String path, Map<String, String> params) {
            this.backend = backend;
            this.path = path;
            this.params = params;
        }

        /** A required parameter; missing or empty gives an error answer. */
        public String param(String name) throws ApiError {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new ApiError("Missing parameter: " + name);
            }
            return value;
        }

        public String opt(String name, String fallback) {
            String value = params.get(name);
            return value == null ? fallback : value;
        }

        /** The user that the token parameter belongs to. */
        public JSONObject user() throws ApiError {
            String userId = backend.tokens.get(params.get("token"));
            if (userId == null) {
                throw new ApiError("Sesi tidak valid, silakan masuk lagi");
            }
            return backend.find("users", "id", userId);
        }
    }

    /** The folders under api/ that the app loads images from (AppUtils.*_URL). */
    private static final Set<String> IMAGE_FOLDERS = Set.of("userphoto", "appicon", "appimage", "appsplash",
            "appslider", "compicon", "compbackground", "listimage", "reviewimage");

    private final HttpServer server;
    private final File images;
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<Call> calls = new ArrayList<>();
    final Map<String, String> tokens = new HashMap<>();
    /** Cart lines per user id: {"id", "variant", "quantity"}. */
    public final Map<String, JSONArray> carts = new HashMap<>();
    public JSONObject data;

    private StubBackend(int port, File images) throws IOException {
        this.images = images;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        AppApi.register(this);
        AccountApi.register(this);
        CartApi.register(this);
        OrderApi.register(this);
    }

    /** Starts a server on port (0 for any free one) with the given data and images folder. */
    public static StubBackend start(int port, JSONObject seed, File images) throws IOException {
        StubBackend backend = new StubBackend(port, images);
        backend.load(seed);
        backend.server.start();
        return backend;
    }

    public static JSONObject readJson(File file) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** Replaces the whole state with a copy of seed: tokens, carts and calls are cleared. */
    public synchronized void load(JSONObject seed) {
        try {
            data = new JSONObject(seed.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        tokens.clear();
        carts.clear();
        calls.clear();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers an endpoint under api/v3/, e.g. route("app/view.php", ...). */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Signs the user in and returns a new token. */
    public synchronized String issueToken(String userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    /**
     * Adds quantity to the user's cart line of item and variant (null for none), or appends a new
     * line.
     */
    public synchronized void addToCart(String userId, String itemId, String variantId, int quantity) throws JSONException {
        JSONArray cart = carts.computeIfAbsent(userId, id -> new JSONArray());
        for (int i = 0; i < cart.length(); i++) {
            JSONObject line = cart.getJSONObject(i);
            String lineVariant = line.isNull("variant") ? null : line.getString("variant");
            if (line.getString("id").equals(itemId) && Objects.equals(lineVariant, variantId)) {
                line.put("quantity", line.getInt("quantity") + quantity);
                return;
            }
        }
        cart.put(new JSONObject()
                .put("id", itemId)
                .put("variant", variantId == null ? JSONObject.NULL : variantId)
                .put("quantity", quantity));
    }

    /** The calls received so far, oldest first. */
    public synchronized List<Call> calls() {
        return new ArrayList<>(calls);
    }

    /** The newest call to path, or null. */
    public synchronized Call lastCall(String path) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).path.equals(path)) {
                return calls.get(i);
            }
        }
        return null;
    }

    public JSONArray list(String collection) {
        JSONArray list = data.optJSONArray(collection);
        if (list == null) {
            list = new JSONArray();
            try {
                data.put(collection, list);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return list;
    }

    /** The first object of collection whose key equals value, or null. */
    public synchronized JSONObject find(String collection, String key, String value) {
        JSONArray list = list(collection);
        for (int i = 0; i < list.length(); i++) {
            JSONObject object = list.optJSONObject(i);
            if (object != null && !object.isNull(key) && object.optString(key).equals(value)) {
                return object;
            }
        }
        return null;
    }

    /** Like find, but a missing object is an error answer. */
    public JSONObject get(String collection, String id, String what) throws ApiError {
        JSONObject object = find(collection, "id", id);
        if (object == null) {
            throw new ApiError(what + " tidak ditemukan");
        }
        return object;
    }

    /** One more than the largest numeric id of collection. */
    public synchronized String newId(String collection) {
        long max = 0;
        JSONArray list = list(collection);
        for (int i = 0; i < list.length(); i++) {
            try {
                max = Math.max(max, Long.parseLong(list.getJSONObject(i).getString("id")));
            } catch (JSONException | NumberFormatException ignored) {
                // ids that are not numbers do not count
            }
        }
        return String.valueOf(max + 1);
    }

    public static JSONObject ok() {
        try {
            return new JSONObject().put("error", false);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File image = image(exchange.getRequestMethod(), path);
        if (image != null) {
            send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
            return;
        }
        String prefix = "/api/v3/";
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        int status = 200;
        String body;
        synchronized (this) {
            Handler handler = path.startsWith(prefix) ? routes.get(path.substring(prefix.length())) : null;
            if (handler == null) {
                status = 404;
                body = "{\"error\":true,\"error_msg\":\"Not found\"}";
            } else {
                Call call = new Call(this, path.substring(prefix.length()), params);
                calls.add(call);
                body = answer(handler, call);
            }
        }
        send(exchange, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** The file that a GET of api/<image folder>/<name> asks for, or null (an unknown name is a 404). */
    private File image(String method, String path) {
        String[] parts = path.split("/");
        if (!method.equals("GET") || parts.length != 4 || !parts[1].equals("api") || !IMAGE_FOLDERS.contains(parts[2])) {
            return null;
        }
        File file = new File(images, parts[3]);
        return file.isFile() ? file : null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String answer(Handler handler, Call call) {
        try {
            return handler.handle(call).toString();
        } catch (ApiError e) {
            return new JSONObject(Map.of("error", true, "error_msg", e.getMessage())).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject(Map.of("error", true, "error_msg", "Server error: " + e)).toString();
        }
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(name, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
