// Stand-in for the Bukkit API: a world that stores its blocks between its min and max height.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
    private final long seed;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();

    public World(long seed) {
        this.seed = seed;
    }

    public long getSeed() {
        return seed;
    }

    public int getMinHeight() {
        return -64;
    }

    public int getMaxHeight() {
        return 320;
    }

    /** Outside the heights, a block of air that keeps nothing. */
    public Block getBlockAt(int x, int y, int z) {
        if (y < getMinHeight() || y >= getMaxHeight()) return new Block(this, x, y, z);
        return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block(this, x, y, z));
    }

    public Block getBlockAt(Location location) {
        return getBlockAt((int) Math.floor(location.x), (int) Math.floor(location.y), (int) Math.floor(location.z));
    }

    public Chunk getChunkAt(int x, int z) {
        return new Chunk(this, x, z);
    }
}
