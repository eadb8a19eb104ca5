/*
 * Runs a local HTTP server for the tests. answers maps an event name to a response body, and
 * queries records every query string in arrival order for the tests to compare. Both are
 * concurrent types because the server's thread writes them while the test thread reads and changes
 * them.
 */
package com.privavo.jy;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.rules.ExternalResource;

/** The tests' service on a free port, reached through the proxy settings: each event answers as set, else 404; *.apk gets apk. */
public class FakeService extends ExternalResource {
	final Map<String, String> answers = new ConcurrentHashMap<String, String>();
	final List<String> queries = new CopyOnWriteArrayList<String>();
	final byte[] apk = new byte[4096];
	private HttpServer server;

	/**
	 * Wraps rows in the success envelope that fetchVersionInfo parses: ok("{}") gives
	 * {"success":"true","msg":[{}]}.
	 */
	static String ok(String... rows) {
		return "{\"success\":\"true\",\"msg\":[" + String.join(",", rows) + "]}";
	}

	@Override
	protected void before() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			byte[] body = apk;
			if (query != null) {
				queries.add(query);
				// Keeps only the event name: "event=queryRStation&verify_code=..." maps to
				// queryRStation.
				String answer = answers.get(query.replaceFirst("^event=(\\w+).*", "$1"));
				body = answer == null ? null : answer.getBytes(StandardCharsets.UTF_8);
			}
			// A length of -1 tells the server there is no body.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
		// Routing all plain HTTP through this server lets the app's fixed URLs reach it, whatever
		// their host.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@Override
	protected void after() {
		server.stop(0);
	}
}
