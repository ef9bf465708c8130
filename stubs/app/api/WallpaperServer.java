/*
 * Runs an HttpServer under /api/v2/ on the host and port of ApiUrls.DEFAULT_URL, answering from
 * the images and collections a run registers. An unknown id, or an empty wallpaper list, gives an
 * empty 404. Re-adding an id keeps its first place in the next-wallpaper order.
 */
package app.api;

import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.settings.ApiUrls;

/**
 * Stand-in for the wallpaper server (an outside service): serves the collections and images a
 * run gives it at the address of the launcher.api.url setting. get_wallpaper answers an image by
 * id, get_collection a collection's title and wallpapers, get_next_wallpaper the wallpaper given
 * after the current one (the first after the last).
 */
public final class WallpaperServer {
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final List<String> order = new CopyOnWriteArrayList<>();
    private final Map<String, JSONObject> collections = new ConcurrentHashMap<>();
    private HttpServer server;

    public void addWallpaper(String id, byte[] image) {
        if (images.put(id, image) == null) {
            order.add(id);
        }
    }

    public void addCollection(String id, String title, String... wallpaperIds) throws JSONException {
        JSONArray wallpapers = new JSONArray();
        for (String wallpaperId : wallpaperIds) {
            wallpapers.put(new JSONObject().put("id", wallpaperId));
        }
        collections.put(id, new JSONObject().put("id", id).put("title", title).put("wallpapers", wallpapers));
    }

    public void start() throws IOException {
        Uri url = Uri.parse(ApiUrls.DEFAULT_URL);
        server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext("/api/v2/", this::answer);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Uri request = Uri.parse(exchange.getRequestURI().toString());
        byte[] body = null;
        String type = "application/json";
        switch (request.getPath()) {
            case "/api/v2/get_wallpaper/":
                body = images.get(String.valueOf(request.getQueryParameter("id")));
                type = "image/png";
                break;
            case "/api/v2/get_collection/":
                JSONObject collection = collections.get(String.valueOf(request.getQueryParameter("id")));
                body = collection == null ? null : collection.toString().getBytes(StandardCharsets.UTF_8);
                break;
            case "/api/v2/get_next_wallpaper/":
                if (!order.isEmpty()) {
                    int next = (order.indexOf(request.getQueryParameter("current")) + 1) % order.size();
                    body = ("{\"id\":" + JSONObject.quote(order.get(next)) + "}").getBytes(StandardCharsets.UTF_8);
                }
                break;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }
}
