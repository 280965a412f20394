/*
 * A stand-in for the ad server, not the real service: just enough of it for the SDK to run
 * against on this machine. JDK only; start it as `java stubs/AdServer.java PORT stubs/ads.txt`.
 * It listens on localhost, prints the form pairs of each POST, and answers JSON (gzipped when
 * the request accepts gzip). The ads file holds lines `CHANNEL {json of the ad}`; a getmessage
 * for a channel gets that channel's ads in turn.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class AdServer {
    private final Map<String, List<String>> ads = new HashMap<>();
    private final Map<String, Integer> turns = new HashMap<>();
    private final String host;
    private long messageId;

    AdServer(int port, Path adsFile) throws IOException {
        host = "localhost:" + port;
        for (String line : Files.readAllLines(adsFile)) {
            String[] parts = line.trim().split("\\s+", 2);
            if (parts.length == 2 && !line.startsWith("#")) {
                ads.computeIfAbsent(parts[0], channel -> new ArrayList<>()).add(parts[1]);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        AdServer adServer = new AdServer(port, Path.of(args[1]));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", adServer::handle);
        server.start();
        System.out.println("ad server stand-in on " + adServer.host);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (!nameValue[0].isEmpty()) {
                form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : null);
            }
        }
        System.out.println(form);
        byte[] reply = reply(form).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        String acceptEncoding = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (acceptEncoding != null && acceptEncoding.contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(reply);
            }
            reply = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private synchronized String reply(Map<String, String> form) {
        String action = form.get("action");
        String check = "\"nextmessagecheck\":60,\"host\":\"" + host + "\"";
        if ("install".equals(action)) {
            return "{" + check + "}";
        }
        if ("getmessage".equals(action) || "getdemomessage".equals(action)) {
            List<String> channelAds = ads.get(form.get("adchannel"));
            if (channelAds == null) {
                return "{" + check + ",\"adchannel\":\"none\"}";
            }
            int turn = turns.merge(form.get("adchannel"), 1, Integer::sum) - 1;
            String ad = channelAds.get(turn % channelAds.size());
            return ad.substring(0, ad.lastIndexOf('}')) + "," + check + ",\"messageid\":" + (++messageId) + "}";
        }
        return "{\"status\":\"ok\"}";
    }
}
