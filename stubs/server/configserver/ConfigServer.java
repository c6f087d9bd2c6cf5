// Stand-in for the app's config backend (apis.php), which cannot be had here: serves the owner's
// settings file over HTTP on 127.0.0.1 for tests and the start runner, plus a generated banner image.
package configserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class ConfigServer {

    /** Text in the settings replaced with the base URL (no trailing slash). */
    public static final String SERVER_TOKEN = "{{server}}";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path settingsFile;
    private final byte[] banner;

    private ConfigServer(HttpServer server, ExecutorService executor, Path settingsFile, byte[] banner) {
        this.server = server;
        this.executor = executor;
        this.settingsFile = settingsFile;
        this.banner = banner;
    }

    /** Starts serving settingsFile on 127.0.0.1:port (0 = any free port). */
    public static ConfigServer start(int port, Path settingsFile) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "config-server");
                t.setDaemon(true);
                return t;
            });
            ConfigServer cs = new ConfigServer(http, pool, settingsFile.toAbsolutePath(), makeBanner());
            http.createContext("/", cs::handle);
            http.setExecutor(pool);
            http.start();
            return cs;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            byte[] skip = new byte[4096];
            while (in.read(skip) != -1) {
                // drain the request body
            }
        }
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if ("/banner.png".equals(path)) {
                ex.getResponseHeaders().set("Content-Type", "image/png");
                send(ex, 200, banner);
                return;
            }
            if (!"/apis.php".equals(path)) {
                sendError(ex, 404, "not found");
                return;
            }
            if (!"POST".equals(method)) {
                ex.getResponseHeaders().set("Allow", "POST");
                sendError(ex, 405, "method not allowed");
                return;
            }
            // Because "action=" is stripped from the whole query, a query with extra parameters
            // gives 404, and a missing query becomes "null".
            String action = String.valueOf(ex.getRequestURI().getQuery()).replace("action=", "");
            if (!Arrays.asList("getRules", "getApiDetails", "getVersion").contains(action)) {
                sendError(ex, 404, "unknown action");
                return;
            }
            JsonObject settings;
            try {
                settings = readSettings();
            } catch (IOException | JsonParseException | IllegalStateException e) {
                sendError(ex, 500, "cannot read settings: " + e.getMessage());
                return;
            }
            JsonObject data = new JsonObject();
            if ("getRules".equals(action)) {
                data.add("rules", settings.get("rules"));
            } else if ("getApiDetails".equals(action)) {
                for (Map.Entry<String, JsonElement> e : settings.entrySet()) {
                    if (!"rules".equals(e.getKey())) data.add(e.getKey(), e.getValue());
                }
            } else {
                data.add("app_version", settings.get("app_version"));
            }
            JsonObject body = new JsonObject();
            body.add("data", data);
            sendJson(ex, 200, body);
        } finally {
            ex.close();
        }
    }

    /** Re-read for every request, with the server token replaced. */
    private JsonObject readSettings() throws IOException {
        String text = new String(Files.readAllBytes(settingsFile), StandardCharsets.UTF_8);
        String base = baseUrl();
        text = text.replace(SERVER_TOKEN, base.substring(0, base.length() - 1));
        return new JsonParser().parse(text).getAsJsonObject();
    }

    private static void sendError(HttpExchange ex, int status, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("error", message);
        sendJson(ex, status, body);
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json");
        send(ex, status, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A plain violet 400x200 PNG. */
    private static byte[] makeBanner() throws IOException {
        int w = 400, h = 200;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] row = new int[w];
        Arrays.fill(row, 0x6A1B9A);
        for (int y = 0; y < h; y++) img.setRGB(0, y, w, 1, row, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!ImageIO.write(img, "png", out)) throw new IOException("no PNG writer");
        return out.toByteArray();
    }

    /** args: port [settings file, default stubs/server/settings.json]; runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        if (args.length < 1) {
            System.err.println("usage: ConfigServer <port> [settings.json]");
            System.exit(2);
        }
        Path settings = Paths.get(args.length > 1 ? args[1] : "stubs/server/settings.json");
        ConfigServer cs = start(Integer.parseInt(args[0]), settings);
        Runtime.getRuntime().addShutdownHook(new Thread(cs::stop));
        System.out.println("config server at " + cs.baseUrl() + " serving " + settings.toAbsolutePath());
        new CountDownLatch(1).await();
    }
}
