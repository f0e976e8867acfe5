/*
 * Starts the plugin from its config: onEnable saves the default config, then initSystems stores it
 * and its switches in static fields and sets up the scheduled broadcaster, the join listener and
 * the announce command, each only when its switch is true. The other classes read the static
 * config and join flags directly. ReloadExe reloads by disabling and re-enabling the plugin, which
 * runs onEnable again and refreshes these statics.
 */
package com.al.Announce;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

   /**
    * OnPlayerJoin reads these flags both when it schedules the delayed greeting and when it sends
    * it.
    */
   public static boolean onJoinEnabled_Local;
   public static boolean onJoinEnabled_Global;
    public static FileConfiguration config;

    public static Logger logger = Logger.getLogger("Minecraft");


    @Override
    public void onEnable() {

        getServer().getPluginManager().registerEvents(this, this);

        this.getConfig().options().copyDefaults(true); //Copies defaults for values missing from the config
        this.saveDefaultConfig();
        initSystems();

        this.getCommand("announcereload").setExecutor(new ReloadExe(this));

    }


    @Override
    public void onDisable() {

        logger.info("[Announce] DISABLED");

    }


    private void initSystems() { //Reads config switches so individual components can be disabled without shutting down plug-in

        // Must be set before OnScheduled is built below, since its constructor logs Interval from
        // Main.config.
        config = getConfig();
        int interval = config.getInt("Interval");

        onJoinEnabled_Local = this.getConfig().getBoolean("OnJoinLocalOn");
        onJoinEnabled_Global = this.getConfig().getBoolean("OnJoinGlobalOn");


        if (this.getConfig().getBoolean("OnScheduleOn") == true) {
            // The period is in ticks, 20 per second, so an Interval of 30 repeats every 600 ticks,
            // with the first run at once.
            Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new OnScheduled(this), 0L, 20L * interval);
            logger.info("[Announce] OnScheduledAnnouncements: ON");
        } else {
            logger.info("[Announce] OnScheduledAnnouncements: OFF");
        }

        if (onJoinEnabled_Local == true || onJoinEnabled_Global == true) {
            this.getServer().getPluginManager().registerEvents(new OnPlayerJoin(this), this);
            logger.info("[Announce] OnPlayerJoin: ON");
        } else {
            logger.info("[Announce] OnPlayerJoin: OFF");
        }

        if (this.getConfig().getBoolean("OnCallOn") == true) {
            this.getCommand("announce").setExecutor(new AnnounceExe(this));
            logger.info("[Announce] OnCommand: ON");
        } else {
            logger.info("[Announce] OnCommand: OFF");
        }

    }
}
