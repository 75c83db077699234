/*
 * Stand-in for the app's content server: a small HTTP server on port 80 of loopback that serves
 * the config, the catalogue and each painting's files from sample content it makes itself (see
 * SampleContent). The app's host names reach it through the hosts file the JVM is given.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ContentServer {
    public static final String BASE = "http://app.example/api/";

    /** The newest versionCode of the app, as need_update tells it. */
    public static volatile int latestVersionCode = 1;
    /** Whether sale_purchase announces the monthly sale. */
    public static volatile boolean monthlySale = false;
    /** Bytes of extra content packed with the thumbnails, for a pack of some size. */
    public static volatile int packExtraBytes = 0;
    /** Whether the config answers a page that is no JSON, as a server under maintenance may. */
    public static volatile boolean configUnreadable = false;

    private static HttpServer server;
    private static SampleContent content;
    private static Accounts accounts;
    private static Coupons coupons;
    private static final Map<String, Integer> opens = new HashMap<>();

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        if (content == null) {
            content = new SampleContent();
        }
        accounts = new Accounts();
        coupons = new Coupons();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", ContentServer::handle);
        server.start();
    }

    /** Issues a coupon code that one user can register: key "time" gives value seconds. */
    public static String issueCoupon(String key, int value, String name) {
        return coupons.issue(key, value, name);
    }

    /** How often the app has reported opening painting id. */
    public static int opens(String id) {
        synchronized (opens) {
            return opens.getOrDefault(id, 0);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        latestVersionCode = 1;
        monthlySale = false;
        packExtraBytes = 0;
        configUnreadable = false;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = form(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            if (path.equals("/service/config")) {
                send(exchange, "application/json", (configUnreadable ? "<html>maintenance</html>" : config()).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/")) {
                api(exchange, path.substring("/api/".length()), form);
            } else {
                send(exchange, "text/plain", null);
            }
        } finally {
            exchange.close();
        }
    }

    private static String config() {
        return "{\"code\":100,\"message\":null,\"base_url\":\"" + BASE + "\","
                + "\"version\":\"version\",\"categroy_list\":\"categories\",\"items\":\"items\","
                + "\"popular\":\"popular\",\"support\":\"support\",\"need_update\":{\"android\":\"need_update\"},"
                + "\"sale_purchase\":\"sale_purchase\",\"limit_free\":\"limit_free\","
                + "\"painting_count\":\"" + BASE + "count/\",\"user_info\":\"user_info\","
                + "\"coin_price_type\":\"coin_price\",\"coin_plus\":\"coin_plus\",\"coin_minus\":\"coin_minus\","
                + "\"coupon_list\":\"coupon_list\",\"coupon_register\":\"coupon_register\",\"coupon_use\":\"coupon_use\"}";
    }

    private static void api(HttpExchange exchange, String path, Map<String, String> form) throws IOException {
        String json = "application/json";
        String[] parts = path.split("/");
        switch (parts[0]) {
            case "":
                send(exchange, "text/plain", new byte[0]);
                return;
            case "categories":
                send(exchange, json, content.categoriesJson().getBytes(StandardCharsets.UTF_8));
                return;
            case "items":
                send(exchange, json, content.itemsJson(BASE).getBytes(StandardCharsets.UTF_8));
                return;
            case "popular":
                send(exchange, json, content.popularJson().getBytes(StandardCharsets.UTF_8));
                return;
            case "Thumbnail.list":
                send(exchange, json, content.thumbnailListJson().getBytes(StandardCharsets.UTF_8));
                return;
            case "Package":
                send(exchange, "text/plain", (BASE + "thumbs.zip").getBytes(StandardCharsets.UTF_8));
                return;
            case "thumbs.zip":
                send(exchange, "application/zip", content.thumbnailZip(packExtraBytes));
                return;
            case "thumbs":
                send(exchange, "image/png", parts.length > 1 ? content.thumbnail(parts[1]) : null);
                return;
            case "paintings":
                SampleContent.Painting painting = parts.length > 2 ? content.painting(parts[1]) : null;
                if (painting == null) {
                    send(exchange, "text/plain", null);
                } else if (parts[2].equals("pg")) {
                    send(exchange, "image/png", painting.lineArt);
                } else {
                    send(exchange, "application/zip", painting.areaArchive);
                }
                return;
            case "version":
                send(exchange, "text/plain", Long.toString(content.version()).getBytes(StandardCharsets.UTF_8));
                return;
            case "need_update":
                send(exchange, "text/plain", ("\"" + latestVersionCode + "\"").getBytes(StandardCharsets.UTF_8));
                return;
            case "sale_purchase":
                send(exchange, json, ("[" + (monthlySale ? "\"colorfil_monthly_sale\"" : "") + "]").getBytes(StandardCharsets.UTF_8));
                return;
            case "limit_free":
                send(exchange, "text/plain", Integer.toString(content.limitFree()).getBytes(StandardCharsets.UTF_8));
                return;
            case "user_info":
                send(exchange, json, accounts.userInfoJson(form.get("uuid"), LocalDate.now()).getBytes(StandardCharsets.UTF_8));
                return;
            case "coin_price":
                send(exchange, json, ("{\"code\":100,\"message\":null,\"price\":" + Accounts.PAINTING_PRICE + "}").getBytes(StandardCharsets.UTF_8));
                return;
            case "coin_plus":
            case "coin_minus":
                send(exchange, json, accounts.change(form.get("uuid"), Integer.parseInt(form.getOrDefault("typeNo", "0")),
                        parts[0].equals("coin_plus")).getBytes(StandardCharsets.UTF_8));
                return;
            case "coupon_list":
                send(exchange, json, coupons.list(form.get("uid")).getBytes(StandardCharsets.UTF_8));
                return;
            case "coupon_register":
                send(exchange, json, coupons.register(form.get("uid"), form.get("code")).getBytes(StandardCharsets.UTF_8));
                return;
            case "coupon_use":
                send(exchange, json, coupons.use(form.get("uid"), form.get("code")).getBytes(StandardCharsets.UTF_8));
                return;
            case "count":
                if (parts.length > 1) {
                    synchronized (opens) {
                        opens.merge(parts[1], 1, Integer::sum);
                    }
                }
                send(exchange, "text/plain", new byte[0]);
                return;
            default:
                send(exchange, "text/plain", null);
        }
    }

    /** Sends the body, or 404 when it is null; a HEAD gets the headers and the body's length. */
    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.getResponseHeaders().set("Content-Length", Integer.toString(body.length));
            exchange.sendResponseHeaders(200, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static byte[] zip(String[] names, byte[][] files) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < names.length; i++) {
                zip.putNextEntry(new ZipEntry(names[i]));
                zip.write(files[i]);
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
