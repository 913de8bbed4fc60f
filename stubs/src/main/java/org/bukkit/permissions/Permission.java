// Stand-in for the Bukkit API: a permission a plugin registers.
package org.bukkit.permissions;

public class Permission
{
	final String name;

	public Permission(String name)
	{
		this.name = name;
	}
}
