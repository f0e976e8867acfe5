// Stand-in for the Minecraft server's API (stubs/), not the real one.
package org.bukkit.event;

public interface Listener {
}
