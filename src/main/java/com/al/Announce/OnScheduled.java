package com.al.Announce;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;

/**
 * Run by the sync scheduler as a Runnable, so run() executes on the server thread, not as a
 * separate Thread.
 */
public class OnScheduled extends Thread{
	
	
	 
	/**
	 * Zero-based position. Key N is read as lastAnnouncement + 1, so keys must be "1" to "n".
	 */
	private int lastAnnouncement = 0;
	
	//Logs on start that OnScheduledAnnouncement is starting
	 OnScheduled(Main instance) {
		Main.logger.info("[Announce] Scheduled Announcements Started");
		Main.logger.info("[Announce] Scheduled Interval: " + Main.config.getInt("Interval") + " seconds");
	}

	 /**
	 * Periodically broadcasts in order, the ScheduledAnnouncements.X messages
	 * defined in config. Loops back to 1 after reaching the end of 
	 * the list.
	 */
	@Override
	public void run() {
		 
		 if (lastAnnouncement < (Main.config.getConfigurationSection("ScheduledAnnouncements").getKeys(false).size())) {  //Checks if not last message
		 for (String announcement : Main.config.getStringList("ScheduledAnnouncements." + (lastAnnouncement+1))) { //Loops through list of scheduled Announcements in config ("lastAnnouncement +1" is to account for only seeing scheduled announcements listed at String path: ScheduledAnnouncements.1+)
		 Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', announcement)); //Broadcasts message to all players
		 }
		 lastAnnouncement++;
		 } 
		 // With three keys, runs send 1, 2, 3. After 3 the index resets, so the next run sends 1
		 // again.
		 if (lastAnnouncement >= (Main.config.getConfigurationSection("ScheduledAnnouncements").getKeys(false).size())) { //Checks if last message in list to reset to first message in list
			 lastAnnouncement = 0;
		 }
		 
	 }
	 
}
