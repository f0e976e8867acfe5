// Stand-in for the Minecraft server's API (stubs/), not the real one.
package org.bukkit;

public enum ChatColor {
	YELLOW('e'), LIGHT_PURPLE('d'), DARK_RED('4');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, text);
	}
}
