/*
 * Property access looks up SpinachPlugin.core on every call, so a plugin must already be enabled,
 * and the registry used is whichever one that plugin holds at the time. getLocation relies on
 * getPlayer, which looks up the online Player by UUID when the wrapped handle is not one, so both
 * give null while the player is offline.
 */
package com.telderix.core.objects;

import com.telderix.core.SpinachPlugin;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * A player, online or not, with properties kept in the registry under the player's UUID.
 */
public class SPlayer {

	protected OfflinePlayer player;

	public SPlayer(OfflinePlayer player) {
		this.player = player;
	}

	public SPlayer(UUID uuid) {
		this(Bukkit.getOfflinePlayer(uuid));
	}

	public String getName() {
		return player.getName();
	}

	/**
	 * The online player, or null when the player is offline.
	 */
	public Player getPlayer() {
		return player instanceof Player ? (Player) player : Bukkit.getPlayer(player.getUniqueId());
	}

	public Location getLocation() {
		Player online = getPlayer();
		return online == null ? null : online.getLocation();
	}

	/**
	 * A property named track gives "<uuid>.track", so each player is one top-level section of the
	 * registry, and a dotted name nests further.
	 */
	public String getPropertyPath(String name) {
		return player.getUniqueId() + "." + name;
	}

	public boolean hasProperty(String name) {
		return SpinachPlugin.core.getRegistry().contains(getPropertyPath(name));
	}

	public Property getProperty(String name) {
		return new Property(SpinachPlugin.core.getRegistry().get(getPropertyPath(name)));
	}

	public void setProperty(String name, Object value) {
		SpinachPlugin.core.getRegistry().set(getPropertyPath(name), value);
	}

	public void removeProperty(String name) {
		// Setting null deletes the key, so hasProperty turns false afterwards.
		SpinachPlugin.core.getRegistry().set(getPropertyPath(name), null);
	}

	public static class Property {

		private final Object value;

		public Property(Object value) {
			this.value = value;
		}

		public String asString() {
			return value == null ? null : value.toString();
		}
	}
}
