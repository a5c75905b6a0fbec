/*
 * Exercises the plugin's helper classes directly against one StandInServer started once for the
 * whole class, since some helpers reach players, worlds and the plugin through it. Each test calls
 * a group of helpers and checks results with JUnit assertions: property files, serialization,
 * sorting, timing, text parsing, messaging, inventory transfers and location arithmetic. The file
 * tests write fixed names in the working directory, so a run leaves helpers.properties and
 * helpers.ser behind.
 */
package de.drarerio.bandages;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;
import org.junit.BeforeClass;
import org.junit.Test;

import de.drarerio.bandages.Serilizer.SerializeException;
import standin.StandInPlayer;
import standin.StandInServer;

/** Jobs 8 to 15: the helpers, with the plugin enabled, since they log through it. */
public class HelpersTest {
	/**
	 * Shared by every test, so players joined in one test stay online in the others.
	 */
	static StandInServer server;

	@BeforeClass
	public static void start() throws Exception {
		server = new StandInServer();
		server.start();
	}

	@Test
	public void putPropertyAddsReplacesAndRemovesAndReadFileReadsThem() {
		String path = "helpers.properties";
		// Deleting first makes each run start from an empty file, so keys from an earlier run
		// can't change the results.
		new File(path).delete();
		configHandler.putProperty(new PhantomProperty("a", "1"), path, false);
		configHandler.putProperty(new PhantomProperty("b", "2"), path, false);
		// Writing "A" replaces "a": the assertions expect keys to match regardless of case, with
		// the last write's spelling and value kept.
		configHandler.putProperty(new PhantomProperty("A", "3"), path, false);
		PropertyHelper h = new PropertyHelper(configHandler.readFile(path));
		assertNull(h.get("a"));
		assertEquals("3", h.get("A"));
		assertEquals("2", h.get("b"));
		// With the last argument true and a null value, the key is expected to vanish from the
		// file rather than be written empty.
		configHandler.putProperty(new PhantomProperty("b", null), path, true);
		assertNull(new PropertyHelper(configHandler.readFile(path)).get("b"));
		// A file that does not exist reads as null, not as an empty list.
		assertNull(configHandler.readFile("missing.properties"));
	}

	@Test
	public void serilizerSavesAndLoadsBackAndRaisesOnFailure() throws Exception {
		Serilizer<ArrayList<String>> s = new Serilizer<ArrayList<String>>();
		ArrayList<String> v = new ArrayList<String>(Arrays.asList("a", "b"));
		s.save(v, "helpers.ser");
		assertEquals(v, s.load("helpers.ser"));
		try {
			// The list itself is serializable but its element is not; the expected message names
			// the list's class, not the element's.
			s.save(new ArrayList<Object>(Arrays.asList(new Object())), "helpers.ser");
			fail("not serializable");
		} catch(SerializeException e) {
			assertEquals("Given type 'java.util.ArrayList' is not serializable", e.getMessage());
		}
		try {
			// A missing file is expected to raise SerializeException as well.
			s.load("missing.ser");
			fail("missing file");
		} catch(SerializeException expected) {
		}
	}

	/**
	 * Minimal SortItem whose sort key is the value given at construction.
	 */
	static class Item extends Sort.SortItem {
		final double v;

		Item(double v) {
			this.v = v;
		}

		@Override
		public double getRelatedValue() {
			return v;
		}
	}

	/**
	 * Unwraps items to their values so a whole order compares in one assertEquals.
	 */
	static List<Double> values(List<Item> l) {
		List<Double> r = new ArrayList<Double>();
		for(Item i : l)
			r.add(i.v);
		return r;
	}

	static ArrayList<Item> items(double... v) {
		ArrayList<Item> l = new ArrayList<Item>();
		for(double d : v)
			l.add(new Item(d));
		return l;
	}

