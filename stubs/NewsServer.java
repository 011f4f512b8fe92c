// Stand-in for the news server behind Config.NOTIFY_URL (news.example), which can't be had here.
// Answers GET /api/public/get_news_list.php?start=S&count=C with a JSON array of the lines S to
// S+C-1 of a news file (one JSON object a line, newest first), read anew on each request.
// Reached through the JDK's proxy setting: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
// Usage: java -cp target/classes NewsServer PORT FILE

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class NewsServer {

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("news server on port " + server.getAddress().getPort() + ", serving " + args[1]);
	}

	public static HttpServer start(int port, Path file) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api/public/get_news_list.php", exchange -> {
			int start = 0;
			int count = 10;
			String query = exchange.getRequestURI().getRawQuery();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				if (pair.startsWith("start=")) start = Integer.parseInt(pair.substring(6));
				if (pair.startsWith("count=")) count = Integer.parseInt(pair.substring(6));
			}
			List<String> items = new ArrayList<>();
			for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
				if (!line.isBlank()) items.add(line);
			}
			List<String> page = items.subList(Math.min(start, items.size()), Math.min(start + count, items.size()));
			byte[] body = ("[" + String.join(",", page) + "]").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}
}
