// Stand-in for the Bukkit API: an online player of the stand-in server; what it is shown is printed.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Player implements Entity, CommandSender
{
	final Server server;
	final String name;
	Location location;

	public Player(Server server, String name)
	{
		this.server = server;
		this.name = name;
		location = new Location(server.getWorld("world"), 0, 64, 0);
	}

	public String getName()
	{
		return name;
	}

	public void sendMessage(String message)
	{
		server.print("[" + name + "] " + message);
	}

	public void sendTitle(String title, String subtitle)
	{
		sendMessage("title: " + title);
		sendMessage("subtitle: " + subtitle);
	}

	public boolean hasPermission(String permission)
	{
		// Only the PermissionsEx user's set is consulted. Bukkit's Player also weighs its
		// attachments and permission defaults.
		return PermissionsEx.getUser(this).has(permission);
	}

	public Location getLocation()
	{
		return location;
	}

	public World getWorld()
	{
		return location.getWorld();
	}

	public boolean teleport(Location location)
	{
		this.location = location;
		server.print(name + " is teleported to " + getWorld().getName() + " " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ());
		return true;
	}
}
