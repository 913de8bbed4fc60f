// Stand-in for PermissionsEx: one user per player name, kept by the running stand-in server.
package ru.tehkode.permissions.bukkit;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx
{
	public static PermissionUser getUser(Player player)
	{
		return getUser(player.getName());
	}

	public static PermissionUser getUser(String name)
	{
		return Bukkit.getServer().users.computeIfAbsent(name.toLowerCase(), key -> new PermissionUser());
	}
}
