// Stand-in for the Bukkit API.
package org.bukkit.block.data;

public interface Waterlogged extends BlockData {
    void setWaterlogged(boolean waterlogged);
}
