/*
 * Drives /dt through the test server as the operator Steve, who joins at 0 64 0, and checks the
 * chat lines and the slot listings that inv prints. Each listing has nine slot lines, so counting
 * "empty" lines shows how many slots were filled. Every test gets a fresh folder and server, so
 * config edits and fills never carry over.
 */
package de.prinedor.DispenserTools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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

	/**
	 * Returns the last capturing group of each match; a pattern with no group yields the whole
	 * match, since group(0) is then the last one.
	 */
	static List<String> matches(String printed, String regex) {
		return Pattern.compile(regex).matcher(printed).results().map(m -> m.group(m.groupCount())).toList();
	}

	Path config() {
		return dir.toPath().resolve("plugins/DispenserTools/config.yml");
	}

	@Test
	void helpForOpsOnly() throws Exception {
		// join Alex replaces Steve as the typing player, and Alex has no op, so only Steve's two
		// calls print the header.
		String printed = type("/dt help", "/dt ?", "join Alex", "/dt");
		assertEquals(2, matches(printed, "DispenserTools Help").size());
		has(printed, "[to Alex] §cYou don't have access to this command!");
	}

	@Test
	void reloadWritesDeletedConfigAndReadsEditedValue() throws Exception {
		// With the dropper off, only the two dispensers within radius 5 are filled; after
		// deletion, reload writes defaults again and the dropper makes it 3.
		Files.writeString(config(), "dropper: false\n");
		has(type("/dt reload", "/dt 5 arrow"), "[to Steve] §aReloaded config", "§a2 dispensers were filled with 64 ARROW");
		Files.delete(config());
		has(type("/dt r", "/dt 5 arrow"), "§a3 dispensers were filled");
		assertTrue(Files.exists(config()));
	}

	@Test
	void colourList() throws Exception {
		has(type("/dt c"), "COLOR LIST:", "[to Steve] §4&4 -> Dark red", "[to Steve] §f&& -> &");
	}

	@Test
	void enchantmentListSortedById() throws Exception {
		String printed = type("/dt e");
		List<Integer> ids = matches(printed, "§7(\\d+) - ").stream().map(Integer::parseInt).toList();
		assertEquals(12, ids.size());
		assertEquals(ids.stream().sorted().toList(), ids);
		has(printed, "§716 - damage_all (1-5)");
	}

	@Test
	void fillAroundPlayer() throws Exception {
		// Radius 5 around 0 64 0 takes both near dispensers and the dropper but not 20 64 0; four
		// listings give 36 slot lines, 3 of them arrows, so 33 are empty.
		String printed = type("/dt 5 arrow 10", "inv 2 64 0", "inv 0 64 3", "inv -2 63 0", "inv 20 64 0");
		has(printed, "[to Steve] §a3 dispensers were filled with 10 ARROW");
		assertEquals(3, matches(printed, "slot 0: ARROW:0 x10\n").size());
		assertEquals(33, matches(printed, "empty").size());
	}

	@Test
	void radiusIsACubeWithItsEdgesIncluded() throws Exception {
		// Each axis is checked on its own: radius 2 reaches 2 64 0 and -2 63 0 but not 0 64 3;
		// radius 6 from 20 70 0 reaches 20 64 0 exactly at its edge.
		has(type("/dt 2 arrow", "/dt 0 arrow", "tp 20 70 0", "/dt 6 arrow"), "§a2 dispensers were filled", "§a0 dispensers were filled",
				"§a1 dispensers were filled");
	}

	@Test
	void itemByIdWithDataInfiniteAndFromHand() throws Exception {
		// Fills go to the next free slot: inf shows as -1, and a missing item takes the held stone
		// at the default 64, not its 3.
		has(type("/dt 5 potion:9", "/dt 5 35:11 inf", "give stone 3", "/dt 5", "/dt 5 hand 5", "inv 2 64 0"), "slot 0: POTION:9 x64\n",
				"slot 1: WOOL:11 x-1\n", "slot 2: STONE:0 x64\n", "slot 3: STONE:0 x5\n", "§a3 dispensers were filled with 5 STONE");
	}

	@Test
	void metaNameLoreEnchantmentsAndEscapes() throws Exception {
		// Lore splits on commas; a doubled comma or colon gives one, && gives &, and an
		// enchantment without a level gets 1.
		has(type("/dt 5 stone:0:{name[My Stone]lore[first,&4red,comma ,,]enchant[16-3,34]}", "/dt 5 arrow:0:{n[Time:: 12]l[a&&b]e[silk_touch]}",
				"inv 2 64 0"), "slot 0: STONE:0 x64 name=My Stone lore=[first, §4red, comma ,] enchants={DAMAGE_ALL=3, DURABILITY=1}\n",
				"slot 1: ARROW:0 x64 name=Time: 12 lore=[a&b] enchants={SILK_TOUCH=1}\n");
	}

	@Test
	void invalidMetaFillsNothing() throws Exception {
		String printed = type("/dt 5 arrow:0:{colour[red]}", "/dt 5 arrow:0:{enchant[16-3-1]}", "/dt 5 arrow:0:{enchant[fortune]}",
				"/dt 5 arrow:0:{enchant[16-x]}", "inv 2 64 0");
		has(printed, "§cMeta information type colour is invalid!", "§cInvalid enchantment value!", "§cEnchantment fortune not found!",
				"§cEnchantment level x is no number!");
		assertEquals(4, matches(printed, "' is invalid\\.").size());
		assertEquals(9, matches(printed, "empty").size());
	}

	@Test
	void selection() throws Exception {
		// Corners 0 64 0 and 3 64 4 span y 64 only, so the dropper at y 63 is left out: 8 plus 9
		// empty lines make 17.
		String printed = type("/dt sel arrow 5", "//pos1", "tp 3 64 4", "//pos2", "/dt sel arrow 5", "inv 0 64 3", "inv -2 63 0");
		has(printed, "[to Steve] §cYou must make a WorldEdit Selection first", "§a2 dispensers were filled with 5 ARROW", "slot 0: ARROW:0 x5\n");
		assertEquals(17, matches(printed, "empty").size());
	}

	@Test
	void dispense() throws Exception {
		// After 10 arrows each, dispense 2 and then d give 3 times 3 ejections and leave 7 arrows.
		String printed = type("/dt 5 arrow 10", "/dt 5 dispense 2", "/dt 5 d", "inv 2 64 0");
		has(printed, "§a3 dispensers dispensed 2 items!", "§a3 dispensers dispensed 1 items!", "DROPPER at -2 63 0 ejected 1 ARROW",
				"slot 0: ARROW:0 x7\n");
		assertEquals(9, matches(printed, "ejected 1 ARROW").size());
	}

	@Test
	void clear() throws Exception {
		String printed = type("/dt 5 arrow", "/dt 5 clear", "inv 2 64 0", "inv -2 63 0");
		has(printed, "§a3 dispensers cleared!");
		assertEquals(18, matches(printed, "empty").size());
	}

	@Test
	void fireworksSplitIntoNineRandomStacks() throws Exception {
		// 20 rockets in 9 slots: 20 = 9 * 2 + 2, so the first two stacks hold 3; each rocket
		// prints one colors= per effect.
		String printed = type("/dt 5 fw 20", "inv 2 64 0");
		has(printed, "§a3 dispensers were filled with 20 random fireworks");
		assertEquals(List.of("3", "3", "2", "2", "2", "2", "2", "2", "2"), matches(printed, "slot \\d: FIREWORK:0 x(\\d+) "));
		List<String> rockets = matches(printed, "slot \\d: FIREWORK:0 x\\d .* power=[1-3] effects=(.*)");
		assertEquals(9, rockets.size());
		for (String effects : rockets) {
			int count = matches(effects, "colors=").size();
			assertTrue(count >= 2 && count <= 6, effects);
		}
	}

	@Test
	void fireworksUpToNineAreSingleRocketsAndUnsplitIsOneStack() throws Exception {
		String printed = type("/dt 5 fw 3", "inv 2 64 0");
		List<String> singles = matches(printed, "slot \\d: FIREWORK:0 x1 (.*)");
		assertEquals(3, singles.stream().distinct().count());
		assertEquals(9, matches(type("/dt 5 c", "/dt 5 fw inf", "inv 2 64 0"), "FIREWORK:0 x-1 ").size());
		Files.writeString(config(), "splitFireworks: false\n");
		printed = type("/dt 5 c", "/dt r", "/dt 5 fw 20", "inv 2 64 0");
		assertEquals(List.of("x20"), matches(printed, "FIREWORK:0 (x\\S+)"));
	}

	@Test
	void countSetsEveryFilledSlot() throws Exception {
		has(type("/dt 5 arrow", "/dt 5 potion", "/dt 5 count 7", "inv 2 64 0"), "§a3 dispensers item count has been changed to 7",
				"slot 0: ARROW:0 x7\n", "slot 1: POTION:0 x7\n", "slot 2: empty");
	}

	@Test
	void countReachesAllNineSlotsTakesInfiniteAndRefusesZero() throws Exception {
		String printed = type("/dt 5 fw 20", "/dt 5 n inf", "/dt 5 count 0", "inv 2 64 0");
		assertEquals(9, matches(printed, "FIREWORK:0 x-1 ").size());
		has(printed, "§cUse '/dt <radius> clear' instead!");
	}

	@Test
	void commandBlockWorksAroundItselfAndReportsToConsole() throws Exception {
		// Radius 5 is measured from the command block at 0 60 0, which reaches all three blocks;
		// replies go to the console, never to a player.
		String printed = type("cmdblock 0 60 0 dt 5 arrow 4", "inv 0 64 3", "cmdblock 0 60 0 dt sel arrow", "cmdblock 0 60 0 dt 5 hand",
				"cmdblock 0 60 0 dt 5");
		has(printed, "§a3 dispensers were filled with 4 ARROW", "slot 0: ARROW:0 x4\n", "Can't use worldedit selections as CommandBlock!",
				"Can't find a item in your hand as CommandBlock!", "Missing item! Syntax for Commandblocks");
		assertFalse(printed.contains("[to "));
	}

	@Test
	void refusals() throws Exception {
		has(type("dt 5 arrow"), "Perform the command as player not as CONSOLE");
		// Both arrow ten and d inf are refused as a non-numeric amount, and no line fills
		// anything.
		String printed = type("/dt 1 2 3 4", "/dt abc", "/dt 5 nothing", "/dt 5 9999", "/dt 5 arrow:x", "/dt 5 arrow ten", "/dt 5 d inf",
				"inv 2 64 0");
		has(printed, "§cError! Too many arguments!", "§c<radius> has to be numeric", "§cItem name: 'nothing' not found!",
				"§cItem id: '9999' not found!", "§cItem damage has to be numeric, but was 'x'!");
		assertEquals(2, matches(printed, "\\[amount\\] has to be numeric").size());
		assertEquals(9, matches(printed, "empty").size());
	}
}
