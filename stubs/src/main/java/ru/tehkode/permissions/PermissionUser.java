// Stand-in for PermissionsEx: a user's permissions and its chat prefix in each world.
package ru.tehkode.permissions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PermissionUser
{
	final Set<String> permissions = new HashSet<>();
	final Map<String, String> prefixes = new HashMap<>();

	public void setPrefix(String prefix, String worldName)
	{
		prefixes.put(worldName, prefix);
	}

	public String getPrefix(String worldName)
	{
		return prefixes.getOrDefault(worldName, "");
	}

	public void addPermission(String permission)
	{
		permissions.add(permission);
	}

	public void removePermission(String permission)
	{
		permissions.remove(permission);
	}

	public boolean has(String permission)
	{
		// Exact match only. PermissionsEx also honours wildcard nodes and group permissions.
		return permissions.contains(permission);
	}
}
