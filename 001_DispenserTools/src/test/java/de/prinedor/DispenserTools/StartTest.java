/*
 * Enables the plugin on a fresh folder, has an operator type bare /dt, and checks the enable line,
 * the help lines and that config.yml holds exactly four default keys in this order.
 */
package de.prinedor.DispenserTools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {
	@Test
	void enablesWritesConfigAndHelpsAnOp() throws Exception {
		String printed = type("op Steve", "join Steve", "/dt");
		has(printed, "[DispenserTools] Enabling DispenserTools v001", "[to Steve] §2§l§nDispenserTools Help",
				"[to Steve] §8/dt s fw 10§7 fills 10 random fireworks");
		assertEquals(List.of("updateinfo: true", "enabledebug: false", "dropper: true", "splitFireworks: true"),
				Files.readAllLines(dir.toPath().resolve("plugins/DispenserTools/config.yml")));
	}
}
