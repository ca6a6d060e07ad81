/*
 * Stand-in for the app's backend (the server behind ApiClient's URLs), which can't be had here.
 * It runs in-process on a free loopback port; the app reaches it through the JVM's proxy settings
 * (http.proxyHost / http.proxyPort), so the URLs in ApiClient stay as written. It dispatches on the
 * request path, reads Retrofit's form fields and query strings, and builds each answer from its data
 * file (demo-app.json beside this file) and the request; what a call writes it keeps in memory.
 * The https hosts (the backend's API and the indoor-positioning service) are reached the same way
 * through the JVM's https proxy settings: a CONNECT tunnel leads to a TLS server whose certificate
 * (made at start with the JDK's keytool, for www.mobilestudio.example, its.zalsalin.com and
 * localhost) the JVM trusts via javax.net.ssl.trustStore.
 */
package standin;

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
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /**
     * One backend call: answers a request with an object that Gson writes as JSON, bytes, a String
     * (an HTML page) or a URI (a redirect to that address).
     */
    public interface Call {
        Object answer(Request request) throws Exception;
    }

    /** What a call is given: the path, the form fields and query parameters, the headers. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> fields;
        public final Map<String, String> headers;
        /** The body as text; JSON bodies are not read into the fields. */
        public String body = "";

        Request(String method, String path, Map<String, String> fields, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.fields = fields;
            this.headers = headers;
        }

        /** A field's value, or "" when the request has none. */
        public String field(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }
    }

    /** Thrown by a call to answer with another HTTP status (Retrofit then reports a failure). */
    public static final class Failure extends Exception {
        public final int status;

        public Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String DATA_FILE = "stubs/server/demo-app.json";
    private static final char[] STORE_PASSWORD = "standin".toCharArray();
    private static File keyStore;

    /** The demo data, as loaded; calls that write change it in memory. */
    public final JsonObject data;
    private final Map<String, Call> calls = new LinkedHashMap<>();
    private HttpServer server;
    private HttpsServer tls;
    private ServerSocket tunnel;

    public StandInServer() throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(DATA_FILE).toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HomeCalls.register(this);
        BeaconCalls.register(this);
        AccuwareCalls.register(this);
        EventCalls.register(this);
        VideoCalls.register(this);
        CatalogCalls.register(this);
        DpexCalls.register(this);
        FanWallCalls.register(this);
        SettingsCalls.register(this);
        InfoCalls.register(this);
        LinksCalls.register(this);
        EstoreCalls.register(this);
        FoodCalls.register(this);
        EngageCalls.register(this);
    }

    /** Registers the call that answers this path (for instance "/apiv2/home"). */
    public void on(String path, Call call) {
        calls.put(path, call);
    }

    /** Starts on a free loopback port and points the JVM's proxy settings at it. */
    public static StandInServer start() throws IOException {
        StandInServer standIn = new StandInServer();
        standIn.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        standIn.server.createContext("/", standIn::handle);
        standIn.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(standIn.port()));
        System.setProperty("http.nonProxyHosts", "");
        standIn.startTls();
        return standIn;
    }

    /** The TLS server and the CONNECT tunnel to it; https.proxyHost/Port point at the tunnel. */
    private void startTls() throws IOException {
        try {
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keyStore().toPath())) {
                store.load(in, STORE_PASSWORD);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, STORE_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            tls = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            tls.setHttpsConfigurator(new HttpsConfigurator(context));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        tls.createContext("/", this::handle);
        tls.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptTunnels, "standin-connect");
        acceptor.setDaemon(true);
        acceptor.start();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
    }

    /** The port of the TLS server itself, for clients that don't use the JVM's proxy settings. */
    public int httpsPort() {
        return tls.getAddress().getPort();
    }

    /** A key store with a self-signed certificate, made once a JVM, that the JVM then trusts. */
    private static synchronized File keyStore() throws IOException, InterruptedException {
        if (keyStore == null) {
            File dir = Files.createTempDirectory("standin-tls").toFile();
            File file = new File(dir, "standin.p12");
            String password = new String(STORE_PASSWORD);
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "365",
                    "-dname", "CN=its.zalsalin.com", "-ext", "SAN=dns:www.mobilestudio.example,dns:its.zalsalin.com,dns:localhost",
                    "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", password, "-keypass", password)
                    .redirectErrorStream(true).start();
            byte[] output = readAll(keytool.getInputStream());
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool: " + new String(output, StandardCharsets.UTF_8));
            }
            file.deleteOnExit();
            dir.deleteOnExit();
            keyStore = file;
            System.setProperty("javax.net.ssl.trustStore", file.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", password);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        return keyStore;
    }

    /** Answers each CONNECT with 200 and then pipes the connection to the TLS server. */
    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                new Thread(() -> openTunnel(client), "standin-tunnel").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void openTunnel(Socket client) {
        try (Socket in = client; Socket out = new Socket(InetAddress.getLoopbackAddress(), httpsPort())) {
            StringBuilder head = new StringBuilder();
            InputStream fromClient = in.getInputStream();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int c = fromClient.read();
                if (c < 0) {
                    return;
                }
                head.append((char) c);
            }
            OutputStream toClient = in.getOutputStream();
            if (!head.toString().startsWith("CONNECT ")) {
                toClient.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            toClient.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            toClient.flush();
            Thread back = new Thread(() -> pipe(out, in), "standin-tunnel-back");
            back.start();
            pipe(in, out);
            back.join();
        } catch (IOException | InterruptedException e) {
            // the client went away
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // one side closed
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        server.stop(0);
        tls.stop(0);
        try {
            tunnel.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** The app of the demo data whose field has this value, or null. */
    public JsonObject app(String field, String value) {
        for (JsonElement app : data.getAsJsonArray("apps")) {
            JsonObject object = app.getAsJsonObject();
            if (object.has(field) && object.get(field).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    /** The app that the request's "application_id" names, or null. */
    public JsonObject app(Request request) {
        return app("application_id", request.field("application_id"));
    }

    /** The items of an array whose member has the value, copied. */
    public static JsonArray filter(JsonArray items, String member, String value) {
        JsonArray result = new JsonArray();
        if (items == null) {
            return result;
        }
        for (JsonElement item : items) {
            JsonElement field = item.getAsJsonObject().get(member);
            if (field != null && !field.isJsonNull() && field.getAsString().equals(value)) {
                result.add(item.deepCopy());
            }
        }
        return result;
    }

    private static final AtomicInteger inFlight = new AtomicInteger();
    private static volatile long lastAnswered;

    /** Whether a request is being answered or one was answered less than half a second ago. */
    public static boolean busy() {
        return inFlight.get() > 0 || System.currentTimeMillis() - lastAnswered < 500;
    }

    private void handle(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            lastAnswered = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getRawPath();
            Map<String, String> fields = new HashMap<>();
            parse(uri.getRawQuery(), fields);
            String text;
            try (InputStream in = exchange.getRequestBody()) {
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                byte[] body = readAll(in);
                text = new String(body, StandardCharsets.UTF_8);
                if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                    parse(new String(body, StandardCharsets.UTF_8), fields);
                }
            }
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, java.util.List<String>> header : exchange.getRequestHeaders().entrySet()) {
                headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
            Request request = new Request(exchange.getRequestMethod(), path, fields, headers);
            request.body = text;
            Call call = find(path);
            if (call != null) {
                Object answer = call.answer(request);
                if (answer instanceof byte[]) {
                    send(exchange, 200, guessType(path), (byte[]) answer);
                } else if (answer instanceof String) {
                    send(exchange, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
                } else if (answer instanceof URI) {
                    exchange.getResponseHeaders().set("Location", answer.toString());
                    send(exchange, 302, "text/plain", answer.toString().getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json; charset=utf-8",
                            GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
                send(exchange, 200, guessType(path), image(path));
            } else if (path.matches(".*\\.(ttf|otf)$") && font(path).isFile()) {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(font(path).toPath()));
            } else {
                send(exchange, 404, "text/plain", ("no call " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Failure e) {
            JsonObject body = new JsonObject();
            body.addProperty("status", "0");
            body.addProperty("error", e.getMessage());
            send(exchange, e.status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The call of the longest registered path that the request path starts with. */
    private Call find(String path) {
        Call best = null;
        int length = -1;
        for (Map.Entry<String, Call> entry : calls.entrySet()) {
            String key = entry.getKey();
            if ((path.equals(key) || path.startsWith(key + "/")) && key.length() > length) {
                best = entry.getValue();
                length = key.length();
            }
        }
        return best;
    }

    /** A small solid PNG whose colour follows from the path, for the images the data names. */
    public static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(0x404040 | (path.hashCode() & 0xBFBFBF));
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The app's own font of that file name, for the font paths that the data names. */
    private static File font(String path) throws IOException {
        return new File("src/main/assets/fonts", URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), "UTF-8"));
    }

    private static String guessType(String path) {
        if (path.endsWith(".pdf")) {
            return "application/pdf";
        }
        return path.matches(".*\\.(png|jpg|jpeg|gif)$") ? "image/png" : "application/octet-stream";
    }

    private static void parse(String encoded, Map<String, String> into) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
