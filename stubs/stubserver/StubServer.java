/*
 * Stand-in for the app's servers, which can't be had here: the Firebase Realtime Database and the
 * old REST API behind api.ApiClient. One plain JDK HTTP server answers both from the tree in
 * stubs/data.json, kept in memory:
 *   GET /<path>.json        the node (null when missing); with "Accept: text/event-stream" a "put"
 *                           event with the node, and another after each change
 *   PUT /<path>.json        replaces the node with the JSON body (null removes it)
 *   GET /images/<name>.png  a placeholder, one solid colour chosen by the name
 *   GET /api/<call>?...     the REST calls, from the same tree (see api)
 * "{base}" in the data stands for the server's own URL.
 * Run: StubServer [port] (8080). Tests: String base = StubServer.start(0); ... StubServer.stop(base).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Holds the whole tree in memory and writes nothing back to stubs/data.json, so every PUT is lost
 * when the process ends, unlike the Firebase Realtime Database, which keeps written data on its
 * servers.
 */
public class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final Map<String, StubServer> RUNNING = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final String base;
    private JsonObject root;
    private int version;
    private boolean stopped;

    public static void main(String[] args) throws IOException {
        System.out.println("Serving stubs/data.json at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    /** Starts a server on this machine's loopback port (0: a free one); returns its base URL. */
    public static String start(int port) throws IOException {
        StubServer stub = new StubServer(port);
        RUNNING.put(stub.base, stub);
        return stub.base;
    }

    public static void stop(String base) {
        StubServer stub = RUNNING.remove(base);
        synchronized (stub) {
            stub.stopped = true;
            stub.notifyAll();
        }
        stub.server.stop(0);
    }

    /** Replaces the node at path (e.g. "AppUpdateCheck/underMaintenance") with the JSON value. */
    public static void put(String base, String path, String json) {
        RUNNING.get(base).put(segments(path), JsonParser.parseString(json));
    }

    private StubServer(int port) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/data.json"))) {
            root = JsonParser.parseReader(in).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/images/")) {
                image(ex, path.substring(8));
            } else if (path.startsWith("/api/")) {
                JsonElement answer = api(path.substring(5), query(ex.getRequestURI().getRawQuery()));
                send(ex, answer == null ? 404 : 200, answer == null ? "null" : json(answer));
            } else if (!path.endsWith(".json")) {
                send(ex, 404, "null");
            } else if (ex.getRequestMethod().equals("PUT")) {
                JsonElement value = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
                put(segments(path.substring(0, path.length() - 5)), value);
                send(ex, 200, json(value));
            } else if ("text/event-stream".equals(ex.getRequestHeaders().getFirst("Accept"))) {
                stream(ex, segments(path.substring(0, path.length() - 5)));
            } else {
                // Query parameters such as orderBy or limitToLast are never read on this path, so
                // the whole node is sent, whereas Firebase's REST interface filters the node by
                // them.
                send(ex, 200, json(node(segments(path.substring(0, path.length() - 5)))));
            }
        } finally {
            ex.close();
        }
    }

    /** Sends the node now and again whenever a change alters it, until the server stops. */
    private void stream(HttpExchange ex, List<String> path) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/event-stream");
        ex.sendResponseHeaders(200, 0);
        OutputStream out = ex.getResponseBody();
        String sent = null;
        int seen = -1;
        while (true) {
            String now;
            synchronized (this) {
                while (seen == version && !stopped) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (stopped) return;
                seen = version;
                now = json(node(path));
            }
            if (!now.equals(sent)) {
                // Each change resends the whole node as a put at path "/", whereas Firebase sends
                // put or patch events that carry only the changed path and its data, plus
                // keep-alive events while idle, and this loop sends none of those.
                out.write(("event: put\ndata: {\"path\":\"/\",\"data\":" + now + "}\n\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                sent = now;
            }
        }
    }

    private synchronized JsonElement node(List<String> path) {
        JsonElement node = root;
        for (String segment : path) {
            node = node.isJsonObject() ? node.getAsJsonObject().get(segment) : null;
            if (node == null) return JsonNull.INSTANCE;
        }
        return node;
    }

    private synchronized void put(List<String> path, JsonElement value) {
        if (path.isEmpty()) {
            root = value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
        } else {
            JsonObject parent = root;
            for (String segment : path.subList(0, path.size() - 1)) {
                if (!(parent.get(segment) instanceof JsonObject)) parent.add(segment, new JsonObject());
                parent = parent.getAsJsonObject(segment);
            }
            String last = path.get(path.size() - 1);
            if (value.isJsonNull()) parent.remove(last); else parent.add(last, value);
        }
        version++;
        notifyAll();
    }

    private void image(HttpExchange ex, String name) throws IOException {
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.8f);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        ex.getResponseBody().write(png.toByteArray());
    }

    /**
     * The REST calls. Each answers one list from a node of the tree, its entries' fields renamed
     * to the API's (imageName -> text, imageURL -> imgurl, ...); null for an unknown call.
     */
    private JsonElement api(String call, Map<String, String> params) {
        JsonObject answer = new JsonObject();
        switch (call) {
            case "categorylist":
                answer.add(call, entries(node(segments("Categories")), false, "imageName", "text", "imageURL", "imgurl"));
                return answer;
            case "movielist":
                answer.add(call, entries(node(segments("MovieList")), false,
                        "imageName", "text", "imageURL", "imgurl", "comedianName", "url"));
                return answer;
            case "moviesearch":
                answer.add(call, entries(node(Arrays.asList("AllMovieImages", params.getOrDefault("moviename", ""))), false,
                        "imageURL", "imgurl", "dialogue", "dialogue"));
                return answer;
            case "imagelist":
                // A comedian's menu: the same entries for every comedian who has a collection.
                String comedian = params.getOrDefault("comedian", "");
                boolean known = !comedian.isEmpty() && !node(Collections.singletonList(comedian)).isJsonNull();
                answer.add(call, entries(known ? node(segments("ComedianMenu")) : JsonNull.INSTANCE, false,
                        "imageName", "text", "imageURL", "imgurl"));
                return answer;
            case "trending":
                answer.add(call, entries(node(segments("DailyMemes")), true,
                        "imageURL", "imgurl", "imageName", "dialogue", "actor", "actor", "movieName", "moviename"));
                return answer;
            case "trendingtemplates":
                // "<comedian>search" asks for a comedian's newest entries, any other keyword for
                // the collection of that name.
                String keyword = params.getOrDefault("keyword", "");
                String name = keyword.endsWith("search") ? keyword.substring(0, keyword.length() - 6) : keyword;
                answer.add("category", entries(name.isEmpty() ? JsonNull.INSTANCE : node(Collections.singletonList(name)), true,
                        "actor", "actor", "dialogue", "dialogue", "imageURL", "imgurl", "movieName", "moviename"));
                return answer;
            case "maintenance":
                JsonArray list = new JsonArray();
                list.add(rename(node(segments("AppUpdateCheck")), "underMaintenance", "undermaintaince",
                        "appVersion", "betaversion", "updateType", "updatetype", "updateCheck", "updatecheck"));
                answer.add(call, list);
                return answer;
            default:
                return null;
        }
    }

    /** The node's children in key order (or newest first), each renamed by (from, to) pairs. */
    private static JsonArray entries(JsonElement node, boolean newestFirst, String... names) {
        List<JsonElement> children = new ArrayList<>();
        if (node.isJsonObject()) {
            children.addAll(new TreeMap<>(node.getAsJsonObject().asMap()).values());
        }
        if (newestFirst) Collections.reverse(children);
        JsonArray list = new JsonArray();
        for (JsonElement child : children) list.add(rename(child, names));
        return list;
    }

    private static JsonObject rename(JsonElement entry, String... names) {
        JsonObject renamed = new JsonObject();
        for (int i = 0; i < names.length; i += 2) {
            JsonElement value = entry.isJsonObject() ? entry.getAsJsonObject().get(names[i]) : null;
            renamed.add(names[i + 1], value == null ? JsonNull.INSTANCE : value);
        }
        return renamed;
    }

    private String json(JsonElement value) {
        return GSON.toJson(value).replace("{base}", base);
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static List<String> segments(String path) {
        List<String> segments = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) segments.add(s);
        }
        return segments;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }
}
