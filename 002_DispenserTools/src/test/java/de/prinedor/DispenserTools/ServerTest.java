package de.prinedor.DispenserTools;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.junit.jupiter.api.io.TempDir;

/** Runs this part in the stand-in server, loaded from the plugin.yml on the module's class path. */
abstract class ServerTest {
	@TempDir
	File dir;
	private Server server;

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
