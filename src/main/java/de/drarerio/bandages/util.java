/*
 * Static helpers for a Bukkit plugin. They parse config strings (booleans, colour codes, delimited
 * lists, item lists, locations), format and send headed chat messages, move items into and out of
 * player inventories, and compute locations and directions. Both sendMsg overloads, sendErrorMsg
 * and brMsg format text through toNormalizedMsg. calcDirection and translate share the direction
 * codes 0 to 3. merge/unmerge and locToString/stringToLoc are paired string formats.
 */
package de.drarerio.bandages;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class util {
	/**
	 * Returns true only for "true" or "on", ignoring case; any other text, such as "yes", gives
	 * false.
	 */
	public static boolean toBoolean(String s) {
		if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("on")) {
			return true;
		} else {
			return false;
		}
	}

	public static String parseColors(String raw) {
		// '$' is used as the colour prefix, so "$cHi" becomes a red "Hi".
		return ChatColor.translateAlternateColorCodes('$', raw);
	}

	public static ArrayList<String> parseList(String s, String cuttoken) {
		ArrayList<String> l = new ArrayList<String>();
		// cuttoken is a regular expression, so a caller passing "." or "|" must escape it.
		String[] parts = s.split(cuttoken);
		for (String part : parts) {
			l.add(part);
		}
		return l;
	}

	/**
	 * Format : ID.AMOUNT,...
	 */
	public static ArrayList<ItemStack> parseItemList(String list) {
		ArrayList<ItemStack> temp = new ArrayList<ItemStack>();
		// Each comma-separated element is split on the dot into id and amount, so "5.10,3.2" gives
		// id 5 times 10 and id 3 times 2. Elements that do not have exactly two parts, such as "5"
		// or "5.2.1", are skipped, while a non-numeric part makes parseInt throw.
		String[] elements = list.split("\\,");
		for (int i = 0; i < elements.length; i++) {
			String[] parts = elements[i].split("\\.");
			if (parts.length == 2) {
				@SuppressWarnings("deprecation")
				ItemStack stack = new ItemStack(Integer.parseInt(parts[0]),
						Integer.parseInt(parts[1]));
				temp.add(stack);
			}
		}
		return temp;
	}

	/**
	 * args and val are paired by index, so val must be at least as long as args. Replacements run
	 * in order, so text inserted earlier can be matched by a later arg.
	 */
	public static String replaceArgs(String raw, String[] args, String[] val) {
		int valIndex = 0;
		for (String arg : args) {
			raw = raw.replace(arg, val[valIndex]);
			valIndex++;
		}
		return raw;
	}

	public static boolean transferOutside(Player p, int id, int meta, int amount) {
		PlayerInventory inv = p.getInventory();
		// check what it has
		int ok = 0;
		// Counts matching id and data byte across all slots before changing anything, so the
		// inventory is left untouched when the player holds too few.
		for (ItemStack s : inv.getContents()) {
			if (s != null) {
				if ((s.getTypeId() == id)
						&& (s.getData().getData() == meta)) {
					ok += s.getAmount();
				}
			}
		}
		client.debug("Found " + ok + " items");
		if (ok >= amount) {
			// clear removes every matching item and returns how many it removed; the surplus is
			// then added back one at a time. With 10 held and 3 requested, 10 are cleared and 7
			// re-added.
			int cleared = inv.clear(id, meta);
			for (int i = 0; i < (cleared - amount); i++) {
				ItemStack s = new ItemStack(id, 1);
				s.getData().setData((byte) meta);
				inv.addItem(s);
			}
			p.updateInventory();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @return the number of stacks that couldnt be added to the inventory
	 */
	public static int transferInside(Player p, int id, int meta, int amount) {
		ItemStack s = new ItemStack(id, amount);
		s.getData().setData((byte) meta);
		p.updateInventory();
		// addItem returns a map of leftovers, so its size is the number of stacks that did not
		// fit, or 0 if everything fit.
		return p.getInventory().addItem(s).size();
	}

	public static synchronized void brMsg(String msg) {
		for (Player p : Bukkit.getOnlinePlayers()) {
			sendMsg(p, msg);
		}
	}

	public static ArrayList<Entity> getEntitiesInRange(double radius,
			Location loc) {
		ArrayList<Entity> ret = new ArrayList<Entity>();
		// Comparing squared distances avoids a square root per entity; the strict less-than
		// excludes entities exactly at the radius.
		double radiusSquared = radius * radius;

		List<Entity> entities = loc.getWorld().getEntities();
		for (Entity entity : entities) {
			if (entity.getLocation().distanceSquared(loc) < radiusSquared) {
				ret.add(entity);
			}
		}

		return ret;
	}

	/**
	 * Uppercases the first character and appends a period unless the text already ends with one,
	 * so "hi" becomes "Hi."; empty text is returned unchanged.
	 */
	public static String normalize(String msg) {
		char[] c = msg.toCharArray();
		String ret = "";
		boolean needtoadd = false;
		if (c.length > 0) {
			ret += String.valueOf(c[0]).toUpperCase();
			String last = String.valueOf(c[c.length - 1]);
			if (!last.equalsIgnoreCase(".")) {
				needtoadd = true;
			}
			for (int i = 1; i < c.length; i++) {
				ret += String.valueOf(c[i]);
			}
			if (needtoadd) {
				ret += ".";
			}
			return ret;
		} else {
			return msg;
		}
	}

	public static int myRandom(int low, int high) {
		// Makes high inclusive: with low 1 and high 3, Math.random() in [0,1) times 3 plus 1,
		// truncated, gives 1, 2 or 3.
		high++;
		return (int) ((Math.random() * (high - low)) + low);

	}

	public static boolean playerInvIsEmpty(Player p) {
		for (ItemStack item : p.getInventory().getContents()) {
			if (item != null && item.getType() != Material.AIR) {
				return false;
			}
		}
		// Armor slots are checked as well; a null slot and an AIR slot both count as empty.
		for (ItemStack item : p.getInventory().getArmorContents()) {
			if (item != null && item.getType() != Material.AIR) {
				return false;
			}
		}
		return true;
	}

	public static int getNumberOfCapslocked(String raw) {
		char[] c = raw.toCharArray();
		int counter = 0;
		for (int i = 0; i < c.length; i++) {
			if (Character.isLetter(c[i]) && Character.isUpperCase(c[i])) {
				counter++;
			}

		}
		return counter;
	}

	public static float getPercCaps(String raw) {
		// Divides by the full length, spaces and punctuation included, so "ABc d" gives 2/5*100 =
		// 40; an empty string gives NaN.
		float length = raw.length();
		float abs = getNumberOfCapslocked(raw);
		return (abs / length) * 100f;
	}

	/**
	 * Clamps in to the range [min, max]; note that max comes before min in the argument order.
	 */
	public static double cut(double in, double max, double min) {
		if (in > max) {
			return max;
		}
		if (in < min) {
			return min;
		}
		return in;
	}

	public static boolean insideBounds(double in, double max, double min) {
		if ((in <= max) && (in >= min)) {
			return true;
		} else {
			return false;
		}
	}

	// 0: +z
	// 1: -x
	// 2: -z
	// 3: +x
	public static int calcDirection(Location from, Location to) {
		// The axis with the larger shift wins, and ties go to x. For example, an x shift of 2 and
		// a z shift of -5 return 2 (-z).
		double shiftx = to.getX() - from.getX();
		double shiftz = to.getZ() - from.getZ();
		if (Math.abs(shiftz) > Math.abs(shiftx)) {
			if (shiftz > 0) {
				return 0;
			} else {
				return 2;
			}
		} else {
			if (shiftx > 0) {
				return 3;
			} else {
				return 1;
			}
		}
	}

	/**
	 * Uses the same direction codes as calcDirection; an unknown code returns the original object
	 * rather than a copy.
	 */
	public static Location translate(Location or, int dir, int steps) {
		if (dir == 0) {
			Location moved = or.clone();
			moved.setZ(or.getZ() + steps);
			return moved;
		}
		if (dir == 2) {
			Location moved = or.clone();
			moved.setZ(or.getZ() - steps);
			return moved;
		}
		if (dir == 3) {
			Location moved = or.clone();
			moved.setX(or.getX() + steps);
			return moved;
		}
		if (dir == 1) {
			Location moved = or.clone();
			moved.setX(or.getX() - steps);
			return moved;
		}
		return or;
	}

	public static String merge(ArrayList<String> l) {
		String r = "";
		for (String s : l) {
			// Every entry, the last included, is followed by ";", so ["a","b"] gives "a;b;".
			// unmerge drops the trailing empty piece because split discards trailing empty
			// strings.
			r += s + ";";
		}
		return r;
	}

	public static ArrayList<String> unmerge(String raw) {
		String[] parts = raw.split(";");
		ArrayList<String> r = new ArrayList<String>();
		for (String p : parts) {
			r.add(p);
		}
		return r;
	}

	public static String locToString(Location l) {
		if (l == null) {
			return "null";
		}
		// Writes block coordinates, so fractions, yaw and pitch are lost; stringToLoc reads this
		// world,x,y,z form back.
		return l.getWorld().getName() + "," + l.getBlockX() + ","
				+ l.getBlockY() + "," + l.getBlockZ();
	}

	public static Location stringToLoc(String s) {
		String[] parts = s.split("\\,");
		World w = Bukkit.getServer().getWorld(parts[0]);
		float x = Float.parseFloat(parts[1]);
		float y = Float.parseFloat(parts[2]);
		float z = Float.parseFloat(parts[3]);
		return new Location(w, x, y, z);
	}

	public static boolean insufPerms(Player p) {
		p.sendMessage(client.HEADERCE + " Insufficient Permissions :/");
		return true;
	}

	/**
	 * Sends a message with its first letter capitalized. ie "heLlo wORLd!" =>
	 * "HeLlo wORLd!"
	 * 
	 * @param p
	 *            The player you are sending the message to
	 * @param line
	 *            The raw line containing only the message. The header is
	 *            added automatically
	 * @return true
	 */
	public static boolean sendMsg(Player p, String line) {
		p.sendMessage(client.HEADERC + " " + toNormalizedMsg(line));
		return true;
	}

	/**
	 * Sends the message without header only if nat is true.
	 * 
	 * @return true
	 */
	public static boolean sendMsg(Player p, String line, boolean nat) {
		if (nat) {
			p.sendMessage(toNormalizedMsg(line));
		}
		return true;
	}

	public static boolean same(Location l1, Location l2) {
		// Compares the exact double coordinates and ignores the world.
		if ((l1.getX() == l2.getX()) && (l1.getY() == l2.getY())
				&& (l1.getZ() == l2.getZ())) {
			return true;
		} else {
			return false;
		}
	}

	public static String getDedicatedString(String playername) {
		boolean isonline = false;
		Player[] online = Bukkit.getOnlinePlayers();
		for (int i = 0; i < online.length; i++) {
			if (online[i].getName().equalsIgnoreCase(playername)) {
				isonline = true;
			}
		}
		if (isonline) {
			return ChatColor.YELLOW + playername;
		} else {
			return ChatColor.DARK_GRAY + playername;
		}
	}

	public static int[] getAlternative(int id, int meta) {
		if (id == 18) {
			return new int[] { 6, meta };
		} else {
			return new int[] { id, meta };
		}
	}

	public static Block getFirstBlockDown(Location l) {
		boolean ok = false;
		// Mutates the caller's Location: the search starts one block below it and moves down until
		// a block with a type id other than 0 is found. It returns null once y reaches 0 or below.
		l.setY(l.getY() - 1);
		do {
			if (l.getY() <= 0) {
				return null;
			}
			if (l.getBlock().getTypeId() != 0) {
				ok = true;
				return l.getBlock();
			}
			l.setY(l.getY() - 1);
		} while (!ok);
		return null;
	}

	public static boolean sendErrorMsg(Player p, String line) {
		p.sendMessage(client.HEADERCE + " " + toNormalizedMsg(line));
		return true;
	}

	public static String toNormalizedMsg(String raw) {
		char[] c = raw.toCharArray();
		String ret = "";
		// Unlike normalize, adds no period; only the first character is uppercased and the rest is
		// kept as is.
		ret += String.valueOf(c[0]).toUpperCase();
		for (int i = 1; i < c.length; i++) {
			ret += c[i];
		}
		return ret;
	}
}
