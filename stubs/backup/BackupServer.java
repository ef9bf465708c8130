package backup;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.settings.ApiUrls;

/**
 * Stand-in for the account backup server (an outside service): at /backup?uuid=... it keeps the
 * backup a PUT saves for that uuid, answers a GET with it (404 while there is none) and drops it on
 * a DELETE.
 */
public final class BackupServer {
    /** The backups kept, by uuid. */
    public final Map<String, String> backups = new ConcurrentHashMap<>();
    private HttpServer server;

    /** Serves the backups where launcher.api.url points, until the process ends. */
    public static void main(String[] args) throws IOException {
        new BackupServer().start();
    }

    public void start() throws IOException {
        URI url = URI.create(ApiUrls.DEFAULT_URL);
        server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext("/backup", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String uuid = query != null && query.startsWith("uuid=") ? query.substring(5) : "";
            String method = exchange.getRequestMethod();
            String answer = null;
            int code = 200;
            if ("PUT".equals(method)) {
                try (InputStream in = exchange.getRequestBody()) {
                    backups.put(uuid, new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            } else if ("DELETE".equals(method)) {
                code = backups.remove(uuid) != null ? 200 : 404;
            } else {
                answer = backups.get(uuid);
                code = answer != null ? 200 : 404;
            }
            byte[] bytes = answer != null ? answer.getBytes(StandardCharsets.UTF_8) : new byte[0];
            exchange.sendResponseHeaders(code, bytes.length > 0 ? bytes.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
