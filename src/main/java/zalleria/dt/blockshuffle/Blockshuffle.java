/*
 * Wires the plugin at startup: one ChunkPopulateListener is registered for world events and is
 * also handed to the /mapping executor, so the command reports the same mapping the chunk pass
 * applies.
 */
package zalleria.dt.blockshuffle;

import zalleria.dt.blockshuffle.commands.MappingCommandListener;
import zalleria.dt.blockshuffle.commands.MappingCommandTabCompleter;

import org.bukkit.plugin.java.JavaPlugin;

public final class Blockshuffle extends JavaPlugin {

    @Override
    public void onEnable() {

        ChunkPopulateListener chunkPopulateListener = new ChunkPopulateListener(this);

        getServer().getPluginManager().registerEvents(chunkPopulateListener, this);

        getCommand("mapping").setExecutor(new MappingCommandListener(chunkPopulateListener));
        getCommand("mapping").setTabCompleter(new MappingCommandTabCompleter());

    }

    @Override
    public void onDisable() {
    }
}
