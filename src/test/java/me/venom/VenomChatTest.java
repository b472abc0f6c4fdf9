/*
 * Each test starts a server on its own empty plugins folder and routes all printed output into one
 * in-memory buffer. The run helper feeds input lines to Server.handle and returns only what they
 * printed. Assertions read recipients from the "NAME <- " prefix of each printed line. They check
 * the stored groups by reading config.yml back from disk. Calling start() again inside a test
 * brings up a second server on the same folder, which shows that the saved file is what a fresh
 * start reads.
 */
package me.venom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the plug-in as the stand-in server loads it: players and the console type the lines
 * that README.md lists, and each test reads what was printed and the saved config.yml.
 */
class VenomChatTest {

	/**
	 * JUnit gives every test a new empty folder, so saveDefaultConfig copies a fresh config.yml
	 * and no groups carry over between tests.
	 */
	@TempDir
	File plugins;
	/**
	 * The PrintStream wrapping this buffer autoflushes, so everything printed is already here when
	 * run reads it.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws Exception {
		server = Server.start(plugins, new PrintStream(output, true, StandardCharsets.UTF_8));
	}

	/** Runs the lines and returns what they printed. */
	private String run(String... lines) {
		// Resetting drops the "Enabled ..." line and the output of earlier setup runs, so
		// assertions see only these lines.
		output.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return output.toString(StandardCharsets.UTF_8);
	}

	/**
	 * Loads the file anew on each call, so it shows what the plug-in saved rather than what it
	 * holds in memory.
	 */
	private FileConfiguration saved() {
		return FileConfiguration.load(new File(plugins, "VenomChat/config.yml"));
	}

	/**
	 * With "  " as the start, this counts the item lines that openInventory prints, one per filled
	 * slot.
	 */
	private static long count(String out, String start) {
		return out.lines().filter(line -> line.startsWith(start)).count();
	}

	@Test
	void helpNeedsItsPermission() {
		// Words after a joining player's name are that player's permissions, so Steve holds only
		// vc.help and Alex holds none.
		String out = run("join Steve vc.help", "join Alex", "Steve: /vc", "Alex: /vc");
		assertEquals(11, count(out, "Steve <- "));
		assertTrue(out.contains("Steve <- §f/vc gui §6- Shows you a GUI with all groups\n"));
		// Joins print nothing, so Alex must be neither sent a message nor named in any line.
		assertFalse(out.contains("Alex"));
	}

	@Test
	void groupAndUpdateListTheirSubcommands() {
		String out = run("join Steve vc.group vc.update", "Steve: /vc group", "Steve: /vc update");
		assertEquals(4 + 6, count(out, "Steve <- "));
		assertTrue(out.contains("Steve <- §f/vc group rename [Group Name] [New Group Name]"));
		assertTrue(out.contains("Steve <- §f/vc update priority [Group Name] [Priority (NUMBER)]"));
	}

	@Test
	void groupAddSavesACapitalizedGroupThatAStartReadsBack() throws Exception {
		// Lines beginning with "/" run as the console, whose hasPermission is always true; the
		// bare "group add" prints its usage line.
		String out = run("/vc group add vip", "/vc group add staff", "/vc group add VIP", "/vc group add");
		assertTrue(out.contains("CONSOLE <- §6Venom Chat §f- Group §6Vip §fhas been created!"));
		// "VIP" clashes with the saved "Vip", so the check ignores case, while the message echoes
		// the name as typed.
		assertTrue(out.contains("Group §6VIP §falready exists!"));
		assertTrue(out.contains("CONSOLE <- §f/vc group add [Group Name] §6- Allows you to add a new group"));
		FileConfiguration config = saved();
		assertEquals(Set.of("Vip", "Staff"), config.getConfigurationSection("Groups").getKeys(false));
		assertEquals("vc.vip", config.getString("Groups.Vip.Permission"));
		for (String key : List.of("Prefix", "Suffix", "ChatColor")) {
			assertEquals("", config.getString("Groups.Vip." + key));
		}
		// Priorities follow creation order: Vip gets 1 and Staff gets 2.
		assertEquals(1, config.getInt("Groups.Vip.Priority"));
		assertEquals(2, config.getInt("Groups.Staff.Priority"));

		// The restart finds config.yml already present, so saveDefaultConfig leaves it and the
		// groups come from disk.
		start();
		assertTrue(run("/vc group add vip").contains("Group §6vip §falready exists!"));
	}

