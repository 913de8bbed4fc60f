// Stand-in for the Bukkit API: a plugin of the stand-in server, with its data folder plugins/<name>/.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin
{
	private final Server server = Bukkit.getServer();
	private final File dataFolder = server.loading;
	private FileConfiguration config;

	public Logger getLogger()
	{
		// This is a plain logger named for the data folder. Bukkit's PluginLogger prefixes each
		// record with the plugin name.
		return Logger.getLogger(dataFolder.getName());
	}

	public Server getServer()
	{
		return server;
	}

	public FileConfiguration getConfig()
	{
		if (config == null)
		{
			config = new FileConfiguration(new File(dataFolder, "config.yml"), getClass().getClassLoader().getResource("config.yml"));
		}
		return config;
	}

	public void saveConfig()
	{
		getConfig().save();
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}
}