	@Test
	public void sortOrdersAscendingAndDescending() {
		// Covers a negative, zero and a duplicate 2.0, both copies of which must survive the sort.
		assertEquals(Arrays.asList(-1.0, 0.0, 1.0, 2.0, 2.0, 4.0, 6.0), values(Sort.sort(items(1, 2, 4, -1, 6, 2, 0), Sort.SortMode.ASCENDING)));
		assertEquals(Arrays.asList(6.0, 3.0, 1.0), values(Sort.sort(items(3, 1, 6), Sort.SortMode.DESCENDING)));
		// invert reverses the given order, [1, 2] becoming [2, 1].
		assertEquals(Arrays.asList(2.0, 1.0), values(Sort.invert(items(1, 2))));
		// An empty list sorts to an empty list.
		assertTrue(Sort.sort(items(), Sort.SortMode.DESCENDING).isEmpty());
	}

	@Test
	public void stopWatchMeasuresAndFormats() {
		StopWatch w = new StopWatch();
		// Moving the start back 5000 ms fakes elapsed time without sleeping.
		w.start -= 5000;
		assertTrue(w.getEllapsedTime() >= 5000);
		w.reset();
		// reset moves the start to now, so the elapsed time drops back below 5000.
		assertTrue(w.getEllapsedTime() < 5000);
		// 125999 ms is 125 whole seconds, 2 minutes and 5 seconds; the 999 ms remainder is
		// dropped.
		assertEquals("2 minutes, 5 seconds", w.toString(125999));
		// 90000000 ms is exactly 25 hours, and 1 whole day once the extra hour is truncated.
		assertEquals(25, StopWatch.toHours(90000000));
		assertEquals(1, StopWatch.toDays(90000000));
	}

	@Test
	public void textHelpers() {
		// "ON" is accepted as true while "yes" is not.
		assertTrue(util.toBoolean("ON"));
		assertFalse(util.toBoolean("yes"));
		// $ before a colour code becomes §, but $z is left as it is.
		assertEquals("\u00A7aA$z", util.parseColors("$aA$z"));
		assertEquals(Arrays.asList("a", "b"), util.parseList("a;b", ";"));
		// Three comma-separated entries give two stacks; the first, 339.4, is id 339 with amount
		// 4.
		ArrayList<ItemStack> l = util.parseItemList("339.4,1,5.2");
		assertEquals(2, l.size());
		assertEquals(339, l.get(0).getTypeId());
		assertEquals(4, l.get(0).getAmount());
		assertEquals("x1y2", util.replaceArgs("x%A%y%B%", new String[]{"%A%", "%B%"}, new String[]{"1", "2"}));
		// normalize capitalises the first letter and adds a period only when one is missing, as
		// the "hi." case shows.
		assertEquals("Hello.", util.normalize("hello"));
		assertEquals("Hi.", util.normalize("hi."));
		// The first letter is raised and the inner capital L is kept.
		assertEquals("HeLlo", util.toNormalizedMsg("heLlo"));
		assertEquals(2, util.getNumberOfCapslocked("ABcd"));
		// 2 capitals in 4 letters is 50 percent.
		assertEquals(50f, util.getPercCaps("ABcd"), 0f);
		ArrayList<String> m = new ArrayList<String>(Arrays.asList("a", "b"));
		// merge ends every entry with a semicolon, the last one included, and unmerge reads that
		// back to an equal list.
		assertEquals("a;b;", util.merge(m));
		assertEquals(m, util.unmerge(util.merge(m)));
	}

	@Test
	public void messageHelpers() {
		StandInPlayer a = server.join("A"), b = server.join("B");
		util.sendMsg(a, "hi");
		// With false the message is not delivered, as the expected list below lacks "hidden".
		util.sendMsg(a, "hidden", false);
		// With true it is sent without the header but still capitalised.
		util.sendMsg(a, "bare", true);
		util.sendErrorMsg(a, "bad");
		util.brMsg("news");
		// Headered messages are capitalised and joined to the header by one space; errors use
		// HEADERCE, and the broadcast reaches both players.
		assertEquals(Arrays.asList(client.HEADERC + " Hi", "Bare", client.HEADERCE + " Bad", client.HEADERC + " News"), a.messages);
		assertEquals(Arrays.asList(client.HEADERC + " News"), b.messages);
		assertEquals(ChatColor.YELLOW + "a", util.getDedicatedString("a"));
		assertEquals(ChatColor.DARK_GRAY + "z", util.getDedicatedString("z"));
	}

