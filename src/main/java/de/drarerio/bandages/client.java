/*
 * Plugin entry point. onEnable stores the instance and the logger used by the static helpers,
 * registers the three permissions and the click listener, loads the config, and then builds the
 * bandage recipe from it. The bd command replies to players only, with version and license lines.
 * p, error and debug log through the logger set in onEnable, so they must not run before it.
 */
package de.drarerio.bandages;

import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class client extends JavaPlugin {
	
	/* global constants */
	public static final String NAME = "Bandages";
	public static final String VERSION = "1.0.3";
	public static final String HEADER = "[" + NAME + "]";
	public static final String HEADERC = ChatColor.GOLD + HEADER + ChatColor.WHITE;
	public static final String HEADERCE = HEADERC + ChatColor.RED + " ERROR: " + ChatColor.GRAY + ChatColor.ITALIC;
	/**
	 * These paths are relative to the process working directory; CPATH is the config file inside
	 * the plugin folder.
	 */
	public static final String S = System.getProperty("file.separator");
	public static final String MAINPATH = "plugins" + S + NAME + S;
	public static final String CPATH = MAINPATH + "config.properties";
	/* --------------------------------* */

	private static Logger logger;
	private static client inst;
	
	private static boolean apiinit = true;
	
	/* Permission nodes */
	public static final Permission perm_use_self = new Permission("bd.use.self");
	public static final Permission perm_use_other = new Permission("bd.use.other");
	public static final Permission perm_potionreset = new Permission("bd.resetpotion");
	/* -------------------------------------------------------------------------------- */


	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		try {
			// A console sender gets an error logged on the server, and returning true keeps the
			// server from showing the usage text.
			if (!(sender instanceof Player)) {
				error("Command can only be used ingame");
				return true;
			}

			Player p = (Player) sender;

			if (cmd.getName().equalsIgnoreCase("bd")) {
				util.sendMsg(p, "v" + VERSION + " by " + ChatColor.RED + "PluginAuthor" + ChatColor.WHITE + ChatColor.ITALIC + " (This is a public plugin)");
				util.sendMsg(p, "Plugin is licensed for non-commercial use");
				return util.sendMsg(p, ChatColor.DARK_GREEN + "http://www.plugin-author.example");
			}
		} catch (Exception e) {

			// Any exception during command handling is reported through util.brMsg and its stack
			// trace is printed. Returning true suppresses the usage text.
			util.brMsg(ChatColor.DARK_RED
					+ "An unexpected error occured. Please see log for details and restart server.");
			util.brMsg(ChatColor.DARK_RED + "Caused by: Thread 'CommandHandler' E:'" + e.getMessage() + "'");
			e.printStackTrace();

			return true;
		}
		// Commands other than bd reach this return false, which the server treats as a usage
		// error.
		return false;
	}

	@Override
	public void onEnable() {
		inst = this;
		logger = Logger.getLogger("Minecraft");
		
		PluginManager pm = Bukkit.getPluginManager();
		pm.addPermission(perm_use_self);
		pm.addPermission(perm_use_other);
		pm.addPermission(perm_potionreset);
		pm.registerEvents(new PlayerListener(), this); // register Listener
		
		// The config must load before registerRecipes runs, because the recipe reads ITEM_NAME,
		// ITEM_LORE_LIST and HEALTH_AMOUNT.
		configHandler.onStatup(); // startup configHandler to make sure that config is present
		registerRecipes();

		if(apiinit) p("All API-hooks initialized"); else p("Failed initializing at least one API-hook. Check log for further info");
		p("Initialized");
	}
	
	private static void registerRecipes() {
		
		ItemStack result = new ItemStack(Material.PAPER);
		ItemMeta meta = result.getItemMeta();
		ArrayList<String> desc = new ArrayList<String>() {
			{
				for(String s : configHandler.ITEM_LORE_LIST) {
					
					// Health is shown in hearts of two points each, so the default HEALTH_AMOUNT
					// of 10 is written as 5.0.
					add(util.replaceArgs(s, new String[]{"%AMOUNT%"}, new String[]{String.valueOf((float) configHandler.HEALTH_AMOUNT / 2)}));
				}
			}
		};
		
		meta.setLore(desc);
		meta.setDisplayName(configHandler.ITEM_NAME);
		result.setItemMeta(meta);
		ShapelessRecipe rec = new ShapelessRecipe(result) {
			{
				
				// Four pieces of paper in any arrangement craft one bandage. The result is later
				// recognized only by its display name.
				addIngredient(4, Material.PAPER);
			}
		};
		Bukkit.addRecipe(rec);
		p(NAME + " recipe was registered");
	}
	
	/**
	 * Schedules r on the main server thread with no delay. It needs inst, so it works only after
	 * onEnable has run.
	 */
	public static void sync(Runnable r) {
		
		Bukkit.getScheduler().scheduleSyncDelayedTask(inst, r);
	}
	
	public static client getInstance() {
		return inst;
	}

	@Override
	public void onDisable() {
		p("disabled");
	}
	
	/* logger issues */
	public static void p(String s) {
		logger.info(HEADER + " " + s);
	}
	public static void error(String error) {
		logger.info(HEADER + " [ERROR] " + error);
	}
	public static void debug(String debugs) {
		// DEBUG comes from the config, so debug lines appear only once loadConfig has set it to
		// true.
		if(configHandler.DEBUG){
			logger.info(HEADER + " [DEBUG] " + debugs);
		}
	}
	/* ----------------* */
}
