// Stand-in for the Bukkit API: the server's registry of permissions and event handlers.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
	final List<Permission> permissions = new ArrayList<>();
	final List<Object[]> handlers = new ArrayList<>();

	public void addPermission(Permission permission)
	{
		permissions.add(permission);
	}

	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		for (Method method : listener.getClass().getMethods())
		{
			if (method.isAnnotationPresent(EventHandler.class))
			{
				handlers.add(new Object[] {listener, method});
			}
		}
	}

	public void callEvent(Object event)
	{
		for (Object[] handler : handlers)
		{
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event))
			{
				try
				{
					// A handler's exception escapes callEvent here. Bukkit logs it and goes on to
					// the next handler.
					method.invoke(handler[0], event);
				}
				catch (ReflectiveOperationException e)
				{
					throw new RuntimeException(e);
				}
			}
		}
	}
}