	@Test
	public void inventoryHelpers() {
		StandInPlayer p = server.join("I");
		assertTrue(util.playerInvIsEmpty(p));
		assertEquals(0, util.transferInside(p, 339, 0, 10));
		assertFalse(util.playerInvIsEmpty(p));
		// Taking 11 of 10 fails and takes nothing, as the clear below shows: 10 - 3 = 7 remain.
		assertFalse(util.transferOutside(p, 339, 0, 11));
		assertTrue(util.transferOutside(p, 339, 0, 3));
		assertEquals(7, p.getInventory().clear(339, 0));
		assertEquals(1, util.transferInside(p, 1, 0, 64 * 37));
		assertArrayEquals(new int[]{6, 2}, util.getAlternative(18, 2));
		assertArrayEquals(new int[]{5, 1}, util.getAlternative(5, 1));
	}

	@Test
	public void placeHelpers() {
		Location o = new Location(server, 100.5, 64, 0.5); // away from where players join
		StandInPlayer near = server.join("N"), far = server.join("F");
		near.location = new Location(server, 102, 64, 0.5);
		far.location = new Location(server, 110, 64, 0);
		// near is 1.5 blocks from o, within range 3; far is about 9.5 away and is left out.
		assertEquals(Arrays.asList((Entity) near), util.getEntitiesInRange(3, o));
		// The expected codes: 0 for a target at larger z, 2 for smaller z, 3 for larger x, 1 for
		// the origin itself.
		assertEquals(0, util.calcDirection(o, new Location(server, 101, 64, 5)));
		assertEquals(2, util.calcDirection(o, new Location(server, 101, 64, -5)));
		assertEquals(3, util.calcDirection(o, new Location(server, 105, 64, 0)));
		assertEquals(1, util.calcDirection(o, o));
		// translate returns a new location: here x drops by 3 to 97.5 while o keeps 100.5.
		Location t = util.translate(o, 1, 3);
		assertEquals(97.5, t.getX(), 0);
		assertEquals(100.5, o.getX(), 0);
		// The string holds the world name and block coordinates, so 97.5 and 0.5 floor to 97 and
		// 0.
		assertEquals("world,97,64,0", util.locToString(t));
		assertTrue(util.same(new Location(server, 97, 64, 0), util.stringToLoc("world,97,64,0")));
		// The world name resolves back to the server, which serves as the world here.
		assertSame(server, util.stringToLoc("world,1,2,3").getWorld());
		// Block 100,60,0 lies 4 below o's block 100,64,0, so the downward search finds it.
		server.blocks.put("100,60,0", 1);
		assertEquals(1, util.getFirstBlockDown(o).getTypeId());
		// With no stored block below 9,64,9 the search yields null.
		assertNull(util.getFirstBlockDown(new Location(server, 9, 64, 9)));
		// cut clamps into the range with the upper bound given first: 25 becomes 20 and -1 becomes
		// 0.
		assertEquals(20, util.cut(25, 20, 0), 0);
		assertEquals(0, util.cut(-1, 20, 0), 0);
		// The upper bound 20 itself counts as inside; 21 does not.
		assertTrue(util.insideBounds(20, 20, 0));
		assertFalse(util.insideBounds(21, 20, 0));
		// Twenty draws check that myRandom(1, 2) stays within 1 to 2, both ends included.
		for(int i = 0; i < 20; i++)
			assertTrue(util.insideBounds(util.myRandom(1, 2), 2, 1));
	}
}
