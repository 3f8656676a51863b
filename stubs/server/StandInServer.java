// Stand-in for the app's HTTP server (http://api.server.example/sportswriter/): routes by path, keeps its state
// in memory, seeded from data.json beside this class, and answers the {"code","name","data"} envelope.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    /** Answers one path; returns the envelope's data, or throws Refusal for a code other than 1. */
    public interface Route {
        Object handle(JsonObject req) throws Refusal;
    }

    public static class Refusal extends Exception {
        final int code;

        public Refusal(String message) {
            this(0, message);
        }

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An answer that is a file's own bytes with its Content-Type, not the envelope. */
    public static class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static final String BASE = "/sportswriter/";
    private static final int PAGE_SIZE = 10;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final JsonObject db;
    /** userIds signed in now. */
    final Set<Long> online = new HashSet<>();
    /** The SMS gateway: the last code "sent" to each phone number. */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Uploaded files so far: numbers the urls they are kept under. */
    private static final AtomicInteger UPLOADS = new AtomicInteger();
    /** The uploaded files' bytes, by the name in their url ("upload/N_name"). */
    private static final Map<String, byte[]> UPLOADED = new ConcurrentHashMap<>();
    /** data.json as text: the pictures it names are served as placeholder.png. */
    private final String seed;

    private StandInServer(int port) throws IOException {
        seed = new String(readAll(StandInServer.class.getResourceAsStream("data.json")), StandardCharsets.UTF_8);
        db = new JsonParser().parse(seed).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        CoreRoutes.register(this);
        RegisterRoutes.register(this);
        StepRoutes.register(this);
        InformationRoutes.register(this);
        ActivitiesRoutes.register(this);
        CompetitionRoutes.register(this);
        MyInfoRoutes.register(this);
        MaterialRoutes.register(this);
        VenueRoutes.register(this);
        route("/upload/*", new Route() {
            @Override
            public Object handle(JsonObject req) throws Refusal {
                String name = req.get("*").getAsString();
                if (!UPLOADED.containsKey(name)) {
                    throw new Refusal("no such file");
                }
                return new Raw(URLConnection.guessContentTypeFromName(name), UPLOADED.get(name));
            }
        });
        route("/img/*", new Route() {
            @Override
            public Object handle(JsonObject req) throws Refusal {
                if (!seed.contains("/img/" + req.get("*").getAsString() + "\"")) {
                    throw new Refusal("no such picture");
                }
                try {
                    return new Raw("image/png", readAll(StandInServer.class.getResourceAsStream("placeholder.png")));
                } catch (IOException e) {
                    throw new Refusal(e.getMessage());
                }
            }
        });
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A table of the seeded state (users, banners, ...); changes stay in memory. */
    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    public JsonObject find(String table, String field, JsonElement value) {
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (value.equals(row.get(field))) {
                return row;
            }
        }
        return null;
    }

    /** The code last sent to this phone number, or null. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    String sendSmsCode(String phone) {
        String code = String.format("%06d", new Random().nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** Uses up the code sent to phone; refuses a wrong or missing one. */
    void checkSmsCode(JsonElement phone, JsonElement code) throws Refusal {
        if (phone == null || code == null || !code.getAsString().equals(smsCodes.get(phone.getAsString()))) {
            throw new Refusal("验证码错误");
        }
        smsCodes.remove(phone.getAsString());
    }

    /** The rows of one page (req's "page", from 1, PAGE_SIZE rows each). */
    JsonArray page(JsonArray rows, JsonObject req) {
        int from = ((req.has("page") ? req.get("page").getAsInt() : 1) - 1) * PAGE_SIZE;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < rows.size() && i < from + PAGE_SIZE; i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    /**
     * A new unpaid Ping++ charge of the amount (yuan): payCharges keeps it with its orderNo and the caller's
     * fields; the app gets the charge as Ping++ writes it.
     */
    public String charge(String channel, double amount, JsonElement subject, JsonObject kept) {
        JsonArray charges = table("payCharges");
        String orderNo = String.format("%d%04d", System.currentTimeMillis(), charges.size() + 1);
        JsonObject charge = new JsonObject();
        charge.addProperty("id", "ch_" + orderNo);
        charge.addProperty("object", "charge");
        charge.addProperty("livemode", false);
        charge.addProperty("paid", false);
        charge.addProperty("channel", channel);
        charge.addProperty("order_no", orderNo);
        charge.addProperty("amount", Math.round(amount * 100));
        charge.addProperty("currency", "cny");
        charge.add("subject", subject);
        // The charge returned to the app has no credential object, which a Ping++ charge carries
        // so that the client SDK can open the payment channel; here the app gets only these plain
        // fields.
        String answer = charge.toString();
        for (Map.Entry<String, JsonElement> e : kept.entrySet()) {
            charge.add(e.getKey(), e.getValue());
        }
        charge.addProperty("orderNo", orderNo);
        charges.add(charge);
        return answer;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int at = path.indexOf(BASE);
        String key = at < 0 ? path : path.substring(at + BASE.length());
        JsonObject envelope = new JsonObject();
        Route route = routes.get(key);
        String tail = null;
        if (route == null && key.lastIndexOf('/') > 0) {
            // a path parameter: "pk/isApply/7" is served by "pk/isApply/*"
            route = routes.get(key.substring(0, key.lastIndexOf('/') + 1) + "*");
            tail = key.substring(key.lastIndexOf('/') + 1);
        }
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body = null;
        if (route == null) {
            status = 404;
            envelope.addProperty("code", 0);
            envelope.addProperty("name", "no such path: " + key);
        } else {
            try {
                JsonObject req = readData(exchange);
                if (tail != null) {
                    req.addProperty("*", tail);
                }
                Object data = route.handle(req);
                if (data instanceof Raw) {
                    type = ((Raw) data).type;
                    body = ((Raw) data).bytes;
                }
                envelope.addProperty("code", 1);
                envelope.addProperty("name", "成功");
                envelope.add("data", new Gson().toJsonTree(data));
            } catch (Refusal r) {
                status = at < 0 ? 404 : 200; // a file outside the API (a picture, an upload) is not found
                envelope.addProperty("code", r.code);
                envelope.addProperty("name", r.getMessage());
            }
        }
        if (body == null) {
            body = envelope.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * The form field "data" (JSON) of the request, or of a multipart request its "data" part plus "files": the urls
     * its file parts are kept under; and the query's parameters (e.g. "type" of a GET).
     */
    private static JsonObject readData(HttpExchange exchange) throws IOException {
        JsonObject req = new JsonObject();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        boolean multipart = type != null && type.startsWith("multipart/form-data");
        if (multipart) {
            req = readMultipart(new String(body, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9));
        }
        String form = multipart ? "" : new String(body, StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && "data".equals(pair.substring(0, eq))) {
                JsonElement json = new JsonParser().parse(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                if (json.isJsonObject()) {
                    req = json.getAsJsonObject();
                }
            }
        }
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                req.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return req;
    }

    private static JsonObject readMultipart(String body, String boundary) {
        JsonObject req = new JsonObject();
        JsonArray files = new JsonArray();
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            String content = part.substring(end + 4, part.length() - 2);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                String name = UPLOADS.incrementAndGet() + "_" + file.group(1);
                UPLOADED.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                files.add("http://api.server.example/upload/" + name);
            } else if (head.contains("name=\"data\"")) {
                JsonElement json = new JsonParser().parse(new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    req = json.getAsJsonObject();
                }
            }
        }
        req.add("files", files);
        return req;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on 127.0.0.1:" + server.getPort()
                + " (point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort() + ")");
    }
}
