/* Stand-in for a Minecraft server, which no registry here serves: the host's part, in memory. */
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The server with its one world "world", its plugin manager and its scheduler. It loads the plugin
 * that plugin.yml names, as a server does.
 */
public class StandInServer implements Server, World, PluginManager, BukkitScheduler {
	public final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();
	public final Map<String, Permission> permissions = new HashMap<String, Permission>();
	/** Block type ids by "x,y,z"; air where none is set. */
	public final Map<String, Integer> blocks = new HashMap<String, Integer>();
	public final List<Recipe> recipes = new ArrayList<Recipe>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	/** plugin.yml's commands with their usage. */
	private final Map<String, String> usages = new HashMap<String, String>();
	private JavaPlugin plugin;
	public final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println(message);
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};

	/** Hands itself to Bukkit, reads plugin.yml, creates its main class and enables it. */
	public JavaPlugin start() throws Exception {
		Bukkit.setServer(this);
		String main = null, command = null;
		boolean commands = false;
		BufferedReader r = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/plugin.yml"), "UTF-8"));
		for(String l; (l = r.readLine()) != null;) {
			String[] kv = l.trim().split(":\\s*", 2);
			if(!l.startsWith(" ")) {
				commands = kv[0].equals("commands");
				if(kv[0].equals("main"))
					main = kv[1];
			}else if(commands && !l.startsWith("   "))
				usages.put(command = kv[0], "");
			else if(commands && kv[0].equals("usage"))
				usages.put(command, kv[1]);
		}
		r.close();
		plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		return plugin;
	}

	public void stop() {
		plugin.onDisable();
	}

	public StandInPlayer join(String name, String... nodes) {
		StandInPlayer p = new StandInPlayer(name, new Location(this, 0, 64, 0), nodes);
		players.put(name, p);
		return p;
	}

	/** Calls each @EventHandler method whose parameter is the event's class. */
	public void callEvent(Object event) throws Exception {
		for(Listener l : listeners) {
			for(Method m : l.getClass().getMethods()) {
				if(m.isAnnotationPresent(EventHandler.class) && Arrays.equals(m.getParameterTypes(), new Class<?>[]{event.getClass()}))
					m.invoke(l, event);
			}
		}
	}

	/** A declared label goes to the plugin, whose false sends the usage; any other is unknown. */
	public void command(CommandSender sender, String label, String... args) {
		String usage = usages.get(label);
		if(usage == null)
			sender.sendMessage("Unknown command");
		else if(!plugin.onCommand(sender, new Command(label) {}, label, args))
			sender.sendMessage(usage.replace("<command>", label));
	}

	/** Crafts the first shapeless recipe whose ingredients the player holds; false when none. */
	public boolean craft(StandInPlayer p) {
		for(Recipe r : recipes) {
			ItemStack[] c = p.getInventory().getContents();
			int[] left = new int[c.length];
			for(int i = 0; i < c.length; i++)
				left[i] = c[i] == null ? 0 : c[i].getAmount();
			boolean all = true;
			for(ItemStack n : ((ShapelessRecipe) r).getIngredientList()) {
				int i = 0;
				while(i < c.length && (left[i] == 0 || !c[i].isSimilar(n)))
					i++;
				if(i == c.length)
					all = false;
				else
					left[i]--;
			}
			if(all) {
				for(int i = 0; i < c.length; i++) {
					if(c[i] != null)
						c[i].setAmount(left[i]);
				}
				p.getInventory().addItem(r.getResult());
				return true;
			}
		}
		return false;
	}

	/** Runs the tasks queued until now: one server tick. */
	public void runTasks() {
		List<Runnable> now = new ArrayList<Runnable>(tasks);
		tasks.clear();
		for(Runnable t : now)
			t.run();
	}

	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
		tasks.add(task);
		return tasks.size();
	}

	@Override
	public void addPermission(Permission perm) {
		permissions.put(perm.getName(), perm);
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	@Override
	public World getWorld(String name) {
		return name.equals(getName()) ? this : null;
	}

	@Override
	public String getName() {
		return "world";
	}

	@Override
	public List<Entity> getEntities() {
		return new ArrayList<Entity>(players.values());
	}

	@Override
	public Block getBlockAt(Location l) {
		final Integer id = blocks.get(l.getBlockX() + "," + l.getBlockY() + "," + l.getBlockZ());
		return new Block() {
			@Override
			public int getTypeId() {
				return id == null ? 0 : id;
			}
		};
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public boolean addRecipe(Recipe recipe) {
		recipes.add(recipe);
		return true;
	}

	@Override
	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}
}
