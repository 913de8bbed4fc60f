/*
 * Runs a kingdom system on a Bukkit server: players create a kingdom, invite and promote members,
 * share one home location and cannot damage fellow members. One command handler picks a branch
 * from the first argument and the argument count. Each branch keeps state in two places: the
 * plugin config (KingdomList.<kingdom>.Home.* and UserList.<player>.KingdomName/Title/Invite) and
 * PermissionsEx, where it sets per-world chat prefixes and permission nodes. The addtitle,
 * addhertog and kick branches test membership through the node "T1mINCkingdom.addtitle.<kingdom>",
 * while the damage listener compares UserList kingdom names. A join only succeeds if an in-memory
 * entry made by inv exists in the same server run, and a second listener greets joining players
 * with a title that names their kingdom.
 */
package plugin.t1minc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import net.minecraft.server.v1_8_R3.Block;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class KingdomPlugin extends  JavaPlugin implements Listener  {

	static KingdomPlugin plugin;
	
    FileConfiguration config = getConfig();
    
    /**
     * Serves as a set of players with a pending invite. Only containsKey, put with a null value
     * and remove are applied, so no list is ever stored. Entries live only in memory, so a restart
     * drops every pending invite even though UserList.<player>.Invite stays in the config.
     */
    public final HashMap<Player, ArrayList<Block>> hashmap = new HashMap<Player, ArrayList<Block>>();
    
    String kingdomNAAM = "";
    
    /**
     * These nodes are registered at enable, and the command branches grant and check the same
     * names as string literals.
     */
    public Permission T1mINCinv = new Permission("T1mINCkingdom.inv");
    public Permission T1mINCaddtitle = new Permission("T1mINCkingdom.addtitle");
    public Permission T1mINCaddhertog = new Permission("T1mINCkingdom.addhertog");
    public Permission T1mINCsethome = new Permission("T1mINCkingdom.sethome");
    public Permission T1mINChome = new Permission("T1mINCkingdom.home");
    public Permission T1mINCkick = new Permission("T1mINCkingdom.kick");
    /**
     * Field initializers run in textual order, so this reads the empty kingdomNAAM and registers
     * the node "T1mINCkingdom.addtitle." with nothing after the dot. Per-kingdom nodes such as
     * "T1mINCkingdom.addtitle.Rome" are granted by name in the create and join branches.
     */
    public Permission T1mINCkingdom = new Permission("T1mINCkingdom.addtitle." + kingdomNAAM);
    
    public void onEnable() 
    {
        getLogger().info("[Enable] KingdomPlugin made by ExampleDev (IGN: Example_Dev)!");
        PluginManager pm2 = Bukkit.getServer().getPluginManager();
        // Registers this object as a listener so that OnJoin and hit receive their events.
        pm2.registerEvents(this, this);
        
        PluginManager pm = getServer().getPluginManager();
        pm.addPermission(T1mINCinv);
        pm.addPermission(T1mINCaddtitle);
        pm.addPermission(T1mINCaddhertog);
        pm.addPermission(T1mINCsethome);
        pm.addPermission(T1mINChome);
        pm.addPermission(T1mINCkingdom);
        pm.addPermission(T1mINCkick);
        
        // Copies the default values into the loaded config and saves it, so any default keys
        // appear in the file on disk.
        getConfig().options().copyDefaults(true);
		saveConfig();
    }
    
    public void onDisable() 
    {
        getLogger().info("[Disabled] KingdomPlugin made by ExampleDev (IGN: Example_Dev)!");
        // Flushes the config to disk on shutdown, although most branches already save right after
        // each change.
        saveConfig();
    }
    /**
     * Handles /kingdom and /kd. Non-players are turned away first, so every later branch can treat
     * the sender as a Player. Branches are tried in order and the first match wins. A subcommand
     * with the wrong argument count matches nothing and ends at the final return true with no
     * reply; for example, "/kingdom kick" alone falls through every test.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args)
    {
    	//***People***//
    	if (!(sender instanceof Player))
    	{
    		sender.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" You are not a Player!");
    		return true;
    	}
    	Player player = (Player) sender;
    	
    	//***Version***//
    	String version = "2.5 ";
    	
	    // Returning false hands any other command back to Bukkit as not handled here.
	    if (!cmd.getName().equalsIgnoreCase("kingdom") && !cmd.getName().equalsIgnoreCase("kd")) {
	        return false;
	    }
	    else if ((args.length == 0 && args.length < 2) || (args[0].equalsIgnoreCase("help")))
	    {
	    	player.sendMessage(" ");
	    	player.sendMessage(ChatColor.DARK_GRAY+""+ChatColor.BOLD+""+ChatColor.STRIKETHROUGH+"================"+ChatColor.RESET+""+ChatColor.GOLD+""+ChatColor.BOLD+" Kingdom Help "+ChatColor.DARK_GRAY+""+ChatColor.BOLD+""+ChatColor.STRIKETHROUGH+"=================");
		    player.sendMessage(" ");
		    player.sendMessage(ChatColor.BOLD+" Create Kingdom:"+ChatColor.RESET+"    /kingdom create <Name>");
	    	player.sendMessage(ChatColor.BOLD+" Inivte a Player:"+ChatColor.RESET+"    /kingdom inv <Player>");
	    	player.sendMessage(ChatColor.BOLD+" Join a Kingdom:"+ChatColor.RESET+"     /kingdom join");
	    	player.sendMessage(ChatColor.BOLD+" Add Title:"+ChatColor.RESET+"              /kingdom addtitle <Player> <Title>");
		    player.sendMessage(ChatColor.BOLD+" Leave a Kingdom:"+ChatColor.RESET+"   /kingdom leave");
	    	player.sendMessage(" ");
	    	player.sendMessage("                     "+ChatColor.GRAY+"                                     (Help page 1/2) ");
	    	player.sendMessage(ChatColor.DARK_GRAY+""+ChatColor.BOLD+""+ChatColor.STRIKETHROUGH+"================"+ChatColor.RESET+""+ChatColor.GOLD+""+ChatColor.BOLD+" Version:  "+version+ChatColor.DARK_GRAY+""+ChatColor.BOLD+""+ChatColor.STRIKETHROUGH+"=================");
		}
	    else if ((args.length == 1 && args[0].equalsIgnoreCase("help2")))
	    {
	    	player.sendMessage(" ");
	    	player.sendMessage(ChatColor.DARK_GRAY+""+ChatColor.BOLD+""+ChatColor.STRIKETHROUGH+"================"+ChatColor.RESET+""+ChatColor.GOLD+""+ChatColor.BOLD+" Kingdom Help "+ChatColor.DARK_GRAY+""+ChatColor.BOLD+""+ChatColor.STRIKETHROUGH+"=================");
	    	player.sendMessage(" ");
	    	player.sendMessage(ChatColor.BOLD+" Add a Hertog:"+ChatColor.RESET+"        /kingdom addhertog <Player>");
	    	player.sendMessage(ChatColor.BOLD+" Set Kingdom home:"+ChatColor.RESET+"  /kingdom sethome");
	    	player.sendMessage(ChatColor.BOLD+" Use Kingdom home:"+ChatColor.RESET+" /kingdom home");
	    	player.sendMessage(ChatColor.BOLD+" Kick a Player:"+ChatColor.RESET+"       /kingdom kick <Player>");
	    	player.sendMessage(" ");
	    	player.sendMessage("                     "+ChatColor.GRAY+"                                     (Help page 2/2) ");
	    	player.sendMessage(ChatColor.DARK_GRAY+""+ChatColor.BOLD+""+ChatColor.STRIKETHROUGH+"================"+ChatColor.RESET+""+ChatColor.GOLD+""+ChatColor.BOLD+" Version:  "+version+ChatColor.DARK_GRAY+""+ChatColor.BOLD+""+ChatColor.STRIKETHROUGH+"=================");
	   
	    }
	    else if (args.length == 2 && args[0].equalsIgnoreCase("create"))
	    {
	    	// Any name containing '&' is refused, e.g. "&6Rome", so no color code can enter the
	    	// prefixes built from the name.
	    	if (args[1].contains("&"))
			{
				sender.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" You can not use color codes in your kingdom name!");
	    	}
	    	else
	    	{
	    	//***Toevoegen: sub "KingdomList" en Kingdom naam "KingdomNAAM"
	    	String kingdomNAAM = args[1];
	    	
	    	// The existing kingdoms are the child keys of KingdomList, and a name counts as taken
	    	// once create has written KingdomList.<name>.
	    	ConfigurationSection section = config.getConfigurationSection("KingdomList");
	    	
	    		if (section.contains(kingdomNAAM))
	    		{
	    			sender.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" That Kingdom name already exists!");
	    		}
	    		else
	    		{
			    	
		    		String tplayer2 = player.getName();
		    		
		    		String invPerm = "T1mINCkingdom.inv";
		    		String addtitlePerm = "T1mINCkingdom.addtitle";
		    		String addhertogPerm = "T1mINCkingdom.addhertog";
		    		String sethomePerm = "T1mINCkingdom.sethome";
		    		String homePerm = "T1mINCkingdom.home";
		    		String kickPerm = "T1mINCkingdom.kick";
		    		String kingdomPerm = "T1mINCkingdom.addtitle." + kingdomNAAM;
		    		String title = "King";
		    		
		    		// The creator becomes King. The same prefix, e.g. "[Rome]King " in gray and
		    		// gold, is set for each of three named worlds, because PermissionsEx keeps a
		    		// separate prefix per world.
		    		PermissionsEx.getUser(player)
		    		.setPrefix(ChatColor.DARK_GRAY+"["+ChatColor.RESET+kingdomNAAM+ChatColor.DARK_GRAY+"]"+ChatColor.GOLD+"King "+ChatColor.RESET, "world");
		    		PermissionsEx.getUser(player)
		    		.setPrefix(ChatColor.DARK_GRAY+"["+ChatColor.RESET+kingdomNAAM+ChatColor.DARK_GRAY+"]"+ChatColor.GOLD+"King "+ChatColor.RESET, "world_the_end");
		    		PermissionsEx.getUser(player)
		    		.setPrefix(ChatColor.DARK_GRAY+"["+ChatColor.RESET+kingdomNAAM+ChatColor.DARK_GRAY+"]"+ChatColor.GOLD+"King "+ChatColor.RESET, "world_nether");
		    		
		    		// The creator receives every command node plus the kingdom's own node, which
		    		// later marks members for addtitle, addhertog and kick.
		    		PermissionsEx.getUser(player).addPermission(invPerm);
		    		PermissionsEx.getUser(player).addPermission(addtitlePerm);
		    		PermissionsEx.getUser(player).addPermission(addhertogPerm);
		    		PermissionsEx.getUser(player).addPermission(sethomePerm);
		    		PermissionsEx.getUser(player).addPermission(homePerm);
		    		PermissionsEx.getUser(player).addPermission(kingdomPerm);
		    		PermissionsEx.getUser(player).addPermission(kickPerm);
		    		
		    		//***Bericht***//
		    		player.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" You created: " + kingdomNAAM);
		    		
		    		//***Toevoegen aan Kingdom list***//
		    		getConfig().set("KingdomList."+kingdomNAAM+".Home", "");
		    		// The home fields start as empty strings until sethome stores numbers. Until
		    		// then the home branch reads 0 for each coordinate and an empty world name,
		    		// and reports the home as not set.
		    		getConfig().set("KingdomList."+kingdomNAAM+".Home.x", "");
		    		getConfig().set("KingdomList."+kingdomNAAM+".Home.y", "");
		    		getConfig().set("KingdomList."+kingdomNAAM+".Home.z", "");
		    		getConfig().set("KingdomList."+kingdomNAAM+".Home.world", "");
		    		//***Toevoegen aan User list***//
		    		getConfig().set("UserList."+tplayer2+".KingdomName", kingdomNAAM);
			    	// The title is recorded in the config, but the title players actually see
			    	// lives in the PermissionsEx prefix set above.
			    	getConfig().set("UserList."+tplayer2+".Title", title);
			    	saveConfig();
		    	}
	    	}
		}
	    else if (args.length == 1 && args[0].equalsIgnoreCase("create"))
		{
	    	sender.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" Use: /kingdom create <Name>");
		}
	    else if (args.length == 2 && args[0].equalsIgnoreCase("inv"))
	    {
	    	// Only holders of the inv node may invite, that is, creators and players promoted with
	    	// addhertog.
	    	if(!player.hasPermission("T1mINCkingdom.inv"))
			{
	    		player.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" You must be king to use this!");
	    	}
			else
			{
	    	Player persoon = Bukkit.getPlayer(args[1]);
	    	String persoon2 = args[1];
	    	// The invite names the inviter's own kingdom, read from UserList.
	    	String kingdomNAAM = getConfig().getString("UserList."+sender.getName()+".KingdomName");
	    	
	   		boolean playerFound = false;
	    	// A player with no pending invite is searched for among the online players. The loop
	    	// accepts only a name equal to the argument ignoring case; otherwise the "online" hint
	    	// is sent.
	    	if (!hashmap.containsKey(persoon))
			{
				for (Player player1 : Bukkit.getServer().getOnlinePlayers())
				{
					if (player1.getName().equalsIgnoreCase(persoon2)) 
					{
						// join checks this map entry. The Invite key written below only supplies
						// join with the kingdom name.
						hashmap.put(persoon, null);
						player.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" You invited: "+persoon2+" to your kingdom!");
						persoon.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" You are invited for the kingdom: "+kingdomNAAM+"!");
						getConfig().set("UserList."+persoon2+".Invite", kingdomNAAM);
				    	saveConfig();
				    	saveConfig();
				    	
						playerFound = true;
						break;
					}
				}
				if(!playerFound)
				{
					player.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" Make sure that: "+persoon2+" is online!");
				}
					// The branch ends here whether or not the player was found, so the remove
					// below runs only when an invite was already pending.
					return true;
			}
	    	// Inviting a player who already has a pending invite removes the entry without any
	    	// message, and join then reports "not invited". The Invite key in the config is left
	    	// unchanged.
	    	hashmap.remove(persoon);
			}
		}
	    else if (args.length == 1 && args[0].equalsIgnoreCase("inv"))
	    {
	    	sender.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" Use: /kingdom inv <Name>");
	    }
	    else if (args.length == 1 && args[0].equalsIgnoreCase("join"))
	    {
	    	String homePerm = "T1mINCkingdom.home";
	    	// The kingdom comes from the Invite key written by the latest inv, while the map check
	    	// below decides whether the join is allowed at all.
	    	String kingdomNAAM = getConfig().getString("UserList."+sender.getName()+".Invite");
	    	String kingdomPerm = "T1mINCkingdom.addtitle." + kingdomNAAM;
	    	
			// Joining needs an entry made by inv during this server run. The entry is removed
			// afterwards, so each invite admits one join.
			if (hashmap.containsKey(player))
			{
				getConfig().set("UserList."+sender.getName()+".KingdomName", kingdomNAAM);
				saveConfig();
				player.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" You joined: "+kingdomNAAM+"!");
				// Members get a prefix with the kingdom name and no title, e.g. "[Rome] ", in each
				// of the three worlds.
				PermissionsEx.getUser(player)
				.setPrefix(ChatColor.DARK_GRAY+"["+ChatColor.RESET+kingdomNAAM+ChatColor.DARK_GRAY+"]"+ChatColor.RESET+" "+ChatColor.RESET, "world");
				PermissionsEx.getUser(player)
				.setPrefix(ChatColor.DARK_GRAY+"["+ChatColor.RESET+kingdomNAAM+ChatColor.DARK_GRAY+"]"+ChatColor.RESET+" "+ChatColor.RESET, "world_nether");
				PermissionsEx.getUser(player)
				.setPrefix(ChatColor.DARK_GRAY+"["+ChatColor.RESET+kingdomNAAM+ChatColor.DARK_GRAY+"]"+ChatColor.RESET+" "+ChatColor.RESET, "world_the_end");
				// New members get only the home node and the kingdom node. The kingdom node is
				// what addtitle, addhertog and kick test for membership.
				PermissionsEx.getUser(player).addPermission(homePerm);
	    		PermissionsEx.getUser(player).addPermission(kingdomPerm);
				hashmap.remove(player);
			}
			else
			{
				player.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" You are not invited!");
			}
		}
	    else if (args.length == 3 && args[0].equalsIgnoreCase("addtitle"))
	    {
	    	// Holders of the addtitle node, meaning creators and Hertogs, may grant any free-text
	    	// title.
	    	if(!player.hasPermission("T1mINCkingdom.addtitle"))
			{
	    		player.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" You must be king to use this!");
	    	}
			else
    		{
	    		// Membership is tested through the granter's kingdom node rather than through the
	    		// target's UserList entry.
	    		String kingdomNAAM2 = getConfig().getString("UserList."+sender.getName()+".KingdomName");
    			Player target = Bukkit.getPlayer(args[1]);
  				// A target that cannot be found skips this check and reaches the loop below, which
  				// then sends the "online" hint.
  				if(target != null && !target.hasPermission("T1mINCkingdom.addtitle."+kingdomNAAM2))
  				{
  					player.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" He is not in your kingdom!");
  				}
  				else
  				{
					// The same '&' rule as create, applied because the title is placed into the
					// prefix.
					if (args[2].contains("&"))
					{
						sender.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" You can not use color codes in your titles!");
			    	}
					else
					{
	    	Player persoon = Bukkit.getPlayer(args[1]);
	    	String persoon2 = args[1];
	    	String title = args[2];
	    	String kingdomNAAM = getConfig().getString("UserList."+sender.getName()+".KingdomName");
	    	
	   		boolean playerFound = false;
				// As with inv, only an exact case-insensitive match among the online players
				// counts.
				for (Player player1 : Bukkit.getServer().getOnlinePlayers())
				{
					if (player1.getName().equalsIgnoreCase(persoon2)) 
					{
						player.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" You gave "+persoon2+" the title: "+title+"!");
						persoon.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" Your title is now: "+title+"!");

						// The prefix combines the granter's kingdom name with the new title, e.g.
						// "[Rome]Knight ", and is set for the three worlds.
						PermissionsEx.getUser(persoon)
				    	.setPrefix(ChatColor.DARK_GRAY+"["+ChatColor.RESET+kingdomNAAM+ChatColor.DARK_GRAY+"]"+ChatColor.GOLD+title+ChatColor.RESET+" "+ChatColor.RESET, "world");
				    	PermissionsEx.getUser(persoon)
				    	.setPrefix(ChatColor.DARK_GRAY+"["+ChatColor.RESET+kingdomNAAM+ChatColor.DARK_GRAY+"]"+ChatColor.GOLD+title+ChatColor.RESET+" "+ChatColor.RESET, "world_nether");
				    	PermissionsEx.getUser(persoon)
				    	.setPrefix(ChatColor.DARK_GRAY+"["+ChatColor.RESET+kingdomNAAM+ChatColor.DARK_GRAY+"]"+ChatColor.GOLD+title+ChatColor.RESET+" "+ChatColor.RESET, "world_the_end");
			    		
						// The title is stored under the name exactly as it was typed in the
						// argument.
						getConfig().set("UserList."+persoon2+".Title", title);
				    	saveConfig();
						
				    	playerFound = true;
						break;
					}
				}
				if(!playerFound)
				{
					player.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" Make sure that: "+persoon2+" is online!");
				}
					return true;
			}
    			}
			}
		} 	
	    else if (args.length == 2 && args[0].equalsIgnoreCase("addhertog"))
	    {
	    	// Only holders of the addhertog node, which create grants, may promote players to
	    	// Hertog.
	    	if(!player.hasPermission("T1mINCkingdom.addhertog"))
			{
	    		player.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" You must be king to use this!");
	    	}
			else
			{
	    	Player persoon = Bukkit.getPlayer(args[1]);
	    	String persoon2 = args[1];
	    	String kingdomNAAM = getConfig().getString("UserList."+sender.getName()+".KingdomName");
	    	
	    	String invPerm = "T1mINCkingdom.inv";
	    	String addtitlePerm = "T1mINCkingdom.addtitle";
	    	
	    	String title = "Hertog";
	    	
	    	boolean playerFound = false;
			for (Player player1 : Bukkit.getServer().getOnlinePlayers())
			{
				if (player1.getName().equalsIgnoreCase(persoon2)) 
				{
					// The target must already hold this kingdom's node. playerFound is set here so
					// that the "online" hint is not sent as well.
					if (!persoon.hasPermission("T1mINCkingdom.addtitle."+kingdomNAAM))
					{
						player.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" He is not in your kingdom!");
						playerFound = true;
						break;
					}
					player.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" You gave "+persoon2+" the title: Hertog!");
					persoon.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" Your title is now: Hertog!");

					PermissionsEx.getUser(persoon)
					.setPrefix(ChatColor.DARK_GRAY+"["+ChatColor.RESET+kingdomNAAM+ChatColor.DARK_GRAY+"]"+ChatColor.GOLD+"Hertog"+ChatColor.RESET+" "+ChatColor.RESET, "world");
		    		PermissionsEx.getUser(persoon)
		    		.setPrefix(ChatColor.DARK_GRAY+"["+ChatColor.RESET+kingdomNAAM+ChatColor.DARK_GRAY+"]"+ChatColor.GOLD+"Hertog"+ChatColor.RESET+" "+ChatColor.RESET, "world_nether");
		    		PermissionsEx.getUser(persoon)
		    		.setPrefix(ChatColor.DARK_GRAY+"["+ChatColor.RESET+kingdomNAAM+ChatColor.DARK_GRAY+"]"+ChatColor.GOLD+"Hertog"+ChatColor.RESET+" "+ChatColor.RESET, "world_the_end");
		    		
		    		// A Hertog gains only the inv and addtitle nodes, so they can invite and grant
		    		// titles but cannot kick, set the home or name another Hertog.
		    		PermissionsEx.getUser(persoon).addPermission(invPerm);
		    		PermissionsEx.getUser(persoon).addPermission(addtitlePerm);

					getConfig().set("UserList."+persoon2+".Title", title);
			    	saveConfig();
			    	
			    	playerFound = true;
					break;
				}
			}
			if(!playerFound)
			{
				player.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" Make sure that: "+persoon2+" is online!");
			}
				return true;
			}
	    }
	    else if (args.length == 2 && args[0].equalsIgnoreCase("kick"))
	    {
	    	// Only holders of the kick node, which create grants, may remove members.
	    	if(!player.hasPermission("T1mINCkingdom.kick"))
			{
	    		player.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" You must be king to use this!");
	    	}
			else
			{
	    		String kingdomNAAM2 = getConfig().getString("UserList."+sender.getName()+".KingdomName");
    			Player target = Bukkit.getPlayer(args[1]);
  				// Unlike addtitle, a target that cannot be found gets the same "not in your
  				// kingdom" reply here, so the target must be online to be kicked.
  				if(target == null || !target.hasPermission("T1mINCkingdom.addtitle."+kingdomNAAM2))
  				{
  					player.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" He is not in your kingdom!");
  				}
  				else
  				{
			String invPerm = "T1mINCkingdom.inv";
	    	String addtitlePerm = "T1mINCkingdom.addtitle";
	    	String addhertogPerm = "T1mINCkingdom.addhertog";
	    	String sethomePerm = "T1mINCkingdom.sethome";
	    	String homePerm = "T1mINCkingdom.home";
					// The kingdom comes from the kicker's entry, so the node removed below is the
					// same kingdom node that the check above required.
					String kingdomNAAM = getConfig().getString("UserList."+sender.getName()+".KingdomName");
					String kingdomPerm = "T1mINCkingdom.addtitle." + kingdomNAAM;
	      	
	    	Player tplayer = Bukkit.getPlayer(args[1]);
	    	String tplayer2 = args[1];
	    	
	    		// Prefixes are cleared in each world by setting them to a lone reset code.
	    		PermissionsEx.getUser(tplayer2)
		    	.setPrefix(ChatColor.RESET+"", "world");
		    	PermissionsEx.getUser(tplayer2)
		    	.setPrefix(ChatColor.RESET+"", "world_nether");
		    	PermissionsEx.getUser(tplayer2)
		    	.setPrefix(ChatColor.RESET+"", "world_the_end");
		    		
	    		// Removes from the target the six nodes named above, addressing the PermissionsEx
	    		// user by name.
	    		PermissionsEx.getUser(tplayer2).removePermission(invPerm);
	    		PermissionsEx.getUser(tplayer2).removePermission(addtitlePerm);
	    		PermissionsEx.getUser(tplayer2).removePermission(addhertogPerm);
	    		PermissionsEx.getUser(tplayer2).removePermission(sethomePerm);
	    		PermissionsEx.getUser(tplayer2).removePermission(homePerm);
	    		PermissionsEx.getUser(tplayer2).removePermission(kingdomPerm);
	    		
	    		player.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" You kicked "+tplayer2+" from kingdom!");
	    		tplayer.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" You are kicked from kingdom!");
	    		//***Toevoegen***//
	    		getConfig().set("UserList."+tplayer2+".KingdomName", "None");
	    		getConfig().set("UserList."+tplayer2+".Title", "None");
		    	saveConfig();
	    	}
			}
		}
	    else if (args[0].equalsIgnoreCase("leave"))
	    {
	    	String name = player.getName();
	    	String invPerm = "T1mINCkingdom.inv";
	    	String addtitlePerm = "T1mINCkingdom.addtitle";
	    	String addhertogPerm = "T1mINCkingdom.addhertog";
	    	String sethomePerm = "T1mINCkingdom.sethome";
	    	String homePerm = "T1mINCkingdom.home";
	    	String kickPerm = "T1mINCkingdom.kick";
			String kingdomNAAM = getConfig().getString("UserList."+sender.getName()+".KingdomName");
			String kingdomPerm = "T1mINCkingdom.addtitle." + kingdomNAAM;
	    	
			// Clears the prefixes in all three worlds and removes every node the plugin grants,
			// whatever rank the player held.
			PermissionsEx.getUser(player)
	    	.setPrefix(ChatColor.RESET+"", "world");
	    	PermissionsEx.getUser(player)
	    	.setPrefix(ChatColor.RESET+"", "world_nether");
	    	PermissionsEx.getUser(player)
	    	.setPrefix(ChatColor.RESET+"", "world_the_end");
	    		
			PermissionsEx.getUser(player).removePermission(invPerm);
			PermissionsEx.getUser(player).removePermission(addtitlePerm);
			PermissionsEx.getUser(player).removePermission(addhertogPerm);
			PermissionsEx.getUser(player).removePermission(sethomePerm);
			PermissionsEx.getUser(player).removePermission(homePerm);
			PermissionsEx.getUser(player).removePermission(kingdomPerm);
			PermissionsEx.getUser(player).removePermission(kickPerm);
	    		
	    	player.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" You left your kingdom!");
	    	//***Toevoegen***//
	    	getConfig().set("UserList."+name+".KingdomName", "None");
	        getConfig().set("UserList."+name+".Title", "None");
	    	saveConfig();
		}
	    else if (args.length == 1 && args[0].equalsIgnoreCase("sethome"))
	    {
	    	// Only holders of the sethome node, which create grants, may set the home.
	    	if(player.hasPermission("T1mINCkingdom.sethome"))
			{
	    	if (sender instanceof Player)
	    	{
	    		// Block coordinates are the floor of the position; standing at x = -10.7 stores
	    		// -11.
	    		int x = player.getLocation().getBlockX();
	    		int y = player.getLocation().getBlockY();
	    		int z = player.getLocation().getBlockZ();
	    		String worldname = player.getWorld().getName();
				// The home is stored under the setter's kingdom taken from UserList, replacing the
				// empty strings written at create.
				String kingdomNAAM = getConfig().getString("UserList."+sender.getName()+".KingdomName");
				getConfig().set("KingdomList."+kingdomNAAM+".Home.x", x);
  				getConfig().set("KingdomList."+kingdomNAAM+".Home.y", y);
  				getConfig().set("KingdomList."+kingdomNAAM+".Home.z", z);
  				getConfig().set("KingdomList."+kingdomNAAM+".Home.world", worldname);
  				saveConfig();
    			player.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" Your kingdom home has been set!");
  			}
    	else
      	{
    		player.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" You are not a Player!");
      	}
			}
	    	else
			{
	    		player.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" Only king can set your Kingdom home!");
			}
		}
	    else if (args.length == 1 && args[0].equalsIgnoreCase("home"))
	    {
	    	// The home node is granted at both create and join, so every member can teleport.
	    	if(player.hasPermission("T1mINCkingdom.home"))
			{

			String kingdomNAAM = getConfig().getString("UserList."+sender.getName()+".KingdomName");
			
			
  			// getInt yields 0 for a missing or non-numeric value, such as the empty strings
  			// written at create.
  			int x = this.getConfig().getInt("KingdomList."+kingdomNAAM+".Home.x");
  			int y = this.getConfig().getInt("KingdomList."+kingdomNAAM+".Home.y");
  			int z = this.getConfig().getInt("KingdomList."+kingdomNAAM+".Home.z");
  			
  			String worldname = getConfig().getString("KingdomList."+kingdomNAAM+".Home.world"); 
  			
            // A home that was never set holds an empty world name, which matches no loaded world.
            // Returning false hands the command back to Bukkit as not handled.
            if (getServer().getWorld(worldname) == null)
            {
                player.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" You kingdom home is not set! Ask your King.");
                return false;
             }
            
            World world = this.getServer().getWorld(worldname);
            
            // Integer coordinates put the player on the block's corner; a home of -11/64/5 becomes
            // -11.0, 64.0, 5.0.
            Location l = new Location(world, x, y, z);
            
            if (sender instanceof Player) 
            {
                player.teleport(l);
                player.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" You are Teleport to your kingdom home!");
            }
			
			}
			else
			{
				player.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" You are not in a kingdom!");
			}
		}
	    // Every handled branch ends here, and so do argument patterns that no branch matches,
	    // which get no reply.
	    return true;
    }
    //***Join bericht***//
    @EventHandler
    public void OnJoin(PlayerJoinEvent event)
    {
    	Player player = event.getPlayer();
    	// This is null for players never recorded in UserList. After leave or kick it is "None",
    	// so the subtitle then reads "Your Kingdom: None!".
    	String kingdomNAAM = getConfig().getString("UserList."+player.getName()+".KingdomName");
    	// The main title shows Settings.Title between two pairs of MAGIC-formatted "ii"
    	// characters, which render as scrambled text.
    	String serverTitle = getConfig().getString("Settings.Title");
    	String name = player.getName();
    	
    	if(kingdomNAAM != null)
    	{
    	player.sendTitle(ChatColor.DARK_GRAY+""+ChatColor.MAGIC+"ii"+ChatColor.GOLD+""+ChatColor.BOLD+""+serverTitle+""+ChatColor.DARK_GRAY+""+ChatColor.MAGIC+"ii","Welcome: "+name+" Your Kingdom: "+kingdomNAAM+"!");
    	}
    	else
    	{
    		player.sendTitle(ChatColor.DARK_GRAY+""+ChatColor.MAGIC+"ii"+ChatColor.GOLD+""+ChatColor.BOLD+""+serverTitle+""+ChatColor.DARK_GRAY+""+ChatColor.MAGIC+"ii","Welcome: "+name+"!");
    	}
    }
    
    //***Sla mensen uit je kingdom***//
    @EventHandler
    public void hit(EntityDamageByEntityEvent event)
    {
  	  Entity target = event.getEntity();
  	  Entity damager = event.getDamager();
  	  
  	  if (target instanceof Player && damager instanceof Player) 
  	  {
		  Player player = (Player)damager;
		  Player tplayer =(Player) target;
		  
		  // Both kingdom names are read from UserList, so this handler ignores the PermissionsEx
		  // nodes that the commands use for membership.
		  String kingdomNAAM = getConfig().getString("UserList."+player.getName()+".KingdomName");
		  String kingdomNAAM2 = getConfig().getString("UserList."+tplayer.getName()+".KingdomName");
		  
		  // Damage is cancelled only when the attacker's kingdom is a real name equal to the
		  // target's, e.g. both "Rome". An attacker with null or "None" can hit anyone, and
		  // Objects.equals copes with a target that has no entry.
		  if(kingdomNAAM != null && !kingdomNAAM.equals("None") && Objects.equals(kingdomNAAM, kingdomNAAM2)){
			  player.sendMessage(ChatColor.GOLD+""+ChatColor.BOLD+"Kingdom:"+ChatColor.RESET+" He is in your kingdom! you can not damage him!");
			  // The damage is set to zero but the event is not cancelled, so other listeners still
			  // receive it.
			  event.setDamage(0.0);
		  	  }
  	  	}
  	  }
    }
