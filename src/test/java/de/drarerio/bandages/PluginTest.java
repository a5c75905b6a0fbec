/*
 * Drives the whole plugin through StandInServer instances: the class start deletes the config so
 * the first server generates it, and each test then starts a fresh server that loads the written
 * file. A handler on the "Minecraft" logger collects every message into a shared list, so tests
 * assert on exact log lines. Helpers join players, craft bandages from paper and set health and
 * potion effects before events are fired through the server; assertions check health, inventory,
 * chat messages, log lines and listener callbacks.
 */
package de.drarerio.bandages;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInPlayer;
import standin.StandInServer;

/** Jobs 1 to 7 and 16: the plugin enabled by the stand-in server, as a server loads it. */
public class PluginTest {
	/**
	 * Filled by the handler below; cleared at each test's start so that the last entry is always
	 * from the current test.
	 */
	static final List<String> log = new ArrayList<String>();
	/**
	 * Keeps only the message text, so assertions compare formatted strings without level or time.
	 */
	static final Handler handler = new Handler() {
		@Override
		public void publish(LogRecord r) {
			log.add(r.getMessage());
		}

		@Override
		public void flush() {
		}

		@Override
		public void close() {
		}
	};
	/**
	 * Server from the first start, kept so one test can check the generated config and stop it.
	 */
	static StandInServer first;
	/**
	 * Snapshot of the log right after the first enable, taken before later starts clear the shared
	 * list.
	 */
	static List<String> firstLog;
	StandInServer server;
	JavaPlugin plugin;

	/** The first start, with no config file yet; each JVM gets fresh classes, as a server does. */
	@BeforeClass
	public static void firstStart() throws Exception {
		// Removing the config forces the generate path, producing the "Generated new config" line.
		new File(client.CPATH).delete();
		Logger.getLogger("Minecraft").addHandler(handler);
		first = new StandInServer();
		first.start();
		firstLog = new ArrayList<String>(log);
	}

	/** A later start, which loads the config file. */
	@Before
	public void start() throws Exception {
		log.clear();
		configHandler.ITEM_LORE_LIST.clear(); // a server starts the plugin with fresh classes
		server = new StandInServer();
		// The returned plugin is used for direct onCommand calls and for registering listeners.
		plugin = server.start();
	}

	/**
	 * Each of the n rounds adds 4 paper (id 339) and crafts once, giving n bandages.
	 */
	StandInPlayer withBandages(String name, int n, String... nodes) {
		StandInPlayer p = server.join(name, nodes);
		for(int i = 0; i < n; i++) {
			p.inventory.addItem(new ItemStack(339, 4));
			server.craft(p);
		}
		return p;
	}

	/**
	 * Sets health directly and adds each named effect, so heals start from a known state.
	 */
	static StandInPlayer hurt(StandInPlayer p, int health, String... effects) {
		p.health = health;
		for(String e : effects)
			p.effects.put(e, new PotionEffect(new PotionEffectType(e)));
		return p;
	}

	@Test
	public void enableWritesConfigRegistersAllAndLogs() throws Exception {
		assertTrue(first.permissions.keySet().containsAll(Arrays.asList("bd.use.self", "bd.use.other", "bd.resetpotion")));
		// The default HEALTH_AMOUNT=10 is shown in the lore as 5.0 hearts, at 2 health points a
		// heart.
		assertTrue(new String(Files.readAllBytes(Paths.get(client.CPATH)), "UTF-8").contains("HEALTH_AMOUNT=10"));
		ItemMeta m = first.recipes.get(0).getResult().getItemMeta();
		assertEquals(ChatColor.GOLD + "Bandage", m.getDisplayName());
		assertEquals(Arrays.asList("\u00A7aRightclick a player to use", "\u00A7aRestores 5.0 hearts", "\u00A7aLeft click to heal yourself"), m.getLore());
		// Order matters: the listener is registered before the config is generated and loaded.
		assertEquals(Arrays.asList("[Bandages] Listener registered", "[Bandages] Generated new config", "[Bandages] Config loaded",
				"[Bandages] Bandages recipe was registered", "[Bandages] All API-hooks initialized", "[Bandages] Initialized"), firstLog);
		first.stop();
		assertEquals("[Bandages] disabled", log.get(log.size() - 1));
	}

