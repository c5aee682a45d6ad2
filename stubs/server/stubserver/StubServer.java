// Stand-in for the app's two servers, JDK only, on localhost: the ad-ids server (GET IDS_PATH,
// the path of R.string.ids_url) and the push server (POST /pushnotification/register.php, reached
// through the JVM proxy setting http.proxyHost=localhost http.proxyPort=18080).
// Run it by itself: java stubs/server/stubserver/StubServer.java [bannerId interstitialId]
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StubServer {
	public static final int PORT = 18080;
	public static final String IDS_PATH = "/ads/ids.json";
	public static final String REGISTER_PATH = "/pushnotification/register.php";
	static final String[] FIELDS = { "Name", "Id", "PushId", "Type", "AppKey", "AppName" };

	private final HttpServer server;
	/** Registrations kept by device Id. */
	public final Map<String, Map<String, String>> registrations = new ConcurrentHashMap<>();

	/** A null id is left out of the ids reply, as from a server with no ad unit set up. */
	public StubServer(int port, String bannerId, String interstitialId) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext(IDS_PATH, exchange -> {
			Map<String, String> ids = new LinkedHashMap<>();
			if (bannerId != null) ids.put("b", bannerId);
			if (interstitialId != null) ids.put("i", interstitialId);
			reply(exchange, "GET".equals(exchange.getRequestMethod()) ? 200 : 405, json(ids));
		});
		server.createContext(REGISTER_PATH, exchange -> {
			if (!"POST".equals(exchange.getRequestMethod())) {
				reply(exchange, 405, "");
				return;
			}
			Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(),
					StandardCharsets.UTF_8));
			for (String field : FIELDS) {
				if (form.getOrDefault(field, "").isEmpty()) {
					reply(exchange, 200, answer(0, "Missing field " + field));
					return;
				}
			}
			registrations.put(form.get("Id"), form);
			reply(exchange, 200, answer(1, "Device registered"));
		});
	}

	public StubServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	static Map<String, String> parseForm(String body) {
		Map<String, String> form = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	static String json(Map<String, String> values) {
		StringBuilder out = new StringBuilder("{");
		for (Map.Entry<String, String> e : values.entrySet()) {
			if (out.length() > 1) out.append(", ");
			out.append(quote(e.getKey())).append(": ").append(quote(e.getValue()));
		}
		return out.append('}').toString();
	}

	static String answer(int success, String message) {
		return "{\"Success\": " + success + ", \"Message\": " + quote(message) + "}";
	}

	static String quote(String s) {
		return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	static void reply(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		String banner = args.length > 1 ? args[0] : "ca-app-pub-0000000000000000/1111111111";
		String interstitial = args.length > 1 ? args[1] : "ca-app-pub-0000000000000000/2222222222";
		new StubServer(PORT, banner, interstitial).start();
		System.out.println("Stub server on http://localhost:" + PORT + IDS_PATH + " and " + REGISTER_PATH);
	}
}
