// Stand-in for the Bukkit API (see README), not the real thing.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent extends PlayerEvent {
    public PlayerLoginEvent(Player player) { super(player); }
}
