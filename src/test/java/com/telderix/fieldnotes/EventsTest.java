package com.telderix.fieldnotes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telderix.core.objects.SPlayer;
import com.telderix.fieldnotes.objects.FieldNotesPlayer;

import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class EventsTest extends ServerTestBase {

	@Test
	void loginPointsTheCompassAtTheTargetElseTheSpawn() {
		// On login the compass aims at the spawn when nothing is tracked and at the tracked
		// waypoint otherwise, and it returns to the spawn once that waypoint is deleted.
		assertEquals("compass target: world 0.0 64.0 0.0", play("login Alex", "inv"));
		play("give compass", "move 9 64 9", "/fn-create Barn", "/fn-track 1", "move 0 64 0");
		assertTrue(play("login Alex", "inv").endsWith("compass target: world 9.0 64.0 9.0"));
		assertTrue(play("/fn-delete 1", "login Alex", "inv").endsWith("compass target: world 0.0 64.0 0.0"));
	}

	@Test
	void usingACompassGivesTheTrackingLineOrTheHint() {
		assertEquals("[Alex] Use the \"fn-track\" command to choose a target.", play("login Alex", "give compass", "use"));
		play("move 0 60 30", "/fn-create Cave", "move 0 64 0", "/fn-track 1");
		// The cave at 0 60 30 is 30 away and lower, hence (down); from another world only its name
		// shows.
		assertEquals("[Alex] Navigating to Cave.  Distance: 30 (down)", play("use"));
		assertEquals("[Alex] Navigating to Cave.", play("move 0 64 30 world_nether", "use"));
		assertEquals("[Alex] Deleted waypoint\n[Alex] Navigating to .", play("move 0 64 0 world", "/fn-delete 1", "use"));
	}

	@Test
	void arrivingWithinFiveBlocksEndsTrackingOnce() {
		play("login Alex", "give compass", "move 0 64 20", "/fn-create Well", "move 0 64 0", "/fn-track 1");
		// At z=15 the well is five blocks off, which is not yet an arrival.
		assertEquals("", play("move 0 64 15"));
		// At z=16, four blocks away, tracking ends once and the compass returns to spawn; z=17
		// adds nothing.
		assertEquals("[Alex] You have arrived.\ncompass target: world 0.0 64.0 0.0", play("move 0 64 16", "move 0 64 17", "inv").replaceAll("slot.*\n", ""));
	}

	@Test
	void usingOrHoldingAJournalRebuildsItsPages() {
		play("login Alex", "/fn-create Well", "/fn-journal", "/fn-create Barn", "use");
		// Using the held journal adds Barn, made after it; holding a copied journal later adds
		// Mill to that copy.
		assertTrue(play("inv").contains("pages=[Well / " + "    world,0.0,64.0,0.0,0.0,0.0, Barn /"));
		play("/fn-create Mill", "copy 0", "hold 1");
		assertTrue(play("inv").contains("slot 1: WRITTEN_BOOK x1 name=Field Journal lore=[Field Journal] author=Alex pages=[Well"));
		assertTrue(play("inv").contains("Mill /"));
	}

	@Test
	void droppedJournalIsDestroyedAndOtherItemsStay() {
		play("login Alex", "/fn-journal", "give stone", "give written_book");
		// Only the journal is destroyed when dropped; the plain written book in slot 2 stays on
		// the ground like the stone.
		assertEquals("dropped WRITTEN_BOOK, gone", play("drop"));
		assertEquals("dropped STONE, lies on the ground", play("hold 1", "drop"));
		assertEquals("dropped WRITTEN_BOOK, lies on the ground", play("hold 2", "drop"));
	}

	@Test
	void clickClearsTheViewsJournalsAndKeepsThePlayersHighestOne() {
		// Slot 0 holds the plain book, slot 1 the journal, and slots 2 and 3 its copies.
		play("login Alex", "give written_book", "/fn-journal", "copy 1", "copy 1");
		Player alex = server.getCurrentPlayer();
		alex.getInventory().getItem(3).setAmount(2);
		play("click 0");
		assertNull(alex.getInventory().getItem(1));
		assertNull(alex.getInventory().getItem(2));
		// The click removes the journals in slots 1 and 2 and cuts slot 3's stack to one, leaving
		// the plain book alone.
		assertEquals(1, alex.getInventory().getItem(3).getAmount());
		assertEquals(Material.WRITTEN_BOOK, alex.getInventory().getItem(0).getType());
		play("open", "put 3", "click 0");
		assertTrue(play("inv").startsWith("slot 0: WRITTEN_BOOK x1\ncompass"));
	}

	@Test
	void playerMessagingSendsNowOrOnTheScheduler() {
		play("login Alex");
		FieldNotesPlayer alex = new FieldNotesPlayer(server.getCurrentPlayer());
		alex.sendMessage("one");
		alex.sendMessage(new String[] {"two", "three"});
		alex.sendFormattedMessage("hi {player}, {place}", null, Map.of("place", "mill"));
		alex.sendFormattedMessage("hi {player}, {place}", "Bo", Map.of("place", "mill"));
		alex.sendRandomMessage(List.of("only"), "Bo");
		// Without a speaker, {place} stays unreplaced; with Bo it is filled in and the line gets
		// the <Bo> prefix.
		assertEquals(List.of("[Alex] one", "[Alex] two", "[Alex] three", "[Alex] hi Alex, {place}",
				"[Alex] <Bo> hi Alex, mill", "[Alex] <Bo> only"), out);
		long start = Bukkit.getScheduler().getTick();
		alex.sendMessages(List.of("a", "b", "c"), null);
		// play clears out before running, so these lines arrived through the scheduler, not
		// directly from sendMessages.
		assertEquals("[Alex] a\n[Alex] b\n[Alex] c", play(""));
		assertEquals(start + 40, Bukkit.getScheduler().getTick());
	}

	@Test
	void offlineWrappersReadTheJournalAndSendNothing() {
		play("login Alex", "/fn-create Well");
		Player online = server.getCurrentPlayer();
		for (FieldNotesPlayer alex : List.of(new FieldNotesPlayer(online.getUniqueId()),
				new FieldNotesPlayer(Bukkit.getOfflinePlayer(online.getUniqueId())))) {
			// Both the UUID wrapper and the offline-view wrapper read the stored notes, and
			// endTracking clears a track property set on them.
			assertEquals("Well", alex.getFieldNotes().getDescription(1));
			alex.sendMessage("nothing");
			alex.setProperty("track", "1");
			alex.endTracking();
			assertFalse(alex.isTracking());
		}
		assertEquals("", play(""));
		SPlayer found = FieldNotesPlayer.valueOf(online.getUniqueId().toString());
		assertEquals("Alex", found.getName());
		// valueOf accepts only a UUID string; a name or malformed text gives null.
		assertNull(FieldNotesPlayer.valueOf("Alex"));
		assertNull(FieldNotesPlayer.valueOf("not-a-uuid"));
	}

	@Test
	void isTargetFollowsTheLineOfSightWithinRange() {
		play("login Alex");
		FieldNotesPlayer alex = new FieldNotesPlayer(server.getCurrentPlayer());
		ItemStack stone = new ItemStack(Material.STONE);
		// An item six blocks along +Z, in line with the player, is a target within range 10;
		// shifted four blocks sideways, or with range 3, it is not.
		assertTrue(alex.isTarget(new Item(new Location(Bukkit.getWorld("world"), 0, 64, 6), stone), 10));
		assertFalse(alex.isTarget(new Item(new Location(Bukkit.getWorld("world"), 4, 64, 6), stone), 10));
		assertFalse(alex.isTarget(new Item(new Location(Bukkit.getWorld("world"), 0, 64, 6), stone), 3));
	}
}
