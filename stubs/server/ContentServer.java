/*
 * Stand-in for the app's content servers, which cannot be had here: the resource store
 * (api.example: ResourceApi, AiApi, GalveDexApi), the v2 theme API (api.themes.example/v2/), the
 * home pages (api.keyboard.example), the feature list (api.feature-service.example), the vendor
 * assets list (api.vendor.example), the partner scenes, the policy pages and the CDN
 * (cdn.themes.example). One handler serves every host; it answers from stubs/server/data. The AI
 * renderer is a plain stand-in: it returns a solid placeholder image of the size asked.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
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
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ContentServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String STORE_PASSWORD = "changeit";

    private final Path data;
    private final List<HttpServer> servers = new ArrayList<>();
    /** AI jobs by promptId: width, height, colour. */
    private final Map<String, int[]> aiJobs = new ConcurrentHashMap<>();

    private ContentServer(Path data) {
        this.data = data;
    }

    /** Starts HTTPS on httpsPort and HTTP on httpPort (a port below 0 is not opened). */
    public static ContentServer start(Path data, int httpsPort, int httpPort) throws Exception {
        ContentServer server = new ContentServer(data);
        // the address the hosts file gives the app's hosts (127.0.0.1 in stubs/server/hosts, and without one)
        String address = "127.0.0.1";
        try {
            address = java.net.InetAddress.getByName("api.example").getHostAddress();
        } catch (java.net.UnknownHostException e) {
            // no hosts file: this machine's own address
        }
        if (httpsPort >= 0) {
            HttpsServer https = HttpsServer.create(new InetSocketAddress(address, httpsPort), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(server.sslContext()));
            server.servers.add(https);
        }
        if (httpPort >= 0) {
            server.servers.add(HttpServer.create(new InetSocketAddress(address, httpPort), 0));
        }
        for (HttpServer s : server.servers) {
            s.createContext("/", server::handle);
            // A thread per exchange, as the app's downloads a test left half read must not hold up the next test's requests.
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        return server;
    }

    private static ContentServer shared;

    /**
     * Starts the server once per JVM on 443 and 80 from stubs/server/data (for tests and the program
     * run); if those ports are taken, a server started by the start command is taken to answer.
     */
    public static synchronized void ensureRunning() throws Exception {
        if (shared != null) {
            return;
        }
        try {
            shared = start(Paths.get(System.getProperty("content.data", "stubs/server/data")), 443, 80);
        } catch (java.net.BindException e) {
            System.err.println("content server: ports 443/80 in use, using the server already running");
        }
    }

    public int port(int index) {
        return servers.get(index).getAddress().getPort();
    }

    public void stop() {
        for (HttpServer s : servers) {
            s.stop(0);
        }
    }

    /** Args: [data dir]; ports from -Dcontent.https.port (443) and -Dcontent.http.port (80). */
    public static void main(String[] args) throws Exception {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/server/data");
        ContentServer server = start(data, Integer.getInteger("content.https.port", 443),
                Integer.getInteger("content.http.port", 80));
        System.out.println("content server on " + server.servers.get(0).getAddress().getAddress().getHostAddress() + ", https " + server.port(0)
                + (server.servers.size() > 1 ? ", http " + server.port(1) : "") + ", data " + data.toAbsolutePath());
    }

    private SSLContext sslContext() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(data.resolve("server.p12"))) {
            store.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, STORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** One reply: status, content type, body. */
    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            reply = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    query(exchange.getRequestURI().getRawQuery()), contentType, body);
        } catch (Exception e) {
            reply = fail(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(reply.status, head ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(reply.body);
            }
        }
    }

    private Reply route(String method, String path, Map<String, String> q, String contentType, byte[] body)
            throws Exception {
        String[] p = path.replaceAll("^/+|/+$", "").split("/+");
        // ResourceApi: /v1/api/{type}/...
        if (p.length >= 4 && p[0].equals("v1") && p[1].equals("api")) {
            String type = p[2];
            if (p[3].equals("page")) {
                return page(type, p[p.length - 1], q);
            }
            if (p[3].equals("category") && p[p.length - 1].equals("resources")) {
                return category(type, p[p.length - 2], q);
            }
            if (p.length == 5 && p[3].equals("resource")) {
                return resource(type, p[4]);
            }
            if (p.length == 5 && p[4].equals("resource")) {
                return resource(type, p[3]);
            }
        }
        switch (path) {
            case "/v3/api/comfyAi/generateImage":
                return generateImage(contentType, body);
            case "/v3/api/comfyAi/getGenerateImage":
                return generatedImage(q.get("promptId"));
            case "/v3/api/comfyAi/listWorkflowStyle":
                return ok(json("ai/styles.json"));
            case "/api/v1/placement/get":
                return placement(q);
            case "/v1/home/page":
            case "/v1/home/theme/page":
                return page(path.contains("theme") ? "home_theme" : "home", "home", q);
            case "/v2/push/pull":
                return ok(json("v2/push_pull.json"));
            case "/v1/utils/feature_list":
                return new Reply(200, "application/json", Files.readAllBytes(data.resolve("feature_list.json")));
            case "/assets/getAssets":
                return html("faq.html", q);
            case "/scene":
                return html("scene.html", q);
            default:
                break;
        }
        // The v2 theme API (RequestManager, ThemeDetailViewModel): /v2/themes, /v2/themes/foryou,
        // /v2/categories/{id}/themes, /v2/themes/{key}.
        if (p.length >= 2 && p[0].equals("v2")) {
            if (p[1].equals("themes") && (p.length == 2 || p[2].equals("foryou"))) {
                return themes(q.get("category"), q);
            }
            if (p.length == 4 && p[1].equals("categories") && p[3].equals("themes")) {
                return themes(p[2], q);
            }
            if (p.length == 3 && p[1].equals("themes")) {
                return theme(p[2]);
            }
            if (p[1].equals("stickers") && method.equals("GET") && p.length <= 3) {
                return stickers(p.length == 3 ? p[2] : null, q);
            }
            if (p[1].equals("stickers") && method.equals("POST")) {
                return p.length == 3 && p[2].equals("images") ? uploadImages(contentType, body) : submitStickers(body);
            }
            if (p.length == 4 && p[1].equals("stickers") && p[2].equals("images") && p[3].matches("[0-9a-f]{32}")) {
                Path kept = uploads().resolve(p[3]);
                return Files.isRegularFile(kept) ? new Reply(200, "image/*", Files.readAllBytes(kept)) : fail(404, "no picture " + p[3]);
            }
            if (p.length == 2 && p[1].equals("emoticons")) {
                return ok(json("v2/emoticons.json"));
            }
        }
        // /img/{w}x{h}/{name}.png: a solid placeholder of that size (AI results).
        if (p.length == 3 && p[0].equals("img") && p[1].matches("\\d{1,4}x\\d{1,4}")) {
            String[] size = p[1].split("x");
            return png(Integer.parseInt(size[0]), Integer.parseInt(size[1]), colorOf(p[2]));
        }
        return file(path);
    }

    // ---- ResourceApi ----

    /** A page of sections: data/api/{type}/page-{dataSet}.json, else page.json, cut by offset/fetch_size. */
    private Reply page(String type, String dataSet, Map<String, String> q) throws IOException {
        Path file = data.resolve("api").resolve(type).resolve("page-" + dataSet + ".json");
        if (!Files.isRegularFile(file)) {
            file = data.resolve("api").resolve(type).resolve("page.json");
        }
        if (!Files.isRegularFile(file)) {
            return fail(404, "no page " + type + "/" + dataSet);
        }
        JsonObject page = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        JsonArray sections = page.getAsJsonArray("sections");
        int offset = intOf(q.get("offset"), 0);
        int size = intOf(q.containsKey("fetch_size") ? q.get("fetch_size") : q.get("pageSize"), 20);
        page.add("sections", slice(sections, offset, size));
        page.addProperty("offset", next(sections, offset, size));
        page.addProperty("key", dataSet);
        return ok(page);
    }

    /** One section's items, paged: the section of that key in any page of the type. */
    private Reply category(String type, String key, Map<String, String> q) throws IOException {
        JsonObject section = findSection(type, key);
        if (section == null) {
            return fail(404, "no category " + type + "/" + key);
        }
        JsonArray items = section.getAsJsonArray("items");
        int offset = intOf(q.get("offset"), 0);
        int size = intOf(q.containsKey("fetch_size") ? q.get("fetch_size") : q.get("pageSize"), 20);
        JsonObject cut = section.deepCopy();
        cut.add("items", slice(items, offset, size));
        JsonArray sections = new JsonArray();
        sections.add(cut);
        JsonObject reply = new JsonObject();
        reply.addProperty("offset", next(items, offset, size));
        reply.addProperty("key", key);
        reply.add("title", section.get("title"));
        reply.add("sections", sections);
        return ok(reply);
    }

    private JsonObject findSection(String type, String key) throws IOException {
        Path dir = data.resolve("api").resolve(type);
        if (!Files.isDirectory(dir)) {
            return null;
        }
        try (var files = Files.list(dir)) {
            for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                if (!file.getFileName().toString().startsWith("page")) {
                    continue;
                }
                JsonObject page = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                for (JsonElement s : page.getAsJsonArray("sections")) {
                    if (key.equals(str(s.getAsJsonObject(), "key"))) {
                        return s.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** One item by key from data/api/{type}/resources.json (an object keyed by resKey), as {"item": ...}. */
    private Reply resource(String type, String key) throws IOException {
        Path file = data.resolve("api").resolve(type).resolve("resources.json");
        JsonElement item = Files.isRegularFile(file)
                ? JsonParser.parseString(Files.readString(file)).getAsJsonObject().get(key) : null;
        if (item == null) {
            return fail(404, "no resource " + type + "/" + key);
        }
        JsonObject reply = new JsonObject();
        reply.add("item", item);
        return ok(reply);
    }

    // ---- v2 theme API ----

    /** data/v2/themes.json: themes with a "category" each; page (0-based) of size "size", 10 by default. */
    private Reply themes(String category, Map<String, String> q) throws IOException {
        JsonArray all = json("v2/themes.json").getAsJsonArray();
        JsonArray matched = new JsonArray();
        for (JsonElement t : all) {
            if (category == null || category.isEmpty() || category.equals(str(t.getAsJsonObject(), "category"))) {
                matched.add(t);
            }
        }
        int size = intOf(q.get("size"), 10);
        JsonObject list = new JsonObject();
        list.add("themeList", slice(matched, intOf(q.get("page"), 0) * size, size));
        return ok(list);
    }

    private Reply theme(String key) throws IOException {
        for (JsonElement t : json("v2/themes.json").getAsJsonArray()) {
            if (key.equals(str(t.getAsJsonObject(), "key"))) {
                return ok(t);
            }
        }
        return fail(404, "no theme " + key);
    }

    /** data/v2/stickers.json: sticker groups; a page (0-based) of them, or the one group of that key. */
    private Reply stickers(String key, Map<String, String> q) throws IOException {
        JsonArray groups = json("v2/stickers.json").getAsJsonArray();
        JsonObject reply = new JsonObject();
        if (key != null) {
            JsonArray one = new JsonArray();
            for (JsonElement g : groups) {
                if (key.equals(str(g.getAsJsonObject(), "key"))) {
                    one.add(g);
                }
            }
            if (one.isEmpty()) {
                return fail(404, "no sticker group " + key);
            }
            reply.add("stickers", one);
            reply.addProperty("pageNum", -1);
            return ok(reply);
        }
        int page = intOf(q.get("page"), 0);
        int size = intOf(q.get("size"), 10);
        reply.add("stickers", slice(groups, page * size, size));
        reply.addProperty("pageNum", next(groups, page * size, size) < 0 ? -1 : page + 1);
        return ok(reply);
    }

    // ---- sticker uploads (RequestApi.uploadImages, submitStickers) ----

    /** Where uploaded sticker pictures and submitted packs are kept; made at the first use. */
    private Path uploads;

    private synchronized Path uploads() throws IOException {
        if (uploads == null) {
            uploads = Files.createTempDirectory("sticker-uploads");
        }
        return uploads;
    }

    /** Keeps each "pics" part under its MD5; answers where each went, with its size. A part that is no picture fails. */
    private Reply uploadImages(String contentType, byte[] body) throws Exception {
        JsonArray infos = new JsonArray();
        for (Map.Entry<String, byte[]> part : multipartParts(contentType, body)) {
            BufferedImage image = part.getKey().equals("pics") ? ImageIO.read(new ByteArrayInputStream(part.getValue())) : null;
            if (image == null) {
                return fail(400, "not a picture: " + part.getKey());
            }
            String md5 = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(part.getValue()));
            Files.write(uploads().resolve(md5), part.getValue());
            JsonObject info = new JsonObject();
            info.addProperty("url", "https://api.themes.example/v2/stickers/images/" + md5);
            info.addProperty("md5", md5);
            info.addProperty("size", part.getValue().length);
            info.addProperty("width", image.getWidth());
            info.addProperty("height", image.getHeight());
            infos.add(info);
        }
        JsonObject reply = new JsonObject();
        reply.add("uploadStickerInfos", infos);
        return infos.isEmpty() ? fail(400, "no pictures") : ok(reply);
    }

    /** Keeps a submitted pack (one entry a picture, with author and group) for review; each entry names a kept picture. */
    private Reply submitStickers(byte[] body) throws IOException {
        JsonArray stickers = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement s : stickers) {
            String md5 = str(s.getAsJsonObject(), "md5");
            if (md5 == null || !md5.matches("[0-9a-f]{32}") || !Files.isRegularFile(uploads().resolve(md5))) {
                return fail(400, "no picture " + md5);
            }
        }
        Files.writeString(uploads().resolve("pack-" + UUID.randomUUID() + ".json"), GSON.toJson(stickers));
        return ok(GSON.toJsonTree(stickers.size()));
    }

    // ---- AI renderer stand-in ----

    /** Takes the multipart form (type, positive, style, promptId, image); answers a new promptId. */
    private Reply generateImage(String contentType, byte[] body) {
        Map<String, byte[]> parts = multipart(contentType, body);
        int width = 512;
        int height = 512;
        byte[] image = parts.get("image");
        if (image != null && image.length > 0) {
            try {
                BufferedImage in = ImageIO.read(new ByteArrayInputStream(image));
                if (in != null) {
                    width = in.getWidth();
                    height = in.getHeight();
                }
            } catch (IOException ignored) {
                // not an image: the default size stays
            }
        }
        String style = parts.containsKey("style") ? new String(parts.get("style"), StandardCharsets.UTF_8) : "";
        String promptId = parts.containsKey("promptId")
                ? new String(parts.get("promptId"), StandardCharsets.UTF_8)
                : UUID.randomUUID().toString().replace("-", "");
        aiJobs.put(promptId, new int[] {width, height, colorOf(style)});
        return ok(GSON.toJsonTree(promptId));
    }

    /** A known promptId is finished (status 2) with the url of its placeholder image. */
    private Reply generatedImage(String promptId) {
        int[] job = promptId == null ? null : aiJobs.get(promptId);
        if (job == null) {
            return fail(404, "unknown promptId " + promptId);
        }
        String url = "https://api.example/img/" + job[0] + "x" + job[1] + "/" + promptId + ".png";
        JsonObject reply = new JsonObject();
        reply.addProperty("promptId", promptId);
        reply.addProperty("url", url);
        reply.addProperty("status", 2);
        JsonArray urls = new JsonArray();
        urls.add(url);
        reply.add("urlList", urls);
        return ok(reply);
    }

    private static Reply png(int width, int height, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_RGB);
        var g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    // ---- placements (GalveDexApi) ----

    /** data/placement.json: entries by sk; the reply is {code, msg, data}. */
    private Reply placement(Map<String, String> q) throws IOException {
        String sk = q.get("sk");
        JsonElement entry = sk == null ? null : json("placement.json").getAsJsonObject().get(sk);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", entry == null ? "404" : "0");
        reply.addProperty("msg", entry == null ? "no placement for sk " + sk : "ok");
        if (entry != null) {
            reply.add("data", entry);
        }
        return new Reply(200, "application/json", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    // ---- pages and files ----

    /** data/web/{name} with each ${param} replaced by that query value. */
    private Reply html(String name, Map<String, String> q) throws IOException {
        String page = Files.readString(data.resolve("web").resolve(name));
        for (Map.Entry<String, String> e : q.entrySet()) {
            page = page.replace("${" + e.getKey() + "}", e.getValue().replace("<", "&lt;"));
        }
        return new Reply(200, "text/html; charset=utf-8", page.replaceAll("\\$\\{[a-z_]+\\}", "")
                .getBytes(StandardCharsets.UTF_8));
    }

    /** Any other path: a file under data/files (images, packs, policy pages). */
    private Reply file(String path) throws IOException {
        Path root = data.resolve("files").normalize();
        Path file = root.resolve(path.replaceFirst("^/+", "")).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            return fail(404, "not found: " + path);
        }
        String name = file.getFileName().toString();
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".json") ? "application/json"
                : name.endsWith(".zip") ? "application/zip" : "application/octet-stream";
        return new Reply(200, type, Files.readAllBytes(file));
    }

    // ---- helpers ----

    private JsonElement json(String name) throws IOException {
        return JsonParser.parseString(Files.readString(data.resolve(name)));
    }

    /** A successful ResultData: errorCode is read as errCode too. */
    private static Reply ok(JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", 0);
        reply.addProperty("errorMsg", "");
        reply.addProperty("success", true);
        reply.add("data", value);
        return new Reply(200, "application/json", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply fail(int status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", status);
        reply.addProperty("errorMsg", message);
        reply.addProperty("success", false);
        return new Reply(status, "application/json", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonArray slice(JsonArray all, int offset, int size) {
        JsonArray out = new JsonArray();
        if (all == null) {
            return out;
        }
        for (int i = Math.max(0, offset); i < all.size() && i < offset + size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** The offset of the next page, or -1 when this page reaches the end. */
    private static int next(JsonArray all, int offset, int size) {
        int end = offset + size;
        return all != null && end < all.size() ? end : -1;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int intOf(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A steady mid-tone colour from a name, so each prompt or style gets its own. */
    private static int colorOf(String name) {
        int h = name == null ? 0 : name.hashCode();
        return Color.HSBtoRGB((h & 0xff) / 255f, 0.5f, 0.8f) & 0xffffff;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        for (Map.Entry<String, byte[]> part : multipartParts(contentType, body)) {
            parts.put(part.getKey(), part.getValue());
        }
        return parts;
    }

    /** The parts of a multipart/form-data body in order, as name and content (a name may come more than once). */
    private static List<Map.Entry<String, byte[]>> multipartParts(String contentType, byte[] body) {
        List<Map.Entry<String, byte[]>> parts = new ArrayList<>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        byte[] delimiter = ("--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int end = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || end < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
            int n = headers.indexOf("name=\"");
            if (n >= 0) {
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                int from = headersEnd + 4;
                parts.add(Map.entry(name, java.util.Arrays.copyOfRange(body, from, Math.max(from, end - 2))));
            }
            start = end;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
