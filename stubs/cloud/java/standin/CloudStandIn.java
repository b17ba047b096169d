// Stand-in for the vendor's cloud service, which can't be had here. A small HTTP server on
// 127.0.0.1 that keeps users, devices, shares, alert modes, history, readings, floor plans and
// pictures in memory, starting from a seed file, and answers the app's form POSTs to
// "smart/..." with {"resCode","resMessage","resData"} computed from that state. Each area's paths
// are registered by its own class (AccountPaths, ...). A failure answers a resCode other than
// "200" with a resMessage.
//
// Run alone: java standin.CloudStandIn [seed.json] [port]   (port 0 = a free one)
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class CloudStandIn {

    /** One path's answer: the resData of a success, or a Failure. */
    public interface Handler {
        Object handle(Map<String, String> form) throws Exception;
    }

    /** A refused request: its resCode and resMessage. */
    public static final class Failure extends Exception {
        final String code;

        public Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Users, devices, and everything else the service remembers, as loaded from the seed. */
    public final JSONObject state;
    /** Uploaded pictures by the path they are served at. */
    public final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final HttpServer server;

    public CloudStandIn(JSONObject seed, int port) throws IOException {
        this.state = seed;
        AccountPaths.register(this);
        DevicePaths.register(this);
        DetailPaths.register(this);
        SocketPaths.register(this);
        SharePaths.register(this);
        PairPaths.register(this);
        PlanPaths.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts with the seed shipped in stubs/cloud (on the class path as cloud-seed.json). */
    public static CloudStandIn start(int port) throws IOException {
        try (InputStream in = CloudStandIn.class.getResourceAsStream("/cloud-seed.json")) {
            return new CloudStandIn(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)), port);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The base URL the app's AppConfig.serverUrl points at, ending with "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    // ---- state lookups shared by the path classes ----

    public synchronized JSONObject user(String userId) throws Failure {
        JSONObject user = find("users", "userId", userId);
        if (user == null) {
            throw new Failure("404", "Unknown user");
        }
        return user;
    }

    public synchronized JSONObject userByEmail(String email) {
        return find("users", "email", email);
    }

    public synchronized JSONObject device(String deviceId) throws Failure {
        JSONObject device = find("devices", "id", deviceId);
        if (device == null) {
            throw new Failure("404", "Unknown device");
        }
        return device;
    }

    /** The entry of the state's list whose field equals the value, ignoring case, or null. */
    private JSONObject find(String list, String field, String value) {
        JSONArray entries = state.optJSONArray(list);
        for (int i = 0; i < entries.length(); i++) {
            if (entries.optJSONObject(i).optString(field).equalsIgnoreCase(value)) {
                return entries.optJSONObject(i);
            }
        }
        return null;
    }

    /** A device that is in this user's list. */
    public synchronized JSONObject userDevice(String userId, String deviceId) throws Failure {
        JSONObject device = device(deviceId);
        JSONArray ids = user(userId).optJSONArray("devices");
        for (int i = 0; i < ids.length(); i++) {
            if (ids.optString(i).equalsIgnoreCase(deviceId)) {
                return device;
            }
        }
        throw new Failure("403", "Device not bound to this user");
    }

    /** The device's record as deviceList gives it: every field but the "_" ones kept here. */
    public static JSONObject record(JSONObject device) throws JSONException {
        JSONObject record = new JSONObject();
        for (java.util.Iterator<String> keys = device.keys(); keys.hasNext();) {
            String key = keys.next();
            if (!key.startsWith("_")) {
                record.put(key, device.get(key));
            }
        }
        return record;
    }

    public static String require(Map<String, String> form, String name) throws Failure {
        String value = form.get(name);
        if (value == null || value.isEmpty()) {
            throw new Failure("400", "Missing " + name);
        }
        return value;
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] picture;
        synchronized (this) {
            picture = pictures.get(path);
        }
        if ("GET".equals(exchange.getRequestMethod()) && picture != null) {
            send(exchange, "image/jpeg", picture);
            return;
        }
        JSONObject reply = new JSONObject();
        try {
            Handler handler = handlers.get(path);
            if (handler == null) {
                throw new Failure("404", "Unknown path " + path);
            }
            Object data;
            synchronized (this) {
                data = handler.handle(form(exchange, body));
            }
            reply.put("resCode", "200");
            reply.put("resMessage", "OK");
            reply.put("resData", data == null ? JSONObject.NULL : data);
        } catch (Failure failure) {
            put(reply, failure.code, failure.getMessage());
        } catch (Exception e) {
            put(reply, "500", String.valueOf(e));
        }
        send(exchange, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void put(JSONObject reply, String code, String message) {
        try {
            reply.put("resCode", code);
            reply.put("resMessage", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The request's form values: the query string, then an urlencoded body or the text parts of a
     * multipart one. A multipart file part is kept as ISO-8859-1 text under its name, so that its
     * bytes survive.
     */
    static Map<String, String> form(HttpExchange exchange, byte[] body) throws IOException {
        Map<String, String> form = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            urlencoded(query, form);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                int nameAt = part.indexOf("name=\"");
                if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
                    continue;
                }
                String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                String value = part.substring(headerEnd + 4, part.length() - 2);
                boolean file = part.substring(0, headerEnd).contains("filename=");
                form.put(name, file ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else {
            urlencoded(new String(body, StandardCharsets.UTF_8), form);
        }
        return form;
    }

    private static void urlencoded(String text, Map<String, String> form) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws Exception {
        String seed = args.length > 0 ? args[0] : "stubs/cloud/resources/cloud-seed.json";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        CloudStandIn cloud = new CloudStandIn(new JSONObject(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8)), port);
        System.out.println("Cloud stand-in at " + cloud.url());
    }
}
