/*
 * Starts the plug-in on a fresh folder and checks what enabling sets up: command bindings, the
 * help text, the cached plug-in and configs, and data that outlives a restart.
 */
package com.telderix.fieldnotes;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telderix.fieldnotes.command.CommandFieldnotes;
import com.telderix.fieldnotes.config.FieldNotesConfig;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTestBase {

	@Test
	void enableBindsEveryHandledCommandAndFieldnotesSendsTheHelp() {
		FieldNotes plugin = (FieldNotes) Bukkit.getPluginManager().getPlugin("FieldNotes");
		for (String name : new CommandFieldnotes().getHandledCommands()) {
			// Every name CommandFieldnotes handles must be bound to an executor of that class.
			assertInstanceOf(CommandFieldnotes.class, plugin.getCommand(name).getExecutor(), name);
		}
		String help = play("login Alex", "/fieldnotes");
		assertTrue(help.startsWith("[Alex] Field notes:\n"), help);
		assertTrue(help.endsWith("[Alex] Create a journal in your inventory with the /fn-journal command"), help);
	}

	@Test
	void getFindsTheEnabledPluginAndProvidedConfigsStaysTheSame() {
		assertSame(Bukkit.getPluginManager().getPlugin("FieldNotes"), FieldNotes.get());
		// The same map object comes back on each call.
		assertSame(FieldNotes.get().providedConfigs(), FieldNotes.get().providedConfigs());
		assertInstanceOf(FieldNotesConfig.class, FieldNotes.get().providedConfigs().get("PLAYER.FIELDNOTES"));
	}

	@Test
	void waypointsNotesAndTrackingSurviveARestart() throws Exception {
		play("login Alex", "give compass", "move 30 64 0", "/fn-create Old Mill", "/fn-addnote 1 wheel", "/fn-track 1");
		restart();
		String after = play("login Alex", "/fn-select 1", "inv");
		// Read after the restart, the waypoint made at x=30 shows 30 blocks E, and login re-aims
		// the compass at it.
		assertTrue(after.contains("[Alex] [1] (world) Old Mill (1 notes) : 30 blocks E\n[Alex] wheel"), after);
		assertTrue(after.contains("compass target: world 30.0 64.0 0.0"), after);
	}
}
