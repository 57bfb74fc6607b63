package com.telderix.core.command;

import java.util.Collection;

import org.bukkit.command.CommandExecutor;

/**
 * An executor for several commands; SpinachPlugin binds it to each name it handles.
 */
public abstract class SpinachCommandExecutor implements CommandExecutor {

	public abstract Collection<String> getHandledCommands();
}