	@Test
	public void editedConfigIsUsedAfterTheNextStart() throws Exception {
		Path cfg = Paths.get(client.CPATH);
		byte[] defaults = Files.readAllBytes(cfg);
		// Edits four keys in place: 4 health, debug on, and a new heal message and item name
		// written with $ colour codes.
		Files.write(cfg, new String(defaults, "UTF-8").replace("HEALTH_AMOUNT=10", "HEALTH_AMOUNT=4").replace("DEBUG=false", "DEBUG=true")
				.replace("HEAL_MSG=$aYou healed", "HEAL_MSG=$bPatched").replace("ITEM_NAME=$6Bandage", "ITEM_NAME=$bKit").getBytes("UTF-8"));
		// Calling start again reloads the edited file, as a server restart would.
		start();
		ItemMeta m = server.recipes.get(0).getResult().getItemMeta();
		assertEquals("\u00A7bKit", m.getDisplayName());
		// HEALTH_AMOUNT=4 appears as 2.0 hearts, half the health points.
		assertEquals("\u00A7aRestores 2.0 hearts", m.getLore().get(1));
		StandInPlayer a = withBandages("A", 1, "bd.use.other"), b = hurt(server.join("B"), 10);
		server.callEvent(new PlayerInteractEntityEvent(a, b));
		// 10 + 4 = 14, the edited amount rather than the default 10.
		assertEquals(14, b.health);
		assertEquals(client.HEADERC + " \u00A7bPatched B", a.messages.get(0));
		client.debug("shown");
		// With DEBUG=true debug lines reach the log tagged [DEBUG]; the last test shows they are
		// dropped with the defaults.
		assertEquals("[Bandages] [DEBUG] shown", log.get(log.size() - 1));
		// Writing the defaults back and restarting keeps later tests on the default config.
		Files.write(cfg, defaults);
		start();
	}

	@Test
	public void bdAnswersPlayersAndLogsForTheConsole() {
		StandInPlayer a = server.join("A");
		server.command(a, "bd");
		// A player gets three lines: a version, a licence note and a link.
		assertEquals(3, a.messages.size());
		assertTrue(a.messages.get(0).contains("1.0.3") && a.messages.get(1).contains("licensed") && a.messages.get(2).contains("http://"));
		server.command(server.console, "bd");
		// From the console bd is refused and only logged as an error.
		assertEquals("[Bandages] [ERROR] Command can only be used ingame", log.get(log.size() - 1));
		// Any other command name returns false.
		assertFalse(plugin.onCommand(a, new org.bukkit.command.Command("other") {}, "other", new String[0]));
	}

	@Test
	public void fourPaperCraftOneBandage() {
		StandInPlayer a = server.join("A");
		a.inventory.addItem(new ItemStack(339, 3));
		// Three paper are not enough; adding a fourth lets the craft succeed.
		assertFalse(server.craft(a));
		a.inventory.addItem(new ItemStack(339, 1));
		assertTrue(server.craft(a));
		ItemStack s = a.getItemInHand();
		// The bandage keeps paper's id 339 and is told apart by its name and three lore lines.
		assertEquals(339, s.getTypeId());
		assertEquals(1, s.getAmount());
		assertEquals(configHandler.ITEM_NAME, s.getItemMeta().getDisplayName());
		assertEquals(3, s.getItemMeta().getLore().size());
	}

	@Test
	public void rightClickHealsAnotherPlayerUpToItsMaximum() throws Exception {
		StandInPlayer a = withBandages("A", 2, "bd.use.other", "bd.resetpotion"), b = hurt(server.join("B"), 5, "POISON");
		server.callEvent(new PlayerInteractEntityEvent(a, b));
		assertEquals(1, a.getItemInHand().getAmount());
		// 5 + 10 = 15, one of the two bandages used, and poison removed because A has
		// bd.resetpotion.
		assertEquals(15, b.health);
		assertTrue(b.effects.isEmpty());
		assertEquals(client.HEADERC + " \u00A7aYou healed B", a.messages.get(0));
		assertEquals(client.HEADERC + " \u00A7aYou got healed by A", b.messages.get(0));
		server.callEvent(new PlayerInteractEntityEvent(a, b));
		// 15 + 10 would be 25 but is capped at 20, and the second bandage is still used up
		// although only 5 was restored.
		assertEquals(20, b.health);
		assertTrue(util.playerInvIsEmpty(a));
	}

