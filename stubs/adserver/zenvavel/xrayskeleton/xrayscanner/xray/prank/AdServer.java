package zenvavel.xrayskeleton.xrayscanner.xray.prank;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the studio's ad server, for the start class and the tests only: serves one full-ad
 * page on 127.0.0.1 and points Splash at it.
 */
public class AdServer {

	static final String PAGE = "<html><body>\n<script>var shown = true;</script>\n"
			+ "<h1>Studio ad</h1>\n</body></html>";

	private final HttpServer server;

	public AdServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/fullad", exchange -> {
			byte[] body = PAGE.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		Splash.fullAdUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/fullad";
	}

	public void stop() {
		server.stop(0);
	}
}
