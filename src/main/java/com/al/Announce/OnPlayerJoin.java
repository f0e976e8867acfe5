package com.al.Announce;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class OnPlayerJoin implements Listener {
	
	Main plugin;
	
	/**
	 * @param instance that will be used for scheduling
	 * **/
	public OnPlayerJoin(Main instance) {		
		plugin = instance;		
	}
	
	
	
	@EventHandler
	public void onPlayerJoin(final PlayerJoinEvent event) {
		
		if (Main.onJoinEnabled_Local == true || Main.onJoinEnabled_Global == true) {
		
		
		// Delay is read in ticks, so 40 waits about two seconds. The event is kept so the message
		// step can still read the player.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
            @Override
            public void run() {
            	sendMessage(event); //Runs sendMessage() after the delay set in config
        }}, Main.config.getInt("Delay"));
		}
	}
	
	
	
	
	
	public void sendMessage(PlayerJoinEvent event) {
		
		String localMsg;
		String globalMsg;
		
		
		// hasPlayedBefore is false only on a player's first join, which selects the FirstJoin
		// message keys.
		if (!event.getPlayer().hasPlayedBefore()) { //Checks if it's players first time here
			localMsg = "LocalFirstJoinMessage"; 
			globalMsg = "GlobalFirstJoinMessage";
		} else {
			localMsg = "LocalJoinMessage";
			globalMsg = "GlobalJoinMessage";
		}
		
		
		if (Main.onJoinEnabled_Local == true) {  //Checks if enabled
			for (String message : Main.config.getStringList(localMsg)) { //Gets list of messages from config
				// '@' codes are translated before '&' codes, so either prefix works. {player} is
				// replaced before translation.
				event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.translateAlternateColorCodes('@', message.replace("{player}", event.getPlayer().getName())))); //Sends local message to player(if {player} in string, replaces it with players username)
			}
		}
		
		
		if (Main.onJoinEnabled_Global == true) {  //Checks if enabled
			for (String message : Main.config.getStringList(globalMsg)) { //Gets list of messages from config
				for (Player onlinePlayer : plugin.getServer().getOnlinePlayers()) { //Gets all players on current server
					// The comparison uses == on the name Strings.
					if (onlinePlayer.getName() == event.getPlayer().getName()) { //Checks if message is going to the player that joined
						continue; //Skips the player that joined
					}
					if (message.contains("{player}") || message.contains("{joined_player}")) { //replaces {player} and {joined_player} with relevant names if message contains tags
						onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.translateAlternateColorCodes('@',message.replace("{joined_player}", event.getPlayer().getName()).replace("{player}", onlinePlayer.getName())))); //Sends message to all players that did not join
					} else {
						onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', message)); //Sends message to all players that did not join
					}
				}
			}
		}
	}
	
	
}