	@Test
	void groupRemoveMovesTheHigherPrioritiesDown() {
		run("/vc group add a", "/vc group add b", "/vc group add c");
		// Removing B at priority 2 shifts C from 3 down to 2, while A keeps 1.
		String out = run("/vc group remove B", "/vc group remove x");
		assertTrue(out.contains("Group §6B §fhas been removed!"));
		assertTrue(out.contains("Group §6x §fdoesn't exist"));
		FileConfiguration config = saved();
		assertEquals(Set.of("A", "C"), config.getConfigurationSection("Groups").getKeys(false));
		assertEquals(1, config.getInt("Groups.A.Priority"));
		assertEquals(2, config.getInt("Groups.C.Priority"));
	}

	@Test
	void groupRenameCarriesTheValuesOverAndResetsThePermission() {
		// Slot n of the color menu stores "&" plus n in hex, so clicking slot 12 sets Vip's color
		// to "&c".
		run("/vc group add vip", "/vc group add staff", "/vc update prefix vip &c[VIP]", "/vc update suffix vip !",
				"/vc update priority vip 7", "/vc update permission vip rank.vip", "join Steve vc.update.chatcolor",
				"Steve: /vc update chatcolor vip", "Steve click 12");
		// "STAFF" matches the existing Staff group regardless of case, so only the second rename
		// goes through.
		String out = run("/vc group rename vip STAFF", "/vc group rename vip gold");
		assertTrue(out.contains("There is already a group with name: §6STAFF"));
		assertTrue(out.contains("Group §6Vip §fhas been renamed to: §6Gold§f!"));
		FileConfiguration config = saved();
		assertNull(config.getConfigurationSection("Groups.Vip"));
		assertEquals("vc.gold", config.getString("Groups.Gold.Permission"));
		assertEquals("&c[VIP]", config.getString("Groups.Gold.Prefix"));
		assertEquals("!", config.getString("Groups.Gold.Suffix"));
		assertEquals("&c", config.getString("Groups.Gold.ChatColor"));
		assertEquals(7, config.getInt("Groups.Gold.Priority"));
	}

	@Test
	void updatePermissionRefusesOneThatAGroupHas() {
		run("/vc group add vip", "/vc group add staff");
		// Permissions are compared ignoring case, so RANK.VIP is refused and Staff keeps its
		// default vc.staff.
		String out = run("/vc update permission vip rank.vip", "/vc update permission staff RANK.VIP");
		assertTrue(out.contains("There is already a group with permission: §6RANK.VIP"));
		assertEquals("rank.vip", saved().getString("Groups.Vip.Permission"));
		assertEquals("vc.staff", saved().getString("Groups.Staff.Permission"));
	}

	@Test
	void updatePrefixAndSuffixJoinTheWords() {
		run("/vc group add vip");
		// Server.command splits on runs of whitespace, so the three spaces arrive as separate
		// words and are rejoined with one space.
		String out = run("/vc update prefix vip &c[VIP]   Member", "/vc update suffix vip &7[Pro]", "/vc update suffix x y");
		assertTrue(out.contains("CONSOLE <- §6Venom Chat §f- §6Vip§f's prefix has been changed to: §c[VIP] Member"));
		assertTrue(out.contains("§6Vip§f's suffix has been changed to: §7[Pro]"));
		assertTrue(out.contains("Group §6x §fdoesn't exist!"));
		assertEquals("&c[VIP] Member", saved().getString("Groups.Vip.Prefix"));
		assertEquals("&7[Pro]", saved().getString("Groups.Vip.Suffix"));
	}

