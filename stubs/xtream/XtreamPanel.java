/*
 * Stand-in for the Xtream-style panel that the sync workers call, which can't be had here. Plain
 * JDK; every reply is built from catalog.txt beside this file. Start it with
 *   java stubs/xtream/XtreamPanel.java [port] [catalog file]
 * It listens on 127.0.0.1 and answers:
 *   /player_api.php?username=&password=&action=get_live_categories|get_vod_categories|get_series_categories
 *     a JSON object holding that kind's categories as {category_id, category_name}
 *   /xmltv.php?username=&password=  an XMLTV document, gzip-compressed when the request accepts gzip
 * A wrong username or password gets 401.
 */
package xtream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class XtreamPanel {

    private final Map<String, List<String[]>> catalog = new HashMap<>();
    private HttpServer server;

    /** Reads "kind=field|field|..." lines; blank lines and lines starting with # are skipped. */
    public XtreamPanel(Path catalogFile) throws IOException {
        for (String line : Files.readAllLines(catalogFile, StandardCharsets.UTF_8)) {
            line = line.trim();
            int eq = line.indexOf('=');
            if (line.isEmpty() || line.startsWith("#") || eq < 0) continue;
            catalog.computeIfAbsent(line.substring(0, eq).trim(), k -> new ArrayList<>())
                    .add(line.substring(eq + 1).split("\\|", -1));
        }
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String[] account = catalog.get("account").get(0);
            if (!account[0].equals(q.get("username")) || !account[1].equals(q.get("password"))) {
                reply(ex, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8), false);
                return;
            }
            String path = ex.getRequestURI().getPath();
            if (path.equals("/player_api.php")) {
                String action = String.valueOf(q.get("action"));
                String kind, key;
                switch (action) {
                    case "get_live_categories": kind = "live"; key = "categories"; break;
                    case "get_vod_categories": kind = "vod"; key = "movie_categories"; break;
                    case "get_series_categories": kind = "series"; key = "series_categories"; break;
                    // A request with no action gets 400 here, whereas a real Xtream panel answers
                    // player_api.php without an action with the account and server info.
                    default:
                        reply(ex, 400, "text/plain", ("Unknown action " + action).getBytes(StandardCharsets.UTF_8), false);
                        return;
                }
                // Each list is wrapped in an object under a key, for example {"categories":[...]},
                // whereas a real Xtream panel returns a bare JSON array for these category
                // actions.
                StringBuilder json = new StringBuilder("{\"" + key + "\":[");
                List<String[]> rows = catalog.getOrDefault(kind, List.of());
                for (int i = 0; i < rows.size(); i++) {
                    if (i > 0) json.append(',');
                    json.append("{\"category_id\":\"").append(json(rows.get(i)[0]))
                            .append("\",\"category_name\":\"").append(json(rows.get(i)[1])).append("\"}");
                }
                json.append("]}");
                reply(ex, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8), false);
            } else if (path.equals("/xmltv.php")) {
                StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n");
                for (String[] c : catalog.getOrDefault("channel", List.of())) {
                    xml.append("<channel id=\"").append(xml(c[0])).append("\"><display-name>")
                            .append(xml(c[1])).append("</display-name></channel>\n");
                }
                for (String[] p : catalog.getOrDefault("programme", List.of())) {
                    xml.append("<programme channel=\"").append(xml(p[0])).append("\" start=\"").append(xml(p[1]))
                            .append("\" stop=\"").append(xml(p[2])).append("\"><title>").append(xml(p[3]))
                            .append("</title><desc>").append(xml(p[4])).append("</desc></programme>\n");
                }
                xml.append("</tv>\n");
                String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
                boolean gzip = accept != null && accept.toLowerCase().contains("gzip");
                reply(ex, 200, "application/xml", xml.toString().getBytes(StandardCharsets.UTF_8), gzip);
            } else {
                reply(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8), false);
            }
        }
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body, boolean gzip) throws IOException {
        if (gzip) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream z = new GZIPOutputStream(out)) {
                z.write(body);
            }
            body = out.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String json(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = args.length > 1 ? Paths.get(args[1]) : Paths.get("stubs", "xtream", "catalog.txt");
        int bound = new XtreamPanel(file).start(port);
        System.out.println("Xtream panel stand-in on http://127.0.0.1:" + bound);
    }
}
