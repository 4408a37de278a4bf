/*
 * Stand-in for the operator's backend (the OTT service at the app's service URL). A small server
 * on the JDK's HTTP server, bound to 127.0.0.1: it answers POST <any prefix>/restService/<Method>
 * with {"<Method>Result": ...} and serves the files and URLs the app fetches besides (see Pages).
 *
 * Run alone: java backend.BackendServer <port>; from tests: BackendServer.start(0), port(), stop().
 * The data folder is the system property backend.data, default stubs/backend/data.
 */
package backend;

import backend.Json.Req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public final class BackendServer {
    private final HttpServer http;
    /** The same server with TLS (Tls), on its own port: the OpenID provider's https endpoints. */
    private final HttpsServer https;
    private final ExecutorService pool;
    final Methods methods;
    private final Pages pages;
    private final boolean log = Boolean.getBoolean("backend.log");

    private BackendServer(int port, Path data) throws IOException {
        Store store = new Store(data);
        pages = new Pages(store);
        methods = new Methods(store, pages);
        pages.methods = methods;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        try {
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(Tls.server()));
        } catch (Exception e) {
            throw new IOException(e);
        }
        https.setExecutor(pool);
        https.createContext("/", this::handle);
        https.start();
        methods.tlsBase = "https://127.0.0.1:" + https.getAddress().getPort();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port, Paths.get(System.getProperty("backend.data", "stubs/backend/data")));
    }

    public int port() { return http.getAddress().getPort(); }

    /** The service URL to give the app, e.g. http://127.0.0.1:8090/OTTService.svc */
    public String serviceUrl() { return "http://127.0.0.1:" + port() + "/OTTService.svc"; }

    /** The push token the app registered for the device serial (RegisterPushnotificationToken), or null. */
    public String pushToken(String deviceSerial) {
        Store.Device d = methods.s.devices.get(deviceSerial);
        return d == null ? null : d.pushToken;
    }

    /** How many times the app reported an invoked ad server (DeviceAdServerInvoked). */
    public int adInvocations() { return methods.s.adInvocations; }

    /** The asset hits the app reported this run (AssetHit) for the asset. */
    public int hits(String assetId) { return methods.s.hits.getOrDefault(assetId, 0); }

    public void stop() {
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
    }

    /** Runs until the process is stopped. */
    public static void main(String[] args) throws IOException, InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Operator backend stand-in on " + server.serviceUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = (ex instanceof HttpsExchange ? "https://" : "http://") + (host != null ? host : "127.0.0.1:" + port());
            int i = path.indexOf("/restService/");
            if (i >= 0) {
                String method = path.substring(i + "/restService/".length());
                JsonObject answer = "POST".equalsIgnoreCase(ex.getRequestMethod())
                        ? methods.call(method, new Req(body(ex), base, ex.getRemoteAddress().getAddress().getHostAddress())) : null;
                if (log) System.out.println("POST " + method + (answer == null ? " -> 404" : ""));
                if (answer == null) Pages.text(ex, 404, "application/json", Json.obj("Message", "No method " + method).toString());
                else Pages.text(ex, 200, "application/json; charset=utf-8", answer.toString());
                return;
            }
            if (log) System.out.println(ex.getRequestMethod() + " " + path);
            if (!pages.serve(ex, path, base)) Pages.text(ex, 404, "text/plain", "Not found: " + path);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Pages.text(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }
}
