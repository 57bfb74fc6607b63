// Stand-in for the Bukkit API (see README), not the real thing.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {
    protected Location location;
    private boolean dead;

    public Entity(Location location) { this.location = location; }
    public Location getLocation() { return location; }
    public void remove() { dead = true; }
    public boolean isDead() { return dead; }
}
