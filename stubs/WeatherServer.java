/*
 * Stand-in for the weather server that WeatherService asks (the real one is not available here).
 * Start: java stubs/WeatherServer.java <port> <data file>
 * The data file has one city a line: id,name,latitude,longitude,type (1 to 8),current,high,low
 * (degrees F); lines starting with # are skipped. GET /weather?city=<id> answers that city,
 * GET /weather?lat=<lat>&lon=<lon> the nearest one, as JSON:
 * {"id":"..","name":"..","type":2,"curr":74.0,"high":80.0,"low":61.0}; an unknown city or a
 * missing parameter answers {"error":".."} with status 404 or 400.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeatherServer {

    public static void main(String[] args) throws Exception {
        List<String[]> cities = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                cities.add(line.split(",", -1));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/weather", exchange -> answer(exchange, cities));
        server.start();
        System.out.println("weather server on port " + args[0] + " with " + cities.size() + " cities");
    }

    private static void answer(HttpExchange exchange, List<String[]> cities) throws java.io.IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String[] found = null;
        int status = 200;
        String body;
        try {
            if (query.containsKey("city")) {
                for (String[] city : cities) {
                    if (city[0].equalsIgnoreCase(query.get("city"))) {
                        found = city;
                    }
                }
            } else if (query.containsKey("lat") && query.containsKey("lon")) {
                double lat = Double.parseDouble(query.get("lat"));
                double lon = Double.parseDouble(query.get("lon"));
                double best = Double.MAX_VALUE;
                for (String[] city : cities) {
                    double dLat = Double.parseDouble(city[2]) - lat;
                    double dLon = (Double.parseDouble(city[3]) - lon) * Math.cos(Math.toRadians(lat));
                    if (dLat * dLat + dLon * dLon < best) {
                        best = dLat * dLat + dLon * dLon;
                        found = city;
                    }
                }
            } else {
                status = 400;
            }
            if (found != null) {
                body = String.format(java.util.Locale.ROOT,
                        "{\"id\":\"%s\",\"name\":\"%s\",\"type\":%d,\"curr\":%s,\"high\":%s,\"low\":%s}",
                        found[0], found[1], Integer.parseInt(found[4]), Float.parseFloat(found[5]),
                        Float.parseFloat(found[6]), Float.parseFloat(found[7]));
            } else if (status == 400) {
                body = "{\"error\":\"city or lat and lon needed\"}";
            } else {
                status = 404;
                body = "{\"error\":\"unknown city\"}";
            }
        } catch (NumberFormatException e) {
            status = 400;
            body = "{\"error\":\"bad number\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
