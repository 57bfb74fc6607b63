// Stand-in for the Bukkit API (see README), not the real thing.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** The host's state: worlds, players, plug-ins and the scheduler. What players receive goes to out. */
public class Server {
    protected final Map<String, World> worlds = new LinkedHashMap<>();
    protected final Map<UUID, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    public final Consumer<String> out;

    public Server(Consumer<String> out) {
        this.out = out;
        Bukkit.setServer(this);
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public World getWorld(String name) { return worlds.get(name); }
    public Player getPlayer(UUID id) { return players.get(id); }

    /** Always the offline view, so a wrapper built from it sends nothing. */
    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player known = players.get(id);
        return new OfflinePlayer.Offline(id, known == null ? null : known.getName());
    }
}
