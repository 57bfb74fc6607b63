// Stand-in for the Bukkit API (see README), not the real thing.
package org.bukkit;

public enum ChatColor {
    AQUA('b'), LIGHT_PURPLE('d'), YELLOW('e'), BOLD('l'), ITALIC('o'), RESET('r');

    public static final char COLOR_CHAR = '\u00a7';
    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "" + COLOR_CHAR + code; }

    public static String stripColor(String text) {
        return text == null ? null : text.replaceAll(COLOR_CHAR + ".", "");
    }
}
