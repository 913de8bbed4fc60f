// Stand-in for the Bukkit API: the running stand-in server, as the plugin reaches it.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit
{
	static Server server;

	public static Server getServer()
	{
		return server;
	}

	public static Player getPlayer(String name)
	{
		return server.getPlayer(name);
	}
}
