// Stand-in for the game's rank server (api.rankservice.example), which cannot be had: it answers
// GET /apps/v1/tc/getorder/?money=<score> with the order of that score among the scores it has
// been sent, one plus the number of higher ones, keeping them in memory. The build's hosts file
// (stubs/hosts) points the server's host at 127.0.0.1; it listens on port 80, as the URL names
// no port. Run alone: java -cp target/classes rankservice.RankServer
package rankservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class RankServer {
	private static HttpServer server;
	private static final List<Integer> scores = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		start();
	}

	/** Starts the server once; a later call finds it running. */
	public static synchronized void start() throws IOException {
		if (server != null)
			return;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/apps/v1/tc/getorder/", RankServer::getOrder);
		server.start();
	}

	private static void getOrder(HttpExchange exchange) throws IOException {
		String money = null;
		String query = exchange.getRequestURI().getQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("money="))
				money = pair.substring("money=".length());
		}
		String body;
		try {
			body = "{\"error\":0,\"data\":{\"order\":" + order(Integer.parseInt(money)) + "}}";
		} catch (NumberFormatException e) {
			body = "{\"error\":1,\"msg\":\"money must be a number\"}";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static synchronized int order(int score) {
		scores.add(score);
		int higher = 0;
		for (int s : scores) {
			if (s > score)
				higher++;
		}
		return higher + 1;
	}
}
