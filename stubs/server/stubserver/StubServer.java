// Stand-in for two servers that can't be had here: the Josh share-content API (and the files
// it points at) and the app store's latest-version answer, served from the files of a directory.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StubServer {

    private final File dir;
    private final HttpServer server;

    public StubServer(File dir, int port) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url(String path) {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + port() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/share/content/")) {
            String slug = path.substring("/share/content/".length());
            if (new File(dir, slug + ".mp4").isFile()) {
                JsonObject data = new JsonObject();
                data.addProperty("content_uuid", slug);
                data.addProperty("mp4_url", url("/files/" + slug + "/{quality}/{resolution}.mp4"));
                data.addProperty("thumbnail_url", url("/files/" + slug + "/{quality}/{resolution}/{thumbnail_type}.jpg"));
                send(exchange, 200, "application/json", content(200, "success", data));
            } else {
                send(exchange, 404, "application/json", content(404, "content not found", null));
            }
        } else if (path.startsWith("/files/") && !path.contains("{") && !path.contains("}")) {
            String rest = path.substring("/files/".length());
            String slug = rest.contains("/") ? rest.substring(0, rest.indexOf('/')) : rest;
            String type = path.endsWith(".mp4") ? ".mp4" : path.endsWith(".jpg") ? ".jpg" : null;
            File file = new File(dir, slug + type);
            if (type != null && file.isFile()) {
                exchange.getResponseHeaders().set("Content-Type", type.equals(".mp4") ? "video/mp4" : "image/jpeg");
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), out);
                }
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } else if (path.startsWith("/store/") && new File(dir, path.substring("/store/".length()) + ".version").isFile()) {
            File file = new File(dir, path.substring("/store/".length()) + ".version");
            // Here the store's answer is just the trimmed text of the package's .version file,
            // sent as plain text from a /store/<package> path, while the Google Play details page
            // that the checker asks by default (details?id=<package>) answers with a full HTML
            // page.
            send(exchange, 200, "text/plain", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim());
        } else {
            send(exchange, 404, "text/plain", "not found");
        }
    }

    private static String content(int code, String message, JsonObject data) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("status", status);
        if (data != null) {
            body.add("data", data);
        }
        return body.toString();
    }

    private static void send(HttpExchange exchange, int code, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Serving " + args[0] + " at " + server.url(""));
        System.out.println("-Dshare.content.url=" + server.url("/share/content/"));
        System.out.println("-Dupdate.store.url=" + server.url("/store/"));
    }
}
