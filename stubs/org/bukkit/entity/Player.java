// Stand-in for the Bukkit API (see README), not the real thing.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/** An online player; each message it receives is printed as [NAME] text, colour codes removed. */
public class Player extends Entity implements OfflinePlayer, CommandSender {
    private final String name;
    private final UUID id;
    private final PlayerInventory inventory = new PlayerInventory();
    private Location compassTarget;

    public Player(String name, UUID id, Location location) {
        super(location);
        this.name = name;
        this.id = id;
    }

    public String getName() { return name; }
    public UUID getUniqueId() { return id; }
    public PlayerInventory getInventory() { return inventory; }
    public Location getCompassTarget() { return compassTarget; }
    public void setCompassTarget(Location target) { compassTarget = target; }
    /**
     * Moves the player directly and fires no event, while Bukkit's teleport returns a boolean and
     * fires a PlayerTeleportEvent.
     */
    public void teleport(Location location) { this.location = location; }

    public void sendMessage(String message) {
        Bukkit.getServer().out.accept("[" + name + "] " + ChatColor.stripColor(message));
    }

    public void sendMessage(String[] messages) {
        for (String message : messages) {
            sendMessage(message);
        }
    }
}
