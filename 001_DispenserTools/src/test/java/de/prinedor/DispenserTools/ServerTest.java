package de.prinedor.DispenserTools;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs this part in the stand-in server, loaded from the plugin.yml on the module's class path. Its
 * update request goes through the proxy setting to a loopback server here that answers {@link #answer}.
 */
abstract class ServerTest {
	@TempDir
	File dir;
	private Server server;
	static volatile String answer = "error";
	static volatile String request;

	static {
		try {
			HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			http.createContext("/", exchange -> {
				request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				byte[] body = answer.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			});
			http.start();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Types the lines into the server (started on the first call) and returns what it printed. */
	String type(String... lines) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			if (server == null) {
				server = new Server(dir);
				server.load(getClass().getClassLoader());
			}
			for (String line : lines) {
				server.line(line);
			}
		} finally {
			System.setOut(console);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	static void has(String printed, String... expected) {
		for (String text : expected) {
			assertTrue(printed.contains(text), "expected '" + text + "' in:\n" + printed);
		}
	}
}
