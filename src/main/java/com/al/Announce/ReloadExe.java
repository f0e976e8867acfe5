package com.al.Announce;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReloadExe implements CommandExecutor {
    

	Main plugin;
	
	/**
	 * @param instance that will be used for reloading 
	 * **/
	ReloadExe(Main instance) { //Stores the plugin instance
		plugin = instance;		
	}

	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) { //Implementing CommandExecutor
		
		// The sender's toString is logged before any permission check.
		Main.logger.info("[Announce] RELOAD REQUESTED - " + sender); //Logs reload on console

		
		if(sender instanceof Player) { //Checks if sender is player
			Player player = (Player) sender;
			if(player.hasPermission("announce.reload")) {
				
				  try { //Reloads plugin if perms allow
		            // The file is reread first. saveDefaultConfig only writes the default file
		            // when none exists.
		            plugin.reloadConfig();
		            plugin.saveDefaultConfig();
		            // Disabling and enabling reruns onEnable, which re-reads every switch and
		            // registers tasks, listeners and executors again.
		            plugin.getServer().getPluginManager().disablePlugin(plugin);
		            plugin.getServer().getPluginManager().enablePlugin(plugin);	
		            sender.sendMessage(ChatColor.YELLOW + "[Announce] Plug-in Reload - COMPLETE.");
					} catch (Exception e1) {
						Main.logger.severe("[Announce] FAILED CONFIG RELOAD");
						sender.sendMessage(ChatColor.YELLOW + "[Announce] Plug-in Reload - FAILED.");
					} 
				
		} else {sender.sendMessage(ChatColor.DARK_RED + "You do not have permission to do this.");} //Sends error
		
		} else {sender.sendMessage(ChatColor.DARK_RED + "You do not have permission to do this.");}
		
		
        // Returning false makes Bukkit also show the command's usage text.
        return false;
    }

	
}
