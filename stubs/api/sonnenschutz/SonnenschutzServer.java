// Stand-in for the app's remote "sonnenschutz" web API: answers its four paths from places.csv.
package sonnenschutz;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * JDK-only HTTP server with the paths of OzoneService, SunBlockService and WeatherService below
 * /sonnenschutz/public. Lat/lon requests are answered from the nearest place, zip requests from the
 * place with that postal code. The places are read from {@link #PLACES_FILE}, relative to the
 * working directory (the project root).
 */
public class SonnenschutzServer {

    public static final String PLACES_FILE = "stubs/api/sonnenschutz/places.csv";
    private static final String CONTEXT = "/sonnenschutz/public";

    private static final Pattern OZONE_BY_LOCATION = Pattern.compile("/index/ozon/lat/([^/]+)/lon/([^/]+)");
    private static final Pattern OZONE_BY_ZIP = Pattern.compile("/index/ozon/zip/([^/]+)");
    private static final Pattern SUN_BLOCK = Pattern.compile("/index/index/lat/([^/]+)/lon/([^/]+)");
    private static final Pattern WEATHER = Pattern.compile("/index/weather/lat/([^/]+)/lon/([^/]+)");

    /** One row of places.csv. */
    record Place(String zip, String name, double lat, double lon, String mean, String highest,
            String eightHourMean, int reduction, String description, String temp, String humidity,
            String icon) {
    }

    private final HttpServer mServer;
    private final List<Place> mPlaces;

    private SonnenschutzServer(HttpServer server, List<Place> places) {
        mServer = server;
        mPlaces = places;
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static SonnenschutzServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        SonnenschutzServer api = new SonnenschutzServer(server, readPlaces(Path.of(PLACES_FILE)));
        server.createContext(CONTEXT, api::handle);
        server.start();
        return api;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + CONTEXT;
    }

    public void stop() {
        mServer.stop(0);
    }

    private static List<Place> readPlaces(Path file) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        List<Place> places = new ArrayList<>();
        // The first line is the header.
        for (String line : lines.subList(1, lines.size())) {
            if (line.isBlank())
                continue;
            String[] f = line.split(";", -1);
            places.add(new Place(f[0], f[1], Double.parseDouble(f[2]), Double.parseDouble(f[3]),
                    f[4], f[5], f[6], Integer.parseInt(f[7]), f[8], f[9], f[10], f[11]));
        }
        return places;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(CONTEXT.length());
        String body = null;
        if ("GET".equals(exchange.getRequestMethod())) {
            try {
                body = answer(path);
            } catch (NumberFormatException e) {
                body = null;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The JSON reply for a path below the context, or null for an unknown path. */
    private String answer(String path) {
        Matcher m;
        if ((m = OZONE_BY_LOCATION.matcher(path)).matches()) {
            return ozone(nearest(m));
        } else if ((m = OZONE_BY_ZIP.matcher(path)).matches()) {
            for (Place place : mPlaces) {
                if (place.zip().equals(m.group(1)))
                    return ozone(place);
            }
            return "{\"result\":{\"error\":1,\"message\":"
                    + quote("Für diese Postleitzahl wurde kein Ort gefunden.") + "}}";
        } else if ((m = SUN_BLOCK.matcher(path)).matches()) {
            return "{\"verminderung\":" + nearest(m).reduction() + "}";
        } else if ((m = WEATHER.matcher(path)).matches()) {
            Place place = nearest(m);
            return "{\"name\":" + quote(place.name())
                    + ",\"description\":" + quote(place.description())
                    + ",\"temp\":" + quote(place.temp() + " °C")
                    + ",\"humidity\":" + quote(place.humidity() + " %")
                    + ",\"icon\":" + quote(place.icon()) + "}";
        }
        return null;
    }

    private static String ozone(Place place) {
        return "{\"result\":{\"ort\":" + quote(place.name())
                + ",\"einstufen_mittelwert\":" + quote(place.mean())
                + ",\"einstufen_hoechstwert\":" + quote(place.highest())
                + ",\"achtstufen_mittelwert\":" + quote(place.eightHourMean())
                + ",\"error\":0,\"message\":\"\"}}";
    }

    /** The place nearest to the lat/lon in groups 1 and 2 (plain squared distance). */
    private Place nearest(Matcher m) {
        double lat = Double.parseDouble(m.group(1));
        double lon = Double.parseDouble(m.group(2));
        Place nearest = null;
        double best = Double.MAX_VALUE;
        for (Place place : mPlaces) {
            double d = (place.lat() - lat) * (place.lat() - lat) + (place.lon() - lon) * (place.lon() - lon);
            if (d < best) {
                best = d;
                nearest = place;
            }
        }
        return nearest;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println(start(port).baseUrl());
    }
}
