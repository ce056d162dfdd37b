/*
 * Checks the HTTP helpers against a local server that records each request's User-Agent. For
 * /image it serves a PNG; for any other path it echoes the method, a newline and the body. The
 * tests pin down that getReqDataFromUrl drops line breaks while fetchDataFromUrl_V2 keeps a
 * newline after each line, and that posts are form-encoded. Every helper must return null once the
 * server is gone.
 */
package zenvavel.xrayskeleton.xrayscanner.xray.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineRequestHandlerTest {

	private HttpServer server;
	private String base;
	private String lastAgent;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the OS choose a free port; base is built from the bound one.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			lastAgent = exchange.getRequestHeaders().getFirst("User-Agent");
			// Other paths reply with method and body, so a POST comes back as "POST\n" plus the
			// encoded fields.
			byte[] reply = exchange.getRequestURI().getPath().equals("/image")
					? Files.readAllBytes(Paths.get("src/main/res/drawable-nodpi/xrayhead.png"))
					: (exchange.getRequestMethod() + "\n" + new String(exchange.getRequestBody().readAllBytes(),
							StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void getJoinsTheLinesAndV2KeepsThem() {
		assertNotNull(Splash.DEVICE_USERAGENT);
		assertEquals("GET", EngineRequestHandler.getReqDataFromUrl(base + "/page"));
		assertEquals(Splash.DEVICE_USERAGENT, lastAgent);
		assertEquals("GET\n", EngineRequestHandler.fetchDataFromUrl_V2(base + "/page"));
		assertEquals(Splash.DEVICE_USERAGENT, lastAgent);
	}

	@Test
	public void postSendsEveryFieldFormEncoded() {
		HashMap<String, String> fields = new HashMap<>();
		fields.put("device", "x ray");
		fields.put("part", "7");
		String answer = EngineRequestHandler.sendPostDataURL(base + "/form", fields);
		// HashMap order isn't fixed, so both field orders pass; the space is sent as + and the
		// newline is dropped as with GET.
		assertTrue(answer, answer.equals("POSTdevice=x+ray&part=7") || answer.equals("POSTpart=7&device=x+ray"));
		assertEquals(Splash.DEVICE_USERAGENT, lastAgent);
	}

	@Test
	public void imageIsFetchedAndDecoded() {
		Bitmap image = EngineRequestHandler.fetchImagFromUrl(base + "/image");
		// The decoded size of the nodpi image file.
		assertEquals(480, image.getWidth());
		assertEquals(800, image.getHeight());
		assertEquals(Splash.DEVICE_USERAGENT, lastAgent);
	}

	@Test
	public void everyHelperGivesNullWhenTheServerIsGone() {
		// A refused connection on the stopped port must give null, not an exception.
		server.stop(0);
		assertNull(EngineRequestHandler.fetchImagFromUrl(base + "/image"));
		assertNull(EngineRequestHandler.getReqDataFromUrl(base + "/page"));
		assertNull(EngineRequestHandler.fetchDataFromUrl_V2(base + "/page"));
		assertNull(EngineRequestHandler.sendPostDataURL(base + "/form", new HashMap<String, String>()));
	}
}
