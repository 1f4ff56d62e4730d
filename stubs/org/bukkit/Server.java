// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.List;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    List<World> getWorlds();

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    /** The command of that name from plugin.yml, or null. */
    PluginCommand getPluginCommand(String name);
}
