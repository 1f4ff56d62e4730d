// Stand-in for the Bukkit API: a block of a world, air until set.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private BlockData blockData = Material.AIR.createBlockData();

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location(x, y, z);
    }

    public BlockData getBlockData() {
        return blockData;
    }

    public Material getType() {
        return blockData.getMaterial();
    }

    public void setBlockData(BlockData blockData, boolean applyPhysics) {
        this.blockData = blockData;
    }

    /** A block that needs support stands only on an occluding block. */
    public boolean canPlace(BlockData data) {
        return !data.getMaterial().needsSupport() || world.getBlockAt(x, y - 1, z).getType().isOccluding();
    }
}
