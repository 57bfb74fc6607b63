// Stand-in for the Bukkit API (see README), not the real thing.
package org.bukkit;

public enum Material { COMPASS, WRITTEN_BOOK, STONE }
