// Stand-in for the Bukkit API (see README), not the real thing.
package org.bukkit.command;

/** A command that plugin.yml declares; its executor is set by the plug-in. */
public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name);
        this.usage = usage;
    }

    public String getUsage() { return usage; }
    public CommandExecutor getExecutor() { return executor; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
}
