// Local stand-in for the app's server (API, WWW, APIS, TREVI, image and static hosts and the API
// Gateway endpoints), for runs and tests on this machine. Plain JDK HTTP server on a loopback port.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the app's hosts under path prefixes of one address: /api (API host), /www (URI and WWW
 * hosts), /apis (APIS host), /trevi (TREVI host), /image, /ceo, /static; the API Gateway clients
 * come in under their endpoint's host name (/api.example = /apis, /gateway.example/property =
 * /trevi). It loads its data set from the JSON files of a folder (by default stubs/server/data),
 * filters and pages by the request's parameters and keeps in memory what is posted: accounts,
 * phone checks, sign-in tokens, zzims, read items, rooms and their photos, reviews, inquiries,
 * contact requests and reports. It also answers the beacon SDK (tags, events: proximity.server).
 *
 * Standalone: java standin.StandInServer [port] [data folder]; in tests: StandInServer.start(0).
 */
public class StandInServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String[] ROOM_TYPE_KEYS = {"01", "02", "03", "04", "05"};
    private static final String[] ROOM_TYPE_NAMES = {"원룸(오픈형)", "원룸(분리형)", "원룸(복층형)", "투룸", "쓰리룸+"};

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private final Data data;

    private StandInServer(int port, File dataDir) throws IOException {
        this.data = new Data(dataDir);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        new ApiRoutes(this, data).register();
        new ApartmentRoutes(this, data).register();
        new MediaRoutes(this, data).register();
        server.start();
    }

    /** Starts a server on the port (0: a free one) with the data set of stubs/server/data. */
    public static StandInServer start(int port) throws IOException {
        return start(port, new File(System.getProperty("standin.data", "stubs/server/data")));
    }

    public static StandInServer start(int port, File dataDir) throws IOException {
        return new StandInServer(port, dataDir);
    }

    private static StandInServer shared;

    /**
     * The server of this test run: started once, on the port of -Dapp.server when the build
     * reserved one (pom.xml, reserve-network-port), else on a free port that then becomes
     * app.server. The app reads its hosts from app.server.
     */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) {
            String url = System.getProperty("app.server");
            if (url != null && url.contains("${")) url = null;
            int port = url == null ? 0 : java.net.URI.create(url).getPort();
            shared = start(Math.max(port, 0));
            if (url == null) System.setProperty("app.server", shared.url());
        }
        return shared;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The address to give the app as -Dapp.server. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last sent by SMS to this phone (the stand-in sends no SMS). */
    public String smsCode(String phone) {
        return data.smsCodes.get(phone);
    }

    /** The device registered under this device id (AltatecDeviceId), or null. */
    public JsonObject device(String deviceId) {
        return data.devices.get(deviceId);
    }

    /** The analytics events posted to /log, oldest first. */
    public List<JsonObject> loggedEvents() {
        return ApiRoutes.snapshot(data.events);
    }

    /** The contacts posted (visits, inquiry logs, apartment register requests), oldest first. */
    public List<JsonObject> contacts() {
        return ApiRoutes.snapshot(data.contacts);
    }

    /** The reports posted (records, contact-us, push receipts and events), oldest first. */
    public List<JsonObject> reports() {
        return ApiRoutes.snapshot(data.reports);
    }

    /** The complexes' info-modification requests posted, oldest first. */
    public List<JsonObject> suggestions() {
        return ApiRoutes.snapshot(data.suggestions);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        StandInServer s = args.length > 1 ? start(port, new File(args[1])) : start(port);
        System.out.println("stand-in server on " + s.url() + "  (run the app with -Dapp.server=" + s.url() + ")");
    }

    // ------------------------------------------------------------------ routing

    interface Handler {
        Object handle(Req req) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    /** Adds a route; {name} in the path matches one path segment. */
    void route(String method, String path, Handler handler) {
        String regex = path.replaceAll("\\{[^/]+?\\}", "([^/]+)").replace(".", "\\.");
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    private static String canonical(String path) {
        if (path.startsWith("/api.example/")) return "/apis" + path.substring("/api.example".length());
        if (path.startsWith("/gateway.example/property/")) return "/trevi" + path.substring("/gateway.example/property".length());
        return path;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Res res;
        try {
            String path = canonical(exchange.getRequestURI().getPath());
            Req req = new Req(exchange, path);
            res = null;
            boolean pathKnown = false;
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!r.method.equals(req.method)) continue;
                req.match = m;
                res = toRes(absolute(r.handler.handle(req), "http://" + req.header("Host")));
                break;
            }
            if (res == null) {
                res = pathKnown && "OPTIONS".equals(req.method) ? new Res(200, "application/json", "{}".getBytes())
                        : pathKnown ? Res.text(405, "method not allowed") : Res.text(404, "no such endpoint: " + path);
            }
        } catch (Fail f) { // the app's screens show an error answer's body as the message
            res = Res.text(f.status, f.getMessage());
        } catch (RuntimeException e) {
            res = Res.text(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", res.type);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(res.status, -1);
        } else {
            exchange.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
            if (res.body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(res.body);
                }
            }
        }
        exchange.close();
    }

    /**
     * Addresses on this server's image, WWW and static hosts are kept as paths (/image/..., /www/...,
     * /static/...) and go out as full addresses of the host the request came to.
     */
    private static Object absolute(Object value, String base) {
        if (!(value instanceof JsonElement)) return value;
        return absoluteCopy((JsonElement) value, base);
    }

    private static JsonElement absoluteCopy(JsonElement e, String base) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            return s.startsWith("/image/") || s.startsWith("/www/") || s.startsWith("/static/") ? new JsonPrimitive(base + s) : e;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(absoluteCopy(x, base));
            return out;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) out.add(x.getKey(), absoluteCopy(x.getValue(), base));
            return out;
        }
        return e;
    }

    private static Res toRes(Object value) {
        if (value instanceof Res) return (Res) value;
        String json = value instanceof JsonElement ? GSON.toJson((JsonElement) value) : GSON.toJson(value);
        return new Res(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static String json(Object value) {
        return GSON.toJson(value);
    }

    // ------------------------------------------------------------------ data

    /** The data set and what has been posted. */
    static final class Data {
        final JsonArray rooms;
        final JsonArray danji;
        final JsonArray officetels;
        final JsonArray agents;
        final JsonArray subways;
        final JsonArray regions;
        final JsonArray notices;
        final JsonArray news;
        final JsonArray banners;
        final JsonArray tags;
        final JsonArray videos;
        final JsonObject reviewSettings;
        final JsonObject appVersion;
        final JsonObject remoteConfig;
        final File dir;

        final AtomicInteger ids = new AtomicInteger(100000);
        final Map<String, JsonObject> usersByEmail = new ConcurrentHashMap<>();
        final Map<String, JsonObject> usersByToken = new ConcurrentHashMap<>();
        final Map<String, String> passwords = new ConcurrentHashMap<>();
        final Map<String, String> smsCodes = new ConcurrentHashMap<>();
        final Map<String, String[]> smsTokens = new ConcurrentHashMap<>();
        final Map<Integer, Set<Integer>> zzims = new ConcurrentHashMap<>();
        final Map<Integer, Set<Integer>> subscriptions = new ConcurrentHashMap<>();
        final Map<String, Set<Integer>> reads = new ConcurrentHashMap<>();
        final Map<Integer, List<JsonObject>> reviews = new ConcurrentHashMap<>();
        final Map<Integer, byte[]> photos = new ConcurrentHashMap<>();
        final List<JsonObject> inquiries = Collections.synchronizedList(new ArrayList<JsonObject>());
        final List<JsonObject> contacts = Collections.synchronizedList(new ArrayList<JsonObject>());
        final List<JsonObject> reports = Collections.synchronizedList(new ArrayList<JsonObject>());
        final List<JsonObject> patterns = Collections.synchronizedList(new ArrayList<JsonObject>());
        final List<JsonObject> suggestions = Collections.synchronizedList(new ArrayList<JsonObject>());
        final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
        final List<JsonObject> events = Collections.synchronizedList(new ArrayList<JsonObject>());

        Data(File dir) throws IOException {
            this.dir = dir;
            rooms = array("rooms.json");
            danji = array("danji.json");
            officetels = array("officetels.json");
            agents = array("agents.json");
            subways = array("subways.json");
            regions = array("regions.json");
            notices = array("notices.json");
            news = array("news.json");
            banners = array("banners.json");
            tags = array("tags.json");
            videos = array("vr.json");
            reviewSettings = read("review_settings.json").getAsJsonObject();
            appVersion = read("app_version.json").getAsJsonObject();
            remoteConfig = read("remote_config.json").getAsJsonObject();
            for (JsonElement e : array("users.json")) {
                JsonObject u = e.getAsJsonObject();
                String password = u.has("password") ? u.remove("password").getAsString() : null;
                addUser(u, password);
            }
        }

        private JsonElement read(String name) throws IOException {
            File f = new File(dir, name);
            return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        }

        private JsonArray array(String name) throws IOException {
            return read(name).getAsJsonArray();
        }

        String template(String name) throws IOException {
            File f = new File(new File(dir, "templates"), name + ".hbs");
            if (!f.isFile() || !f.getParentFile().equals(new File(dir, "templates"))) return null;
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        }

        synchronized JsonObject addUser(JsonObject user, String password) {
            if (!user.has("user_no")) user.addProperty("user_no", ids.incrementAndGet());
            if (!user.has("register_date")) user.addProperty("register_date", java.time.LocalDate.now().toString());
            String token = UUID.randomUUID().toString().replace("-", "");
            user.addProperty("secure_token", token);
            usersByEmail.put(user.get("email").getAsString().toLowerCase(), user);
            usersByToken.put(token, user);
            if (password != null) passwords.put(user.get("email").getAsString().toLowerCase(), password);
            return user;
        }

        JsonObject room(int id) {
            for (JsonElement e : rooms) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
            }
            return null;
        }

        JsonObject byId(JsonArray list, String key, int id) {
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                if (o.has(key) && o.get(key).getAsInt() == id) return o;
            }
            return null;
        }
    }

    // ------------------------------------------------------------------ shared helpers

    static String roomTypeName(String key) {
        for (int i = 0; i < ROOM_TYPE_KEYS.length; i++) {
            if (ROOM_TYPE_KEYS[i].equals(key)) return ROOM_TYPE_NAMES[i];
        }
        return key;
    }

    static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean inBounds(JsonObject o, Double south, Double north, Double west, Double east) {
        double lat = num(o, "lat");
        double lng = num(o, "lng");
        return (south == null || lat >= south) && (north == null || lat <= north)
                && (west == null || lng >= west) && (east == null || lng <= east);
    }

    /** Distance in km between two points (haversine). */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static JsonArray arrayOf(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static JsonPrimitive string(String s) {
        return new JsonPrimitive(s);
    }

    static Set<Integer> linkedSet() {
        return Collections.synchronizedSet(new LinkedHashSet<Integer>());
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
