// Stand-in for the Minecraft server's API (stubs/), not the real one.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
