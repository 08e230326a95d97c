package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the app's content server, on this machine: serves the files under stubs/server/data,
 * Index/guanggaolist as JSON and the images that its entries name.
 */
public class ContentServer implements HttpHandler {

	private static final File DATA = new File("stubs/server/data");

	/** Serves on 127.0.0.1 at the port of the app's server_url setting. */
	public static HttpServer start(String serverUrl) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", java.net.URI.create(serverUrl).getPort()), 0);
		server.createContext("/", new ContentServer());
		server.start();
		return server;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		File file = new File(DATA, exchange.getRequestURI().getPath());
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = Files.readAllBytes(file.toPath());
		exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".png") ? "image/png" : "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
