// Stand-in for the Minecraft server's API (stubs/), not the real one.
package org.bukkit;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	/** Sends the message to every online player. */
	public static void broadcastMessage(String message) {
		server.getOnlinePlayers().forEach(player -> player.sendMessage(message));
	}
}
