package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's content and promotion server, which can't be reached from here.
 * It listens on 127.0.0.1 on a port chosen at start and serves real files from a data folder:
 * <ul>
 *   <li>GET any path: the file at that path under the folder (the main API
 *   {@code /TrendingPhotoEditor/MainApi.json}, lists, pack zips, images);</li>
 *   <li>POST under {@code /apps/}: a promoted-apps list. The body's {@code type} names it
 *   ("1" first apps, "0" more apps); without a type, the path's last character does
 *   ("1" new apps, "2" trending). The answer is {@code apps/first.json}, {@code apps/more.json},
 *   {@code apps/new.json} or {@code apps/trending.json}.</li>
 * </ul>
 * A missing file answers 404. The start command (RunApp) and the tests start it.
 */
public class ContentServer {
    private final HttpServer server;
    private final File folder;
    /** The requests served so far, as "METHOD path". */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private ContentServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free port of 127.0.0.1 that serves {@code folder}. */
    public static ContentServer start(File folder) throws IOException {
        return new ContentServer(folder);
    }

    /** The server's base address, for the app's server setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + path);
        byte[] body = readAll(exchange.getRequestBody());
        File file = "POST".equals(exchange.getRequestMethod()) && path.startsWith("/apps/")
                ? new File(folder, "apps/" + listName(path, body) + ".json")
                : new File(folder, path);
        boolean found = file.isFile() && file.getCanonicalPath().startsWith(folder.getCanonicalPath());
        byte[] answer = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
        exchange.sendResponseHeaders(found ? 200 : 404, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** Which promoted-apps list a POST asks for. */
    static String listName(String path, byte[] body) {
        String type = "";
        try {
            type = new JSONObject(new String(body, StandardCharsets.UTF_8)).optString("type");
        } catch (JSONException e) {
            // no JSON body: the path decides
        }
        if ("1".equals(type)) {
            return "first";
        }
        if ("0".equals(type)) {
            return "more";
        }
        return path.endsWith("2") ? "trending" : "new";
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) {
            return "application/json";
        }
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".zip")) {
            return "application/zip";
        }
        return "application/octet-stream";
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
}
