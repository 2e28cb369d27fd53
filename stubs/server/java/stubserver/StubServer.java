package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * A small working replacement of the app's HTTP API (the server behind common/ServerUrl). It keeps its
 * state in memory, seeded from stubs/server/data.json, and answers the endpoints the app calls with the
 * fields its model classes read. Run alone with a port as the argument, or start in-process on port 0.
 */
public class StubServer {

    /** One endpoint: reads the request, returns the answer (a map or object turned into JSON). */
    public interface Endpoint {
        Object handle(Req req);
    }

    /** An answer sent as an HTML page instead of JSON. */
    public static class Html {
        final String page;

        public Html(String page) {
            this.page = page;
        }
    }

    public final Store store;
    public final PropertyApi property;
    public final ServiceApi service;
    private final HttpServer http;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    public StubServer(int port) throws IOException {
        this(port, Store.load(new File(System.getProperty("huole.server.data", "stubs/server/data.json"))));
    }

    public StubServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        // the endpoint groups, one class per area
        new AccountApi(store).register(this);
        new CommonApi(store).register(this);
        new ShopApi(store).register(this);
        new WalletApi(store).register(this);
        property = new PropertyApi(store);
        property.register(this);
        service = new ServiceApi(store);
        service.register(this);
        new PayPasswordApi(store).register(this);
        new OrderApi(store).register(this);
        // after OrderApi: it pays QR code orders itself and hands other payments to OrderApi
        new MerchantApi(store).register(this);
    }

    public void on(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** The endpoint serving path, or null. */
    public Endpoint route(String path) {
        return routes.get(path);
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            // the raw target: ServerUrl builds one endpoint with a double slash ("//common/index/cates")
            String path = ex.getRequestURI().toString().replaceFirst("\\?.*", "");
            path = Req.decode(path.replaceAll("/+", "/").replaceFirst("^/", ""));
            if (path.startsWith("uploads/")) {
                byte[] file = store.uploads.get(path);
                send(ex, file == null ? 404 : 200, "image/png", file == null ? new byte[0] : file);
                return;
            }
            if (path.startsWith("images/") || path.startsWith("statics/images/")) {
                send(ex, 200, "image/png", placeholderPng(path.hashCode()));
                return;
            }
            Endpoint endpoint = routes.get(path);
            if (endpoint == null) {
                send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = new Req(ex, readAll(ex.getRequestBody()));
            Object answer;
            synchronized (store) {
                try {
                    answer = endpoint.handle(req);
                } catch (Req.Fail fail) {
                    answer = Req.fail(fail.retcode, fail.getMessage());
                }
            }
            System.out.println("[stub-server] " + ex.getRequestMethod() + " " + path + " " + req.params);
            if (answer instanceof Html) {
                send(ex, 200, "text/html; charset=utf-8", ((Html) answer).page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A 16x16 PNG of one solid colour taken from the seed. */
    static byte[] placeholderPng(int seed) {
        int rgb = 0x606060 | (seed & 0x9f9f9f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 16; y++) {
            raw.write(0);
            for (int x = 0; x < 16; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[4096];
        byte[] idat = java.util.Arrays.copyOf(buf, deflater.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(0x89);
        png.write("PNG\r\n\u001a\n".getBytes(StandardCharsets.ISO_8859_1), 0, 7);
        chunk(png, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", idat);
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        writeInt(png, data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.ISO_8859_1);
        png.write(typeBytes, 0, 4);
        png.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(png, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** Starts the server alone: the argument is the port (default 8080). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = new StubServer(port).start();
        System.out.println("[stub-server] listening on " + server.baseUrl()
                + " (run the app with -Dhuole.server=" + server.baseUrl() + ")");
    }
}
