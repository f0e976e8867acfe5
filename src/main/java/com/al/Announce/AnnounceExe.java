package com.al.Announce;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AnnounceExe implements CommandExecutor {

    Main plugin;

    /**
     * @param instance that will be used for reloading
     */
    public AnnounceExe(Main instance) {
        plugin = instance;
    }

    
    
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {  //Checks if sender is player
            Player player = (Player) sender;
            if(player.hasPermission("announce.send")) { //Checks if sender has announce.send permission
                if (args.length == 0) {  //If command related args are not filled in show a list of all command categories
                    sender.sendMessage(ChatColor.YELLOW + "[Announce] Here are the current OnCallAnnouncements:");
                    String cmds = null;
                    for (String cmd1 : Main.config.getConfigurationSection("OnCallAnnouncements").getKeys(false)) { //Joins the configured announcement names into one String for the player message
                        cmds = cmds + ", " + cmd1;
                    }
                    // cmds starts as null, so concatenation yields "null, a, b" for keys a and b;
                    // substring(6) strips the six characters of "null, " to leave "a, b". With no
                    // keys cmds stays null and the list is left empty.
                    player.sendMessage(ChatColor.YELLOW + "[Announce] " + ChatColor.LIGHT_PURPLE + (cmds == null ? "" : cmds.substring(6)));
                    // Returning false also makes Bukkit send the command's usage text after the
                    // list.
                    return false;
                }

                if (args.length != 0) { //Checks if command related args are filled

                    if (args[0].equalsIgnoreCase("reload")) {  

                        if (player.hasPermission("announce.reload")) { //Checks if sender has reload perms

                            // The reload subcommand needs both announce.send and announce.reload;
                            // ReloadExe checks the reload permission again itself.
                            new ReloadExe(plugin).onCommand(sender, cmd, label, args); //Hands the reload over to ReloadExe

                        } else {
                            sender.sendMessage(ChatColor.DARK_RED + "You do not have permission to do this."); //User does not have perms sends message
                        }
                    } else {
                        try {
                            // The name is lowercased, so announcement keys under
                            // OnCallAnnouncements must be lowercase to match. An unknown name
                            // gives an empty list, broadcasts nothing and gets the usage text.
                            List<String> announcements = Main.config.getStringList("OnCallAnnouncements." + args[0].toLowerCase());
                            for (String announcement : announcements) {
                                // Only '&' colour codes are translated here, not '@'.
                                Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', announcement)); //Broadcasts message to all users on server
                            }
                            return !announcements.isEmpty();
                        } catch (NullPointerException eNull) { //catches error
                            player.sendMessage(ChatColor.YELLOW + "[Announce] " + ChatColor.DARK_RED + "Null Pointer Error While Reading Config"); 
                        } catch (Exception e) {
                            sender.sendMessage(ChatColor.YELLOW + "[Announce] Invalid OnCallAnnouncement"); //Worst case sends generic message
                        }
                    }
                } else {
                    sender.sendMessage(ChatColor.DARK_RED + "You do not have permission to do this.");
                }
            } else {
                sender.sendMessage(ChatColor.DARK_RED + "You do not have permission to do this.");
            }
        } else {
            sender.sendMessage(ChatColor.DARK_RED + "You do not have permission to do this.");
        }

        return false;
    }
}
