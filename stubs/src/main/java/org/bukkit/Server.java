// Stand-in for the Minecraft server: loads the plugins in plugins/, reads console lines that stand for
// what players do, and prints what they are shown. Not a game: no blocks, no mobs, no network.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Server
{
	final File folder;
	final PrintStream out;
	final PluginManager pluginManager = new PluginManager();
	final Map<String, World> worlds = new HashMap<>();
	final Map<String, Player> players = new LinkedHashMap<>();
	final Map<String, JavaPlugin> commands = new HashMap<>();
	final List<JavaPlugin> plugins = new ArrayList<>();
	public final Map<String, PermissionUser> users = new HashMap<>();
	/** Who types the console's own `/<command>` lines. */
	final CommandSender console = new CommandSender()
	{
		public void sendMessage(String message)
		{
			print(message);
		}

		public String getName()
		{
			return "CONSOLE";
		}
	};
	/** The data folder of the plugin being constructed. */
	public File loading;

	public Server(File folder, PrintStream out)
	{
		this.folder = folder;
		this.out = out;
		for (String name : new String[] {"world", "world_nether", "world_the_end"})
		{
			worlds.put(name, new World(name));
		}
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception
	{
		Server server = new Server(new File("."), System.out);
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars)
		{
			server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
		}
		server.run(new BufferedReader(new InputStreamReader(System.in)));
	}

	/** Loads and enables the plugin whose plugin.yml the loader holds. */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws Exception
	{
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml"))
		{
			description = new Yaml().load(in);
		}
		loading = new File(folder, "plugins/" + description.get("name"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		// Only the keys under commands are registered, lowercased. Aliases listed in plugin.yml
		// are not, unlike Bukkit, which also routes each alias to the plugin.
		for (String command : ((Map<String, Object>) description.get("commands")).keySet())
		{
			commands.put(command.toLowerCase(), plugin);
		}
		plugins.add(plugin);
		plugin.onEnable();
	}

	/** Reads console lines until `stop` or the end of the input, then disables the plugins. */
	public void run(BufferedReader in) throws IOException
	{
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); )
		{
			try
			{
				handle(line.trim());
			}
			catch (RuntimeException e)
			{
				print("Could not do '" + line + "': " + e.getMessage());
			}
		}
		for (JavaPlugin plugin : plugins)
		{
			plugin.onDisable();
		}
	}

	void handle(String line)
	{
		String[] words = line.split(" +");
		if (words[0].equals("join"))
		{
			Player player = players.computeIfAbsent(words[1].toLowerCase(), key -> new Player(this, words[1]));
			print(player.getName() + " joined the game");
			pluginManager.callEvent(new PlayerJoinEvent(player));
		}
		else if (words[0].equals("tp"))
		{
			online(words[1]).teleport(new Location(worlds.get(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5])));
		}
		else if (words[0].equals("hit"))
		{
			EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(online(words[1]), online(words[2]), 1.0);
			pluginManager.callEvent(event);
			print(words[2] + " takes " + event.getDamage() + " damage");
		}
		else if (words[0].startsWith("/"))
		{
			command(console, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
		}
		else if (words.length > 1 && words[1].startsWith("/"))
		{
			command(online(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
		}
		else
		{
			Player player = online(words[0]);
			print(PermissionsEx.getUser(player).getPrefix(player.getWorld().getName()) + player.getName() + ": " + line.substring(words[0].length()).trim());
		}
	}

	void command(CommandSender sender, String label, String[] args)
	{
		String name = label.toLowerCase();
		JavaPlugin plugin = commands.get(name);
		if (plugin == null)
		{
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try
		{
			// A false return sends '/name' and ignores any usage text in plugin.yml, which Bukkit
			// would send instead.
			if (!plugin.onCommand(sender, new Command(name), label, args))
			{
				sender.sendMessage("/" + name);
			}
		}
		catch (RuntimeException e)
		{
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			print("Unhandled exception executing command '" + label + "'");
			e.printStackTrace(out);
		}
	}

	Player online(String name)
	{
		Player player = getPlayer(name);
		if (player == null)
		{
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	/** Prints a line to the console, colour codes left out. */
	public void print(String line)
	{
		out.println(line.replaceAll("\u00a7.", ""));
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public Collection<Player> getOnlinePlayers()
	{
		return players.values();
	}

	public World getWorld(String name)
	{
		return worlds.get(name);
	}

	/**
	 * This is an exact, case-insensitive match only. Bukkit's getPlayer also falls back to a name
	 * prefix, so "Ali" would find Alice there but gives null here.
	 */
	public Player getPlayer(String name)
	{
		return players.get(name.toLowerCase());
	}
}
