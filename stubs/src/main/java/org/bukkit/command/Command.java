// Stand-in for the Minecraft server's API (stubs/), not the real one.
package org.bukkit.command;

/** A command that plugin.yml declares, with its usage and the executor the plug-in sets. */
public class Command {
	private final String usage;
	private CommandExecutor executor;

	public Command(String usage) {
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Hands the words to the executor; when it returns false, or none is set, the sender gets the usage. */
	public void execute(CommandSender sender, String label, String[] args) {
		if ((executor == null || !executor.onCommand(sender, this, label, args)) && usage != null) {
			sender.sendMessage(usage.replace("<command>", label));
		}
	}
}
