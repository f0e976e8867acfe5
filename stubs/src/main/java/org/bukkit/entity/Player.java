// Stand-in for the Minecraft server's API (stubs/), not the real one.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final Consumer<String> out;
	/** The permissions the server granted. */
	public final Set<String> permissions = new HashSet<>();
	/** How often the player has joined. */
	public int joins;

	public Player(String name, Consumer<String> out) {
		this.name = name;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public boolean hasPlayedBefore() {
		return joins > 1;
	}

	@Override
	public void sendMessage(String message) {
		out.accept("[" + name + "] " + message);
	}

	@Override
	public String toString() {
		return name;
	}
}
