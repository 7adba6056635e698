/*
 * Drives /dt through the test server as the operator Steve at 0 64 0, around two near dispensers,
 * a dropper and one far dispenser. Here the dropper is never filled, so radius 5 reaches only two
 * blocks. Empty-slot counts come from the nine lines each inv listing prints.
 */
package de.prinedor.DispenserTools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each /dt job as a user types it, around dispensers at 2 64 0 and 0 64 3, a dropper and one out of reach. */
class CommandsTest extends ServerTest {
	@BeforeEach
	void setUp() throws Exception {
		type("setblock 2 64 0 dispenser", "setblock 0 64 3 dispenser", "setblock -2 63 0 dropper", "setblock 20 64 0 dispenser",
				"op Steve", "join Steve");
	}

	static List<String> matches(String printed, String regex) {
		return Pattern.compile(regex).matcher(printed).results().map(m -> m.group(m.groupCount())).toList();
	}

	Path config() {
		return dir.toPath().resolve("plugins/DispenserTools/config.yml");
	}

	@Test
	void helpReloadAndFillingEachNeedTheirPermission() throws Exception {
		// Alex is refused four times: bare /dt before the help permission, then /dt r and /dt 5
		// arrow, and /dt 5 arrow again, since reload does not grant filling. The help count of 3
		// includes Alex's call.
		String printed = type("/dt help", "/dt ?", "join Alex", "/dt", "perm DispenserTools.help", "/dt", "/dt r", "/dt 5 arrow",
				"perm DispenserTools.reload", "/dt r", "/dt 5 arrow", "perm DispenserTools.interact", "/dt 5 arrow");
		assertEquals(3, matches(printed, "DispenserTools Help").size());
		assertEquals(4, matches(printed, "\\[to Alex\\] §4You don't have access to this command!").size());
		has(printed, "[to Alex] §aReloaded config", "[to Alex] §a2 dispensers were filled with 64 ARROW");
	}

	@Test
	void reloadWritesDeletedConfigAndReadsEditedValue() throws Exception {
		Files.writeString(config(), "splitFireworks: false\n");
		String printed = type("/dt reload", "/dt 5 fw 20", "inv 2 64 0");
		has(printed, "[to Steve] §aReloaded config");
		assertEquals(List.of("x20"), matches(printed, "FIREWORK:0 (x\\S+)"));
		Files.delete(config());
		has(type("/dt r"), "§aReloaded config");
		assertTrue(Files.exists(config()));
	}

	@Test
	void fillsDispensersOnlyByNameIdOrHand() throws Exception {
		// The id 1 gives STONE with an amount of 100, above a stack of 64; the bare /dt 5 takes
		// the held wool at 64. Three fills leave 6 empty at 0 64 3, plus 9 each at the dropper and
		// 20 64 0, which makes 24.
		String printed = type("/dt 5 arrow 10", "/dt 5 1 100", "give wool:3 7", "/dt 5", "inv 0 64 3", "inv -2 63 0", "inv 20 64 0");
		has(printed, "[to Steve] §a2 dispensers were filled with 10 ARROW", "§a2 dispensers were filled with 100 STONE",
				"slot 0: ARROW:0 x10\nslot 1: STONE:0 x100\nslot 2: WOOL:3 x64\nslot 3: empty");
		assertEquals(24, matches(printed, "empty").size());
	}

	@Test
	void radiusIsACubeWithItsEdgesIncluded() throws Exception {
		// Only 2 64 0 is counted at radius 2, since the dropper is never filled; radius 6 from 20
		// 70 0 reaches 20 64 0 at its edge.
		String printed = type("/dt 2 arrow", "/dt 0 arrow", "tp 20 70 0", "/dt 6 arrow");
		assertEquals(List.of("1", "0", "1"), matches(printed, "§a(\\d+) dispensers were filled"));
	}

	@Test
	void selection() throws Exception {
		// The corners 0 64 0 and 2 64 0 hold only the dispenser at 2 64 0: 8 empty lines there
		// plus 9 at 0 64 3.
		String printed = type("/dt sel arrow 5", "//pos1", "tp 2 64 0", "//pos2", "/dt sel arrow 5", "inv 2 64 0", "inv 0 64 3");
		has(printed, "[to Steve] §cYou must make a WorldEdit Selection first", "§a1 dispensers were filled with 5 ARROW", "slot 0: ARROW:0 x5\n");
		assertEquals(17, matches(printed, "empty").size());
	}

	@Test
	void dispense() throws Exception {
		// Two dispensers eject 3 and then 1 each, 8 in all, leaving 6 of 10 arrows.
		String printed = type("/dt 5 arrow 10", "/dt 5 disp 3", "/dt 5 d", "inv 2 64 0");
		has(printed, "§a2 dispensers dispensed 3 items!", "§a2 dispensers dispensed 1 items!", "slot 0: ARROW:0 x6\n");
		assertEquals(8, matches(printed, "DISPENSER at .* ejected 1 ARROW").size());
	}

	@Test
	void clear() throws Exception {
		String printed = type("/dt 5 arrow", "/dt 5 clear", "inv 2 64 0");
		has(printed, "§a2 dispensers cleared!");
		assertEquals(9, matches(printed, "empty").size());
	}

	@Test
	void fireworksSplitIntoNineRandomStacksOrSingleRockets() throws Exception {
		// Here a rocket holds 2 to 4 effects, and fiwo 4 gives four distinct single rockets.
		String printed = type("/dt 5 fw 20", "inv 2 64 0");
		has(printed, "§a2 dispensers were filled with 20 random fireworks");
		assertEquals(List.of("3", "3", "2", "2", "2", "2", "2", "2", "2"), matches(printed, "slot \\d: FIREWORK:0 x(\\d+) "));
		List<String> rockets = matches(printed, "slot \\d: FIREWORK:0 x\\d .* power=[1-3] effects=(.*)");
		assertEquals(9, rockets.size());
		for (String effects : rockets) {
			int count = matches(effects, "colors=").size();
			assertTrue(count >= 2 && count <= 4, effects);
		}
		List<String> singles = matches(type("/dt 5 c", "/dt 5 fiwo 4", "inv 2 64 0"), "slot \\d: FIREWORK:0 x1 (.*)");
		assertEquals(4, singles.stream().distinct().count());
	}

	@Test
	void refusals() throws Exception {
		has(type("dt 5 arrow"), "Perform the command as player");
		// Each slash line fails one check, so 2 64 0 stays at 9 empty.
		String printed = type("/dt 1 2 3 4", "/dt abc", "/dt 5 nothing", "/dt 5 9999", "/dt 5 arrow ten", "inv 2 64 0");
		has(printed, "§4Error! Type '/DispenserTools' for help.", "§4<radius> has to be numeric", "§4Item name not found!",
				"§4Item id not found!", "§4[amount] has to be numeric");
		assertEquals(9, matches(printed, "empty").size());
	}
}
