/*
 * Stand-in for the app's content server: GET /NAME answers the data file's NAME, an array
 * filtered by ?id= (chid) and cut to ?page= of 4; other paths serve files beside it.
 */
import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

public class StubServer {

	public static HttpServer start(int port, final File data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String name = exchange.getRequestURI().getPath().substring(1);
				String raw = exchange.getRequestURI().getQuery();
				Map<String, String> query = new HashMap<String, String>();
				for (String pair : raw == null ? new String[0] : raw.split("&")) {
					query.put(pair.split("=", 2)[0], pair.split("=", 2)[1]);
				}
				JsonElement element = JsonParser.parseString(Files.readString(data.toPath()))
						.getAsJsonObject().get(name);
				if (element != null && element.isJsonArray()) {
					List<JsonElement> found = new ArrayList<JsonElement>();
					for (JsonElement record : element.getAsJsonArray()) {
						if (!query.containsKey("id") || new JsonPrimitive(query.get("id"))
								.equals(record.getAsJsonObject().get("chid"))) {
							found.add(record);
						}
					}
					if (query.containsKey("page")) {
						int from = Math.min((Integer.parseInt(query.get("page")) - 1) * 4, found.size());
						found = found.subList(from, Math.min(from + 4, found.size()));
					}
					element = new Gson().toJsonTree(found);
				}
				File file = new File(data.getParentFile(), name);
				byte[] body = element != null ? element.toString().getBytes(StandardCharsets.UTF_8)
						: file.isFile() ? Files.readAllBytes(file.toPath()) : null;
				exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				if (body != null) {
					exchange.getResponseBody().write(body);
				}
				exchange.close();
			}
		});
		server.start();
		return server;
	}
}
