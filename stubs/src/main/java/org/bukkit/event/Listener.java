// Stand-in for the Bukkit API: a class with @EventHandler methods.
package org.bukkit.event;

public interface Listener
{
}
