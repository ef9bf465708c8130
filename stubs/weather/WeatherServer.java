package weather;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.settings.ApiUrls;

/**
 * Stand-in for the weather server (an outside service): it answers each location posted to
 * /weather with the weather a run gives it, in the server's JSON, or 404 while it has none.
 */
public final class WeatherServer {
    /** The weather served; null answers 404, as for a place the server does not know. */
    public static volatile String weather;

    private WeatherServer() {}

    /** Serves the weather of the JSON file (first argument) where launcher.api.url points. */
    public static void main(String[] args) throws IOException {
        weather = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        URI url = URI.create(ApiUrls.DEFAULT_URL);
        start(new InetSocketAddress(url.getHost(), url.getPort()));
    }

    public static HttpServer start(InetSocketAddress address) throws IOException {
        HttpServer server = HttpServer.create(address, 0);
        server.createContext("/weather", exchange -> {
            // Unlike the real server, the posted location is only printed to standard output and
            // never chooses the answer, so every location gets the same weather, or the same 404.
            try (InputStream location = exchange.getRequestBody()) {
                System.out.println("weather asked for " + new String(location.readAllBytes(), StandardCharsets.UTF_8));
            }
            String body = weather;
            byte[] bytes = body != null ? body.getBytes(StandardCharsets.UTF_8) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? bytes.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }
}
