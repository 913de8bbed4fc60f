// Stand-in for the Bukkit API: one entity hits another; the damage left is what the victim takes.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Cannot be cancelled here, unlike Bukkit's damage event.
 */
public class EntityDamageByEntityEvent
{
	final Entity damager, entity;
	double damage;

	public EntityDamageByEntityEvent(Entity damager, Entity entity, double damage)
	{
		this.damager = damager;
		this.entity = entity;
		this.damage = damage;
	}

	public Entity getDamager()
	{
		return damager;
	}

	public Entity getEntity()
	{
		return entity;
	}

	public double getDamage()
	{
		return damage;
	}

	public void setDamage(double damage)
	{
		this.damage = damage;
	}
}
