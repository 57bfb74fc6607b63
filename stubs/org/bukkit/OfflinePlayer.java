// Stand-in for the Bukkit API (see README), not the real thing.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    UUID getUniqueId();
    String getName();

    /** A player known by id and name only. */
    record Offline(UUID getUniqueId, String getName) implements OfflinePlayer {}
}
