package com.telderix.fieldnotes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telderix.fieldnotes.command.CommandFieldnotes;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTestBase {

	@Test
	void createMakesAWaypointWhereThePlayerStands() {
		// Quotes are dropped from the description. Made at z=-10 and listed from z=0, the waypoint
		// is 10 blocks N because north is -Z, and a bare /fn-create prints its usage.
		String reply = play("login Alex", "move 0 64 -10", "/fn-create \"Old\" Mill", "/fn-create", "move 0 64 0", "/fn-list");
		assertTrue(reply.contains("[Alex] Waypoint created: \n[Alex] [1] (world) Old Mill (0 notes) : 0 blocks N"), reply);
		assertTrue(reply.contains("[Alex] /fn-create <description>"), reply);
		assertTrue(reply.endsWith("[Alex] [1] (world) Old Mill (0 notes) : 10 blocks N"), reply);
	}

	@Test
	void listShowsTenAPageAndCountsPagesRoundedUp() {
		// Even with no waypoints the header reads page 1/1.
		assertEquals("[Alex] --- Field Notes (page 1/1) ---", play("login Alex", "/fn-list"));
		for (int i = 1; i <= 10; i++) {
			play("/fn-create point " + i);
		}
		String first = play("/fn-list");
		assertTrue(first.startsWith("[Alex] --- Field Notes (page 1/1) ---"), first);
		assertEquals(11, first.split("\n").length);
		play("/fn-create point 11");
		// An eleventh waypoint makes two pages, and the second holds only it.
		assertEquals("[Alex] --- Field Notes (page 2/2) ---\n[Alex] [11] (world) point 11 (0 notes) : 0 blocks N", play("/fn-list 2"));
		assertEquals("[Alex] /fn-list [page]", play("/fn-list two"));
	}

	@Test
	void deletedWaypointStaysDeletedAfterARestart() throws Exception {
		play("login Alex", "/fn-create Old Mill", "/fn-create Big Oak");
		assertEquals("[Alex] Deleted waypoint", play("/fn-delete 1"));
		assertFalse(play("/fn-list").contains("Old Mill"));
		// Id 1 is already gone, so deleting it again fails.
		assertEquals("[Alex] Unable to delete message", play("/fn-delete 1"));
		// restart stops the server and starts a new one on the same folder.
		restart();
		String list = play("login Alex", "/fn-list");
		assertFalse(list.contains("Old Mill"), list);
		assertTrue(list.contains("Big Oak"), list);
	}

	@Test
	void notesAreAddedShownWithSelectAndDeleted() {
		play("login Alex", "/fn-create Old Mill");
		// The remaining arguments, joined with spaces and without quotes, form the note; select
		// prints it under the waypoint.
		assertEquals("[Alex] Note added", play("/fn-addnote 1 water \"wheel\""));
		assertEquals("[Alex] [1] (world) Old Mill (1 notes) : 0 blocks N\n[Alex] water wheel", play("/fn-select 1"));
		assertEquals("[Alex] Notes deleted", play("/fn-deletenotes 1"));
		assertEquals("[Alex] [1] (world) Old Mill (0 notes) : 0 blocks N", play("/fn-select 1"));
		assertEquals("[Alex] /fn-addnote <id> <note>", play("/fn-addnote 1"));
		assertEquals("[Alex] /fn-select <id>\n[Alex] /fn-select <id>", play("/fn-select 7", "/fn-select one"));
	}

	@Test
	void findMatchesDescriptionsAndNotesInAnyCase() {
		play("login Alex", "/fn-create Old Mill", "/fn-create Big Oak", "/fn-addnote 2 an old nest", "/fn-create Well");
		// OLD matches Old Mill's description and Big Oak's note regardless of case, and Big Oak's
		// notes print under it; Well matches neither.
		assertEquals("[Alex] [1] (world) Old Mill (0 notes) : 0 blocks N\n"
				+ "[Alex] [2] (world) Big Oak (1 notes) : 0 blocks N\n[Alex] an old nest", play("/fn-find OLD"));
	}

	@Test
	void nearListsTheTenNearestWithThePlayersWorldFirst() {
		play("login Alex", "move 0 64 0 world_nether", "/fn-create Lava", "move 0 64 0 world");
		// Ids follow creation order, so Lava is 1, at 11 is 2 and at 1 is 12.
		for (int i = 11; i >= 1; i--) {
			play("move " + i + " 64 0", "/fn-create at " + i);
		}
		String near = play("move 0 64 0", "/fn-near");
		assertTrue(near.startsWith("[Alex] [12] (world) at 1 (0 notes) : 1 blocks E\n[Alex] [11] (world) at 2"), near);
		// The eleven waypoints in the player's world fill the ten places, so neither the farthest,
		// at 11, nor Lava shows.
		assertEquals(10, near.split("\n").length);
		assertFalse(near.contains("at 11") || near.contains("Lava"), near);
		assertTrue(play("move 0 64 0 world_nether", "/fn-near").startsWith("[Alex] [1] (world_nether) Lava"));
	}

	@Test
	void trackNeedsACompassAndTheSameWorld() {
		play("login Alex", "move 0 70 20", "/fn-create Peak", "move 0 64 0 world_nether", "/fn-create Lava", "move 0 64 0 world");
		assertEquals("[Alex] You need a compass to navigate.", play("/fn-track 1"));
		assertEquals("[Alex] Unable to navigate.  Target is in a different world.", play("give compass", "/fn-track 2"));
		// The target stands 6 blocks higher, hence (up); replaceAll strips the slot lines of inv,
		// leaving the compass target, which is now the waypoint.
		assertEquals("[Alex] Navigating to Peak.  Distance: 20 (up)\ncompass target: world 0.0 70.0 20.0",
				play("/fn-track 1", "inv").replaceAll("slot.*\n", ""));
		assertEquals("compass target: world 0.0 64.0 0.0", play("/fn-end", "inv").replaceAll("slot.*\n", ""));
	}

	@Test
	void journalIsOneWrittenBookWithAPagePerWaypoint() {
		play("login Alex", "/fn-create Well", "/fn-addnote 1 deep", "/fn-journal");
		String inv = play("/fn-journal", "inv");
		// The second /fn-journal is refused; the page lists the description, the encoded location
		// and each note after a dash.
		assertTrue(inv.startsWith("[Alex] You only need one field journal!\nslot 0: WRITTEN_BOOK x1 name=Field Journal "
				+ "lore=[Field Journal] author=Alex pages=[Well /     world,0.0,64.0,0.0,0.0,0.0 /     - deep]"), inv);
		play("/fn-deletenotes 1", "drop");
		for (int i = 0; i < 36; i++) {
			play("give stone");
		}
		// With the journal dropped, 36 stones leave no free slot for a new one.
		assertEquals("[Alex] You have no room in your inventory!  Free up a slot and try again.", play("/fn-journal"));
	}

	@Test
	void tpTakesThePlayerToTheWaypoint() {
		play("login Alex", "move 5 70 5 world_nether", "/fn-create Lava", "move 0 64 0 world");
		// fn-near reports Lava at 0 blocks, so the teleport crossed into the nether onto the
		// waypoint.
		assertEquals("[Alex] [1] (world_nether) Lava (0 notes) : 0 blocks N", play("/fn-tp 1", "/fn-near"));
		assertEquals("[Alex] /fn-tp <id>\n[Alex] /fn-tp <id>", play("/fn-tp 2", "/fn-tp x"));
	}

	@Test
	void senderThatIsNoPlayerIsRefused() {
		List<String> replies = new ArrayList<>();
		// A lambda sender is not a Player, so onCommand replies once and returns false.
		assertFalse(new CommandFieldnotes().onCommand(replies::add, new Command("fn-list"), "fn-list", new String[0]));
		assertEquals(List.of("Only players can use the field notes system"), replies);
	}
}
