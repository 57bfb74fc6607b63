package com.telderix.core;

import com.telderix.core.command.SpinachCommandExecutor;

import java.io.File;
import java.util.Collection;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Base of the plugins: binds each executor to every command it handles, registers the events and
 * keeps the registry, read on enable and written on disable.
 */
public abstract class SpinachPlugin extends JavaPlugin {

	/** The enabled plugin; set afresh on every enable. */
	public static SpinachPlugin core;

	private Registry registry;

	public Registry getRegistry() {
		return registry;
	}

	protected abstract Collection<SpinachCommandExecutor> getCommands();

	protected abstract void registerEvents();

	@Override
	public void onEnable() {
		core = this;
		registry = new Registry(new File(getDataFolder(), "registry.yml"));
		for (SpinachCommandExecutor executor : getCommands()) {
			for (String name : executor.getHandledCommands()) {
				getCommand(name).setExecutor(executor);
			}
		}
		registerEvents();
	}

	@Override
	public void onDisable() {
		registry.save();
	}
}
