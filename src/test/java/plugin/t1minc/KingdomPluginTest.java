/*
 * Drives KingdomPlugin end to end: each run call starts a new Server, types a script of console
 * lines into it and returns everything it printed, and config() reads what the plugin saved. In a
 * script, join lines bring players online, 'Name text' lines are chat or /kingdom commands, and tp
 * and hit lines move players and fire damage events. Every test gets its own temporary folder, but
 * all runs inside one test share it, so a second run acts as a server restart over the same saved
 * data. Printed colour codes are stripped, so expected lines carry none.
 */
package plugin.t1minc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test starts the stand-in server, which loads KingdomPlugin from its plugin.yml, and types console lines. */
class KingdomPluginTest
{
	/**
	 * Common opening for several tests: afterwards Alice is king of Avalon and Bob is a member.
	 * The trailing newline lets a test append further lines.
	 */
	static final String KINGDOM = "join Alice\njoin Bob\nAlice /kingdom create Avalon\nAlice /kingdom inv Bob\nBob /kingdom join\n";

	/**
	 * JUnit gives each test a new empty directory, so no config carries over from one test to
	 * another.
	 */
	@TempDir
	File folder;

	String run(String lines) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// UTF-8 is used both here and in toString, so the printed bytes decode back unchanged.
		Server server = new Server(folder, new PrintStream(out, true, "UTF-8"));
		// plugin.yml is found through the test class path. The constructor must run first because
		// it sets Bukkit.server, which JavaPlugin reads while the plugin is built.
		server.load(getClass().getClassLoader());
		// Reads to the end of the input or a stop line and then calls onDisable, so each call ends
		// like a server shutdown.
		server.run(new BufferedReader(new StringReader(lines)));
		return out.toString("UTF-8");
	}

	FileConfiguration config()
	{
		// Reads the saved file fresh, with no defaults, so a key the plugin never saved gives
		// null. The path holds only while plugin.yml names the plugin KingdomPlugin, because
		// Server.load builds the data folder from that name.
		return new FileConfiguration(new File(folder, "plugins/KingdomPlugin/config.yml"), null);
	}

	static void assertSees(String out, String... lines)
	{
		for (String line : lines)
		{
			// The line separator is appended, so each expected text must end a printed line. To
			// pin the start of a line as well, a test adds a leading newline, as kickAndLeave
			// does.
			assertTrue(out.contains(line + System.lineSeparator()), "missing: " + line + "\nin:\n" + out);
		}
	}

	@Test
	void enableWritesDefaultsAndKingdomsOutliveRestart() throws Exception
	{
		// An empty script only enables and disables the plugin, which is enough to write the
		// default config.
		run("");
		assertEquals("Kingdoms", config().getString("Settings.Title"));
		assertNotNull(config().getConfigurationSection("KingdomList"));
		run("join Alice\nAlice /kingdom create Avalon\nstop");
		// This third server reloads the file, so the refusal of Bob's Avalon shows the kingdom
		// survived the restart.
		assertSees(run("join Bob\nBob /kingdom create Avalon"), "[Bob] Kingdom: That Kingdom name already exists!");
	}

	@Test
	void help() throws Exception
	{
		// The console gets the not-a-player reply. Alice's bare /kingdom and her /kd help each
		// show page 1, and help2 shows page 2.
		String out = run("/kingdom help\njoin Alice\nAlice /kingdom\nAlice /kd help\nAlice /kingdom help2");
		assertSees(out, "Kingdom: You are not a Player!");
		// split gives one more piece than there are matches, because a line separator always
		// follows the match. Two page-1 headers therefore give 3 pieces.
		assertEquals(3, out.split("Help page 1/2").length);
		assertEquals(2, out.split("Help page 2/2").length);
	}

	@Test
	void create() throws Exception
	{
		String out = run("join Alice\nAlice /kingdom create\nAlice /kingdom create A&b\nAlice /kingdom create Avalon\nAlice hello");
		// A chat line is the player's PermissionsEx prefix for the current world followed by the
		// name, so '[Avalon]King ' shows that the plugin set that prefix.
		assertSees(out, "[Alice] Kingdom: Use: /kingdom create <Name>", "[Alice] Kingdom: You can not use color codes in your kingdom name!",
				"[Alice] Kingdom: You created: Avalon", "[Avalon]King Alice: hello");
		assertEquals("Avalon", config().getString("UserList.Alice.KingdomName"));
		assertEquals("King", config().getString("UserList.Alice.Title"));
		// The rejected name must leave no section behind.
		assertNull(config().getConfigurationSection("KingdomList.A&b"));
	}

	@Test
	void inviteAndJoin() throws Exception
	{
		// Zed never joins, so he counts as offline. Carol tries to join without an invite and
		// stays out, which the last assertion checks.
		String out = run("join Alice\njoin Bob\njoin Carol\nAlice /kingdom create Avalon\nBob /kingdom inv Carol\nAlice /kingdom inv Zed\n"
				+ "Alice /kingdom inv Bob\nCarol /kingdom join\nBob /kingdom join\nBob hi\nAlice /kingdom inv Carol");
		assertSees(out, "[Bob] Kingdom: You must be king to use this!", "[Alice] Kingdom: Make sure that: Zed is online!",
				"[Alice] Kingdom: You invited: Bob to your kingdom!", "[Bob] Kingdom: You are invited for the kingdom: Avalon!",
				"[Carol] Kingdom: You are not invited!", "[Bob] Kingdom: You joined: Avalon!", "[Avalon] Bob: hi");
		assertEquals("Avalon", config().getString("UserList.Bob.KingdomName"));
		assertNull(config().getString("UserList.Carol.KingdomName"));
	}

	@Test
	void addTitle() throws Exception
	{
		// Carol is online but outside Avalon, Zed is offline, and &4X carries a colour code, so
		// only the last addtitle succeeds.
		String out = run(KINGDOM + "join Carol\nAlice /kingdom addtitle Carol Knight\nAlice /kingdom addtitle Zed Knight\nAlice /kingdom addtitle Bob &4X\n"
				+ "Alice /kingdom addtitle Bob Knight\nBob hi");
		assertSees(out, "[Alice] Kingdom: He is not in your kingdom!", "[Alice] Kingdom: Make sure that: Zed is online!", "[Alice] Kingdom: You can not use color codes in your titles!",
				"[Alice] Kingdom: You gave Bob the title: Knight!", "[Bob] Kingdom: Your title is now: Knight!", "[Avalon]Knight Bob: hi");
		assertEquals("Knight", config().getString("UserList.Bob.Title"));
		assertNull(config().getString("UserList.Carol.Title"));
	}

	@Test
	void addHertog() throws Exception
	{
		// Bob's successful invite of Carol shows that the Hertog title lets him invite.
		String out = run(KINGDOM + "join Carol\nAlice /kingdom addhertog Carol\nAlice /kingdom addhertog Bob\nBob hi\nBob /kingdom inv Carol");
		assertSees(out, "[Alice] Kingdom: He is not in your kingdom!", "[Bob] Kingdom: Your title is now: Hertog!", "[Avalon]Hertog Bob: hi",
				"[Bob] Kingdom: You invited: Carol to your kingdom!");
		assertEquals("Hertog", config().getString("UserList.Bob.Title"));
	}

	@Test
	void kickAndLeave() throws Exception
	{
		String out = run(KINGDOM + "join Carol\nAlice /kingdom kick Carol\nAlice /kingdom kick Zed\nAlice /kingdom kick Bob\nBob hi\nBob /kingdom home\n"
				+ "Alice /kingdom leave\nAlice hi\nAlice /kingdom home");
		// After the kick and the leave, Bob's and Alice's chat lines have an empty prefix, so the
		// leading newline checks that the name opens the line.
		assertSees(out, "[Alice] Kingdom: He is not in your kingdom!", "[Alice] Kingdom: You kicked Bob from kingdom!",
				"[Bob] Kingdom: You are kicked from kingdom!", "\nBob: hi", "[Bob] Kingdom: You are not in a kingdom!",
				"[Alice] Kingdom: You left your kingdom!", "\nAlice: hi", "[Alice] Kingdom: You are not in a kingdom!");
		// Server.command prints 'internal error' whenever onCommand throws, so this checks that no
		// command in the script threw.
		assertFalse(out.contains("internal error"));
		// A member who left or was kicked is marked with 'None', not with a missing key.
		assertEquals("None", config().getString("UserList.Bob.KingdomName"));
		assertEquals("None", config().getString("UserList.Alice.Title"));
	}

	@Test
	void setHomeAndHome() throws Exception
	{
		// tp puts Alice at 100.5 70 -20.5 in world_nether. Bob is sent to the block position,
		// which is the floor of each coordinate: 100, 70, -21.
		String out = run(KINGDOM + "Bob /kingdom home\nBob /kingdom sethome\ntp Alice world_nether 100.5 70 -20.5\nAlice /kingdom sethome\nBob /kingdom home");
		assertSees(out, "[Bob] Kingdom: You kingdom home is not set! Ask your King.", "[Bob] Kingdom: Only king can set your Kingdom home!",
				"[Alice] Kingdom: Your kingdom home has been set!", "Bob is teleported to world_nether 100 70 -21",
				"[Bob] Kingdom: You are Teleport to your kingdom home!");
	}

	@Test
	void welcomeTitle() throws Exception
	{
		run("join Alice\nAlice /kingdom create Avalon");
		// The second run is a new server, so Alice's rejoin must read Avalon back from the saved
		// config. Carol is in no kingdom and gets a subtitle without one. sendTitle prints the
		// title and the subtitle as two lines.
		assertSees(run("join Alice\njoin Carol"), "[Alice] title: iiKingdomsii", "[Alice] subtitle: Welcome: Alice Your Kingdom: Avalon!",
				"[Carol] subtitle: Welcome: Carol!");
	}

	@Test
	void noHarmInOneKingdom() throws Exception
	{
		// Each hit starts at 1.0 damage. Dave on Carol (no kingdoms) and Carol on Bob (different
		// kingdoms) keep it. Alice on Bob inside Avalon drops to 0.0 with a warning. After the
		// kick and the leave, Alice's hit on Bob is 1.0 again. So Bob takes 1.0 twice (split gives
		// 3), and the warning shows once.
		String out = run(KINGDOM + "join Carol\njoin Dave\nhit Dave Carol\nCarol /kingdom create Camelot\nhit Alice Bob\nhit Carol Bob\n"
				+ "Alice /kingdom kick Bob\nAlice /kingdom leave\nhit Alice Bob");
		assertSees(out, "[Alice] Kingdom: He is in your kingdom! you can not damage him!", "Bob takes 0.0 damage", "Carol takes 1.0 damage");
		assertEquals(3, out.split("Bob takes 1.0 damage").length);
		assertEquals(2, out.split("He is in your kingdom!").length);
	}
}
