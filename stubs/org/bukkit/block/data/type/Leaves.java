// Stand-in for the Bukkit API.
package org.bukkit.block.data.type;

import org.bukkit.block.data.Waterlogged;

public interface Leaves extends Waterlogged {
    boolean isPersistent();

    void setPersistent(boolean persistent);
}
