/* Stand-in for a Minecraft server, which no registry here serves: its console, one action a line. */
package standin;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;

import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** Starts the plugin, runs the actions read from standard input, and stops it at "stop" or the end. */
public class Main {
	/**
	 * Starts the server with the plugin, then reads standard input one line at a time, splits it
	 * on whitespace and lets run act on the first word. Unknown actions or players and thrown
	 * exceptions are printed, queued tasks run after each line, and the server stops at "stop" or
	 * end of input.
	 */
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		StandInServer server = new StandInServer();
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for(String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] a = line.trim().split("\\s+");
			if(a[0].isEmpty())
				continue;
			try {
				if(!run(server, a))
					System.out.println("Unknown action or player: " + line.trim());
			} catch(Exception e) {
				System.out.println("Failed: " + line.trim() + ": " + e);
			}
			server.runTasks();
		}
		server.stop();
	}

	private static boolean run(StandInServer s, String[] a) throws Exception {
		if(a[0].equals("join") && a.length > 1) {
			s.join(a[1], Arrays.copyOfRange(a, 2, a.length));
			return true;
		}
		StandInPlayer p = a.length > 1 ? s.players.get(a[1]) : null;
		if(a[0].equals("cmd") && a.length > 2 && (p != null || a[1].equals("console"))) {
			s.command(p != null ? p : s.console, a[2], Arrays.copyOfRange(a, 3, a.length));
			return true;
		}
		if(p == null)
			return false;
		if(a[0].equals("give") && a.length > 3)
			p.inventory.addItem(new ItemStack(Integer.parseInt(a[2]), Integer.parseInt(a[3])));
		else if(a[0].equals("hold") && a.length > 2)
			p.held = Integer.parseInt(a[2]);
		else if(a[0].equals("craft")) {
			if(!s.craft(p))
				System.out.println(p.getName() + " holds the ingredients of no recipe");
		}else if(a[0].equals("health") && a.length > 2)
			p.health = Integer.parseInt(a[2]);
		else if(a[0].equals("effect") && a.length > 2)
			p.effects.put(a[2], new PotionEffect(new PotionEffectType(a[2])));
		else if(a[0].equals("rightclick") && a.length > 2) {
			if(!s.players.containsKey(a[2]))
				return false;
			s.callEvent(new PlayerInteractEntityEvent(p, s.players.get(a[2])));
		}else if(a[0].equals("rightclick"))
			s.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR));
		else if(a[0].equals("leftclick"))
			s.callEvent(new PlayerInteractEvent(p, Action.LEFT_CLICK_AIR));
		else if(a[0].equals("show")) {
			System.out.println(p.getName() + ": health " + p.health + "/" + p.getMaxHealth() + ", effects " + p.effects.keySet());
			ItemStack[] c = p.inventory.getContents();
			for(int i = 0; i < c.length; i++) {
				if(c[i] == null)
					continue;
				ItemMeta m = c[i].getItemMeta();
				System.out.println("  slot " + i + ": id " + c[i].getTypeId() + " x" + c[i].getAmount()
						+ (m.hasDisplayName() ? ", " + m.getDisplayName() : "") + (m.getLore() != null ? ", lore " + m.getLore() : ""));
			}
		}else
			return false;
		return true;
	}
}
