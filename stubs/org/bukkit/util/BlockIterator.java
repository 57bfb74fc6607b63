// Stand-in for the Bukkit API (see README), not the real thing.
package org.bukkit.util;

import java.util.Iterator;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

/** The blocks along the way an entity faces, one block a step, up to range steps. */
public class BlockIterator implements Iterator<Block> {
    private final Location start;
    private final double dx, dy, dz;
    private final int range;
    private int step;

    public BlockIterator(Entity entity, int range) {
        start = entity.getLocation();
        double yaw = Math.toRadians(start.getYaw()), pitch = Math.toRadians(start.getPitch());
        dx = -Math.sin(yaw) * Math.cos(pitch);
        dy = -Math.sin(pitch);
        dz = Math.cos(yaw) * Math.cos(pitch);
        this.range = range;
    }

    public boolean hasNext() { return step < range; }

    public Block next() {
        step++;
        return new Block(new Location(start.getWorld(), Math.floor(start.getX() + dx * step),
                Math.floor(start.getY() + dy * step), Math.floor(start.getZ() + dz * step)));
    }
}
