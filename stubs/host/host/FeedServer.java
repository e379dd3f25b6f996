/*
 * Stand-in for the feed sites, which cannot be reached here: a small HTTP server on 127.0.0.1 that
 * answers each request with the file <root>/<host>/<path>, or 404 where there is none. The app
 * keeps its feed addresses: while the server runs, Java's proxy settings send them here.
 */
package host;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class FeedServer {
	private final HttpServer server;

	public FeedServer(final File root) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Through a proxy the request names the whole address: http://host/path.
			URI uri = exchange.getRequestURI();
			File file = new File(root, uri.getHost() + uri.getPath());
			if (file.isFile()) {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		// Only http.* properties are set, so https addresses bypass this server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}
}
