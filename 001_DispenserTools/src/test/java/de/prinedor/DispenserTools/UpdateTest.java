/*
 * Checks the update request made on enable, answered from the static answer field: a newer version
 * is announced on the console and to a joining op only; the same version prints up to date.
 */
package de.prinedor.DispenserTools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** The update request of onEnable, answered by the loopback server of {@link ServerTest}. */
class UpdateTest extends ServerTest {
	/**
	 * answer is static and shared by every test, so each test puts back error.
	 */
	@AfterEach
	void answerError() {
		answer = "error";
	}

	@Test
	void newerVersionIsToldToJoiningOpsOnly() throws Exception {
		answer = "9.9";
		String printed = type("op Steve", "join Steve", "join Alex");
		has(printed, "[DispenserTools] Update available!", "[to Steve] §a[DispenserTools] Update available! Newest version: 9.9 (installed: 001)");
		has(request, "s_port=25565", "p_version=001", "p_name=DispenserTools");
		assertFalse(printed.contains("[to Alex]"));
	}

	@ParameterizedTest
	@ValueSource(strings = { "001", "error" })
	void sameVersionOrErrorBringsNoNotice(String version) throws Exception {
		answer = version;
		String printed = type("op Steve", "join Steve");
		assertEquals(version.equals("001"), printed.contains("[DispenserTools] is up to date!"));
		assertFalse(printed.contains("Update available"));
	}
}
