/*
 * Plugin entry point that supplies the player config, the single command executor and the event
 * listener to the SpinachPlugin base, and exposes the running instance through a cached lookup.
 */
package com.telderix.fieldnotes;

import com.telderix.core.SpinachPlugin;
import com.telderix.core.command.SpinachCommandExecutor;
import com.telderix.core.config.Config;
import com.telderix.fieldnotes.command.CommandFieldnotes;
import com.telderix.fieldnotes.config.FieldNotesConfig;
import com.telderix.fieldnotes.event.FieldnotesEvents;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;

public class FieldNotes extends SpinachPlugin {
	
	/**
	 * The lore entry that marks a written book as a field journal; getBookMeta adds it and
	 * isFieldJournal matches it exactly.
	 */
	public static final String FIELDJOURNAL_LORE = "Field Journal";
	public static final String FIELDNOTES_PROP = "fieldnotes";
	public static final String FIELDNOTES_TRACK_PROP = "track";
	
	private Map<String, Config> configs;
	private static FieldNotes instance;

	public Map<String, Config> providedConfigs() {
		// Built on the first call and reused afterwards, so every caller gets the same map,
		// holding one config under "PLAYER.FIELDNOTES".
		if (configs == null) {
			configs = new HashMap<String, Config>();
			configs.put("PLAYER.FIELDNOTES", new FieldNotesConfig()); 
		}
		return configs;
	}
	
	public static FieldNotes get() {
		if (instance == null) {
			// Looked up by plugin name and cached; if no plugin is registered as "FieldNotes" this
			// returns null and the lookup repeats on the next call.
			instance = (FieldNotes)Bukkit.getPluginManager().getPlugin("FieldNotes");
		}
		return instance;
	}
	
	@Override
	protected Collection<SpinachCommandExecutor> getCommands() {
		return Arrays.asList(new SpinachCommandExecutor[]{
				new CommandFieldnotes()
		});
	}

	@Override
	protected void registerEvents() {
		//register events with the plugin manager
		PluginManager pluginManager = this.getServer().getPluginManager();
		pluginManager.registerEvents(new FieldnotesEvents(), this);
	}
}
