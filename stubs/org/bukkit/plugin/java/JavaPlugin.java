// Stand-in for the Bukkit API (see README), not the real thing.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

/** A plug-in's main class; the server sets it up from plugin.yml before enabling it. */
public abstract class JavaPlugin {
    private Server server;
    private String name;
    private File dataFolder;
    private Map<String, PluginCommand> commands;

    public final void init(Server server, String name, File dataFolder, Map<String, PluginCommand> commands) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
        this.commands = commands;
    }

    public Server getServer() { return server; }
    public String getName() { return name; }
    public File getDataFolder() { return dataFolder; }
    public PluginCommand getCommand(String name) { return commands.get(name); }
    public void onEnable() {}
    public void onDisable() {}
}