	@Test
	void updateChatColorOpensTheSelectorAndEachClickStoresItsCode() {
		run("/vc group add vip", "join Steve vc.update.chatcolor");
		String out = run("Steve: /vc update chatcolor vip", "Steve click 10");
		assertTrue(out.contains("Steve opens menu: Chat Color Selector"));
		// Sixteen item lines mean every slot from 0 to 15 holds a color item.
		assertEquals(16, count(out, "  "));
		assertTrue(out.contains("Steve <- §6Venom Chat §f- §6Vip§f's chat color has been changed to: §acolor§f!"));
		assertTrue(out.contains("Steve's click was cancelled"));
		// For example, slot 10 stores "&a" and slot 15 stores "&f".
		for (int slot = 0; slot < 16; slot++) {
			run("Steve click " + slot);
			assertEquals("&" + Integer.toHexString(slot), saved().getString("Groups.Vip.ChatColor"));
		}
		// The console can't open a menu, so it is refused with a players-only message.
		assertTrue(run("/vc update chatcolor vip").contains("CONSOLE <- §6Venom Chat §f- This command can only be used by players!"));
	}

	@Test
	void updatePriorityTakesOnlyAFreeNumber() {
		run("/vc group add vip", "/vc group add staff");
		// A negative priority is accepted. "five" fails to parse, and -5 is refused for Staff once
		// Vip holds it.
		String out = run("/vc update priority vip -5", "/vc update priority vip five", "/vc update priority staff -5");
		assertTrue(out.contains("CONSOLE <- §6Venom Chat §f- §6Vip§f's priority has been changed to §6-5§f!"));
		assertTrue(out.contains("Priority level can only be a number!"));
		assertTrue(out.contains("Priority level §6-5 §fis used by group: §6Vip"));
		assertEquals(-5, saved().getInt("Groups.Vip.Priority"));
		assertEquals(2, saved().getInt("Groups.Staff.Priority"));
	}

	@Test
	void guiShowsAPaperForEachGroup() {
		assertTrue(run("join Steve vc.gui", "Steve: /vc gui").contains("Steve <- §6Venom Chat §f- There are no groups!"));
		run("/vc group add vip", "/vc update prefix vip &c[VIP]");
		// Slot 1 is empty because only one group exists, and exactly one of the two clicks is
		// reported as cancelled.
		String out = run("Steve: /vc gui", "Steve click 0", "Steve click 1");
		// The lore list prints in brackets with ", " between lines, and empty values show as "No
		// suffix" and "No chat color".
		assertTrue(out.contains("Steve opens menu: Groups - GUI\n  0: PAPER Vip [§6Permission§f: vc.vip, §6Prefix§f: &c[VIP], "
				+ "§6Suffix§f: No suffix, §6ChatColor§f: No chat color, §6Priority§f: 1]\n"));
		assertEquals(1, count(out, "Steve's click was cancelled"));
	}

	@Test
	void chatIsFormattedByTheHeldGroupWithTheLowestPriority() {
		// Setting B to priority 0 makes it Steve's lowest-numbered group, so its prefix and suffix
		// format his chat.
		run("/vc group add a", "/vc group add b", "/vc group add c", "/vc update prefix a &1A", "/vc update prefix b &2B",
				"/vc update suffix b &7*", "/vc update prefix c &3C", "/vc update priority b 0",
				"join Steve vc.a vc.b vc.c", "join Alex");
		String out = run("Steve: hi &b %player%");
		// "&b" and "%player%" in the typed text stay literal; only the group's own codes become §.
		assertTrue(out.contains("Steve <- §2BSteve§7*§f: hi &b %player%\n"));
		assertTrue(out.contains("Alex <- §2BSteve§7*§f: hi &b %player%\n"));
		// The event is cancelled, so the server's "<Steve> ..." lines never appear; the formatted
		// lines come from the plug-in sending them.
		assertTrue(out.contains("Steve's chat event was cancelled"));
	}
}
