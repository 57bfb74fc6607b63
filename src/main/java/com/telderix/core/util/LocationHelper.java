/*
 * Turns locations into comma-separated text and back, and compares them by compass direction and
 * by distance; the distance checks first require a shared world.
 */
package com.telderix.core.util;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class LocationHelper {

	private static final String[] POINTS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

	/**
	 * world,x,y,z,yaw,pitch; parseLocation reads it back, the world by name.
	 */
	public static String encodeLocation(Location location) {
		return location.getWorld().getName() + "," + location.getX() + "," + location.getY() + "," + location.getZ()
				+ "," + location.getYaw() + "," + location.getPitch();
	}

	public static Location parseLocation(String text) {
		String[] parts = text.split(",");
		// A world name the server doesn't know gives a location whose world is null.
		return new Location(Bukkit.getWorld(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]),
				Double.parseDouble(parts[3]), Float.parseFloat(parts[4]), Float.parseFloat(parts[5]));
	}

	public static boolean sameWorld(Location a, Location b) {
		return a != null && b != null && a.getWorld() != null && a.getWorld().equals(b.getWorld());
	}

	/**
	 * The compass point from one location towards the other; north is -Z and east +X.
	 */
	public static String getDirection(Location from, Location to) {
		// atan2(dx, -dz) measures clockwise from north: a target 1 block east gives atan2(1, 0) =
		// 90 degrees.
		double degrees = Math.toDegrees(Math.atan2(to.getX() - from.getX(), from.getZ() - to.getZ()));
		// Adding 360 keeps the index non-negative; 90 gives 450 / 45 = 10, and 10 % 8 = 2 is E,
		// with each point spanning 45 degrees centred on it.
		return POINTS[(int) Math.round((degrees + 360) / 45) % 8];
	}

	public static boolean inProximity(Location a, Location b, double distance) {
		return sameWorld(a, b) && a.distanceSquared(b) <= distance * distance;
	}

	/**
	 * As inProximity, with the heights left out.
	 */
	public static boolean inProximity2d(Location a, Location b, double distance) {
		double dx = a.getX() - b.getX();
		double dz = a.getZ() - b.getZ();
		return sameWorld(a, b) && dx * dx + dz * dz <= distance * distance;
	}
}
