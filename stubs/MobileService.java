// Stand-in for the mobile service at service.example:8083, which can't be had here. JDK only:
// `java stubs/MobileService.java [port] [data folder]`, reached through the JVM's proxy settings.
// ...mobileServlet?event=NAME answers {"success":"true","msg":[rows of data/NAME.txt, a JSON row a line]};
// {"success":"false"} for an unknown event or a verify_code that isn't the MD5 hex of data/verify_key.txt.
// /download/FILE serves data/FILE, the update package that sysVer's url names.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobileService {
    static Path data;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8083;
        data = Paths.get(args.length > 1 ? args[1] : "stubs/data");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", MobileService::handle);
        server.start();
    }

    static void handle(HttpExchange exchange) throws IOException {
        System.out.println(exchange.getRequestURI());
        String path = exchange.getRequestURI().getPath();
        Path file = data.resolve(path.replaceFirst("^/download/", ""));
        byte[] body = null;
        if (path.endsWith("/mobileServlet")) {
            body = answer(exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
        } else if (path.matches("/download/[\\w.-]+") && Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    static String answer(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
        }
        String event = query.getOrDefault("event", "");
        String code = query.get("verify_code");
        Path rows = data.resolve(event + ".txt");
        if (!event.matches("\\w+") || !Files.isRegularFile(rows) || code != null && !code.equals(md5Hex(
                Files.readAllLines(data.resolve("verify_key.txt")).get(0).trim()))) {
            return "{\"success\":\"false\",\"msg\":[]}";
        }
        List<String> lines = Files.readAllLines(rows, StandardCharsets.UTF_8);
        lines.removeIf(line -> line.trim().isEmpty());
        return "{\"success\":\"true\",\"msg\":[" + String.join(",", lines) + "]}";
    }

    static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
