// Stand-in for the Bukkit API (see README), not the real thing.
package org.bukkit.event;

public abstract class Event {
}
