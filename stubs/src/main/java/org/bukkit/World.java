// Stand-in for the Bukkit API: a world of the stand-in server.
package org.bukkit;

public class World
{
	final String name;

	public World(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