	@Test
	public void rightClickOnAPlayerNeedsABandageInHand() throws Exception {
		StandInPlayer a = server.join("A"), b = server.join("B"), c = withBandages("C", 1);
		// Without a bandage in hand the click does nothing and sends no message, with or without
		// the permission.
		server.callEvent(new PlayerInteractEntityEvent(a, b));
		a.nodes.add("bd.use.other");
		server.callEvent(new PlayerInteractEntityEvent(a, b));
		assertTrue(a.messages.isEmpty());
		server.callEvent(new PlayerInteractEntityEvent(c, b));
		// C holds a bandage but lacks bd.use.other, so it gets the error header.
		assertEquals(client.HEADERCE + " Insufficient Permissions :/", c.messages.get(0));
		c.nodes.add("bd.use.other");
		server.callEvent(new PlayerInteractEntityEvent(c, b));
		// B is already at full health, so the bandage is kept and the amount stays 1.
		assertEquals(client.HEADERC + " " + ChatColor.RED + "This player has already full health", c.messages.get(1));
		assertEquals(1, c.getItemInHand().getAmount());
	}

	@Test
	public void leftClickHealsYourself() throws Exception {
		StandInPlayer a = hurt(withBandages("A", 1, "bd.use.self"), 5), b = hurt(withBandages("B", 1), 5);
		// Right-clicking air does nothing; only left clicks heal oneself.
		server.callEvent(new PlayerInteractEvent(a, Action.RIGHT_CLICK_AIR));
		assertEquals(5, a.health);
		server.callEvent(new PlayerInteractEvent(a, Action.LEFT_CLICK_AIR));
		assertEquals(15, a.health);
		assertEquals(client.HEADERC + " \u00A7aYou healed yourself", a.messages.get(0));
		assertTrue(util.playerInvIsEmpty(a));
		// Once the bandage is used up, a further left click changes nothing.
		server.callEvent(new PlayerInteractEvent(a, Action.LEFT_CLICK_BLOCK));
		assertEquals(15, a.health);
		// Left-clicking a block is handled too: B lacks bd.use.self, so it gets the error and
		// stays at 5.
		server.callEvent(new PlayerInteractEvent(b, Action.LEFT_CLICK_BLOCK));
		assertEquals(client.HEADERCE + " Insufficient Permissions :/", b.messages.get(0));
		assertEquals(5, b.health);
	}

	/**
	 * Overrides the two hooks to record each call as text.
	 */
	static class Recorder extends BandageListener {
		final List<String> events;

		Recorder(JavaPlugin p, List<String> events) {
			super(p);
			this.events = events;
		}

		@Override
		public void onHeal(Player healer, Player gothealed, boolean efr) {
			events.add(healer.getName() + " healed " + gothealed.getName() + " " + efr);
		}

		@Override
		public void onSelfHeal(Player self, boolean efr) {
			events.add(self.getName() + " healed itself " + efr);
		}
	}

	@Test
	public void listenersGetBandageEvents() throws Exception {
		List<String> events = new ArrayList<String>();
		// Constructing a listener registers it with the plugin; a second one for the same plugin
		// throws IllegalArgumentException, so only the first records.
		new Recorder(plugin, events);
		try {
			new Recorder(plugin, events);
			fail("a second listener for the same plugin");
		} catch(IllegalArgumentException expected) {
		}
		StandInPlayer a = withBandages("A", 1, "bd.use.other", "bd.resetpotion"), b = hurt(withBandages("B", 1, "bd.use.self"), 5, "POISON");
		server.callEvent(new PlayerInteractEntityEvent(a, b));
		server.callEvent(new PlayerInteractEvent(b, Action.LEFT_CLICK_AIR));
		// The flag is true for A's heal of poisoned B with bd.resetpotion and false for B's later
		// self heal.
		assertEquals(Arrays.asList("A healed B true", "B healed itself false"), events);
	}

	@Test
	public void syncRunsAtTheNextTickAndLogsGoThroughTheLogger() {
		final List<String> ran = new ArrayList<String>();
		client.sync(new Runnable() {
			@Override
			public void run() {
				ran.add("ran");
			}
		});
		// sync only queues the task; it runs when the server runs its tasks.
		assertTrue(ran.isEmpty());
		server.runTasks();
		assertEquals(1, ran.size());
		assertSame(plugin, client.getInstance());
		log.clear();
		client.p("a");
		client.error("b");
		client.debug("c");
		// Debug is off with the defaults, so "c" is not logged; the plain line gets the plugin
		// prefix and the error also gets [ERROR].
		assertEquals(Arrays.asList("[Bandages] a", "[Bandages] [ERROR] b"), log);
	}
}
