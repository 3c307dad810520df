package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Replacement for the app's PHP backend, which can't be had: a small HTTP server (the JDK's) that
 * answers the endpoints ApiConfig names from state it keeps in memory. The state starts as the data
 * file (admin settings, members, markets, number lists ...) and every request reads and changes it.
 * Run: java backend.Backend [port] [data file]; tests start it in-process on a free port.
 */
public class Backend {

    /** One endpoint: reads the request and the state, returns what Gson writes as the reply. */
    public interface Endpoint {
        Object call(Request request) throws Exception;
    }

    /** The form fields (url-encoded or multipart) and the uploaded files of one request. */
    public static class Request {
        public final Map<String, String> form = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        public String get(String key) {
            String value = form.get(key);
            return value == null ? "" : value.trim();
        }
    }

    public static final String DATA_FILE = "stubs/backend/data.json";

    /** Everything the backend keeps: the data file's content, changed by the requests. */
    public final JsonObject data;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final HttpServer server;
    private int nextId = 1000;

    public Backend(int port, Path dataFile) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        StartApi.register(this);
        AccountApi.register(this);
        HomeApi.register(this);
        BetApi.register(this);
        MarketApi.register(this);
        TabGameApi.register(this);
        ColorApi.register(this);
        WalletApi.register(this);
        ChatApi.register(this);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "8080"));
        Path file = Paths.get(args.length > 1 ? args[1] : System.getProperty("backend.data", DATA_FILE));
        Backend backend = new Backend(port, file);
        backend.log("listening on " + backend.baseUrl() + " with " + file);
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Registers an endpoint under its path, as ApiConfig writes it ("api/userLogin.php"). */
    public void on(String path, Endpoint endpoint) {
        endpoints.put("/" + path, endpoint);
    }

    public void log(String line) {
        System.out.println("[backend] " + line);
    }

    // ---- state ----

    /** The admin settings: the first entry of "admin Details". */
    public JsonObject admin() {
        return list("admin Details").get(0).getAsJsonObject();
    }

    /** A list of the state by its name, made empty when the data file has none. */
    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first entry of a list whose field has the value, or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public JsonObject member(String memberId) {
        return find("members", "member_id", memberId);
    }

    public JsonObject memberByMobile(String mobile) {
        return find("members", "mobile", mobile);
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static String amount(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Takes the amount from the member's wallet and writes the transaction; false, with nothing
     * changed, when the wallet holds less.
     */
    public boolean debit(JsonObject member, double amount, String remark) {
        double wallet = number(member.get("wallet").getAsString());
        if (amount > wallet) {
            return false;
        }
        member.addProperty("wallet", amount(wallet - amount));
        transaction(member, -amount, remark);
        return true;
    }

    public void credit(JsonObject member, double amount, String remark) {
        member.addProperty("wallet", amount(number(member.get("wallet").getAsString()) + amount));
        transaction(member, amount, remark);
    }

    private void transaction(JsonObject member, double amount, String remark) {
        JsonObject t = new JsonObject();
        t.addProperty("id", newId());
        t.addProperty("member_id", member.get("member_id").getAsString());
        t.addProperty("amount", amount(Math.abs(amount)));
        t.addProperty("type", amount < 0 ? "debit" : "credit");
        t.addProperty("remark", remark);
        t.addProperty("date", now());
        t.addProperty("balance", member.get("wallet").getAsString());
        list("transactions").add(t);
    }

    /** Keeps a bid: the fields given plus member, id, kind and time. */
    public JsonObject bid(JsonObject member, String kind, JsonObject fields) {
        JsonObject bid = fields.deepCopy();
        bid.addProperty("id", newId());
        bid.addProperty("member_id", member.get("member_id").getAsString());
        bid.addProperty("kind", kind);
        bid.addProperty("date", today());
        bid.addProperty("time", now());
        list("bids").add(bid);
        return bid;
    }

    public static JsonObject reply(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    /** The address of an image this backend serves: a plain placeholder of one colour, or an upload. */
    public String imageUrl(String name) {
        return baseUrl() + "images/" + name + ".png";
    }

    /** A copy of the list in which each entry's field, an image's name, is that image's address. */
    public JsonArray withImageUrls(JsonArray list, String field) {
        JsonArray copy = list.deepCopy();
        for (JsonElement e : copy) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty(field, imageUrl(o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : ""));
        }
        return copy;
    }

    /** Keeps an uploaded image and gives its address. */
    public String keepImage(byte[] bytes) {
        String name = "upload" + newId();
        synchronized (uploads) {
            uploads.put(name, bytes);
        }
        return imageUrl(name);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int code = 200;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/images/")) {
                String name = path.substring(8).replace(".png", "");
                synchronized (uploads) {
                    body = uploads.containsKey(name) ? uploads.get(name) : placeholder(name);
                }
                type = "image/png";
            } else {
                Endpoint endpoint = endpoints.get(path);
                if (endpoint == null) {
                    code = 404;
                    body = new Gson().toJson(reply("failure", "No such endpoint " + path)).getBytes(StandardCharsets.UTF_8);
                } else {
                    Request request = parse(exchange);
                    Object result;
                    synchronized (this) {
                        result = endpoint.call(request);
                    }
                    body = new Gson().toJson(result).getBytes(StandardCharsets.UTF_8);
                    String reply = new String(body, StandardCharsets.UTF_8);
                    log(path + " " + request.form + " -> " + (reply.length() > 300 ? reply.substring(0, 300) + "..." : reply));
                }
            }
        } catch (Exception e) {
            code = 500;
            body = new Gson().toJson(reply("failure", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            log(path + " failed: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        byte[] body = readAll(exchange.getRequestBody());
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, request);
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), request);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), request);
        }
        return request;
    }

    private static void parseForm(String text, Request request) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            request.form.put(key, value);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            int n = headers.indexOf("name=\"");
            if (n < 0) {
                continue;
            }
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            if (headers.contains("filename=")) {
                request.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                request.form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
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

    /**
     * A 64x64 PNG of one colour taken from the name, so that each image is told apart: the hash is
     * mixed first, as names that differ in one letter have hashes that differ by little.
     */
    static byte[] placeholder(String name) throws IOException {
        int rgb = (name.hashCode() * 0x9E3779B1 >>> 8) & 0x7f7f7f | 0x303030;
        int size = 64;
        byte[] raw = new byte[size * (size * 3 + 1)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int i = y * (size * 3 + 1) + 1 + x * 3;
                raw[i] = (byte) (rgb >> 16);
                raw[i + 1] = (byte) (rgb >> 8);
                raw[i + 2] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            zipped.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] header = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(png, "IHDR", header);
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (content.length >> 24), (byte) (content.length >> 16), (byte) (content.length >> 8), (byte) content.length});
        out.write(name);
        out.write(content);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(content);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
