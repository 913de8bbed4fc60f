// Stand-in for the Bukkit API: the colour codes that KingdomPlugin uses.
package org.bukkit;

public enum ChatColor
{
	/**
	 * Only these seven codes exist here; Bukkit's ChatColor has every colour and format.
	 */
	DARK_GRAY('8'), GOLD('6'), GRAY('7'), MAGIC('k'), BOLD('l'), STRIKETHROUGH('m'), RESET('r');

	final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	@Override
	public String toString()
	{
		return "\u00a7" + code;
	}
}
