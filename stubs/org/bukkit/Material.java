// Stand-in for the Bukkit API: the constants the plug-in names and a few ordinary ones of each kind.
package org.bukkit;

import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Waterlogged;
import org.bukkit.block.data.type.Leaves;

public enum Material {
    AIR("ba"), CAVE_AIR("ba"), VOID_AIR("ba"),
    STONE("bo"), DIRT("bo"), GRASS_BLOCK("bo"), BEDROCK("bo"), COBBLESTONE("bo"), OAK_PLANKS("bo"), OAK_LOG("bo"),
    SAND("bog"), GRAVEL("bog"),
    GLASS("b"), WATER("b"), LAVA("b"), END_PORTAL_FRAME("b"), NETHER_PORTAL("b"),
    OAK_LEAVES("bl"), BIRCH_LEAVES("bl"), OAK_SLAB("bw"), OAK_FENCE("bw"), POPPY("bs"), DANDELION("bs"),
    CHEST("biw"), CRAFTING_TABLE("boi"), FURNACE("boi"), BEACON("bi"), OBSERVER("bo"),
    SPAWNER("b"), TRIAL_SPAWNER("b"), SCULK_SENSOR("bw"), CALIBRATED_SCULK_SENSOR("bw"),
    BLACK_BANNER("bs"), BLUE_BANNER("bs"), BROWN_BANNER("bs"), CYAN_BANNER("bs"), GRAY_BANNER("bs"),
    GREEN_BANNER("bs"), LIGHT_BLUE_BANNER("bs"), LIGHT_GRAY_BANNER("bs"), LIME_BANNER("bs"), MAGENTA_BANNER("bs"),
    ORANGE_BANNER("bs"), PINK_BANNER("bs"), PURPLE_BANNER("bs"), RED_BANNER("bs"), WHITE_BANNER("bs"),
    YELLOW_BANNER("bs"),
    BLACK_WALL_BANNER("b"), BLUE_WALL_BANNER("b"), BROWN_WALL_BANNER("b"), CYAN_WALL_BANNER("b"),
    GRAY_WALL_BANNER("b"), GREEN_WALL_BANNER("b"), LIGHT_BLUE_WALL_BANNER("b"), LIGHT_GRAY_WALL_BANNER("b"),
    LIME_WALL_BANNER("b"), MAGENTA_WALL_BANNER("b"), ORANGE_WALL_BANNER("b"), PINK_WALL_BANNER("b"),
    PURPLE_WALL_BANNER("b"), RED_WALL_BANNER("b"), WHITE_WALL_BANNER("b"), YELLOW_WALL_BANNER("b"),
    PLAYER_HEAD("b"), CREEPER_HEAD("b"), DRAGON_HEAD("b"), ZOMBIE_HEAD("b"), SKELETON_SKULL("b"), PIGLIN_HEAD("b"),
    WITHER_SKELETON_SKULL("b"), PLAYER_WALL_HEAD("b"), CREEPER_WALL_HEAD("b"), DRAGON_WALL_HEAD("b"),
    ZOMBIE_WALL_HEAD("b"), SKELETON_WALL_SKULL("b"), PIGLIN_WALL_HEAD("b"), WITHER_SKELETON_WALL_SKULL("b"),
    STICK("");

    private final String properties;

    /**
     * Each letter is a property: b block, a air, o occluding, g gravity, i interactable, l leaves,
     * w waterloggable, s needs an occluding block below.
     */
    Material(String properties) {
        this.properties = properties;
    }

    public boolean isBlock() {
        return properties.contains("b");
    }

    public boolean isAir() {
        return properties.contains("a");
    }

    public boolean isOccluding() {
        return properties.contains("o");
    }

    public boolean hasGravity() {
        return properties.contains("g");
    }

    public boolean isInteractable() {
        return properties.contains("i");
    }

    /** Not in the Bukkit API: what Block.canPlace checks. */
    public boolean needsSupport() {
        return properties.contains("s");
    }

    /** Case-insensitive; null for an unknown name. */
    public static Material matchMaterial(String name) {
        // Unlike Bukkit, which strips a leading minecraft: prefix and turns spaces into
        // underscores before matching, this stub compares the whole name, so minecraft:stone gives
        // null here.
        for (Material material : values()) {
            if (material.name().equalsIgnoreCase(name)) return material;
        }
        return null;
    }

    /** A fresh block data of the sub-type this material has. */
    public BlockData createBlockData() {
        if (properties.contains("l")) return new LeavesData(this);
        if (properties.contains("w")) return new WaterloggedData(this);
        return new Data(this);
    }

    private static class Data implements BlockData {
        private final Material material;

        Data(Material material) {
            this.material = material;
        }

        public Material getMaterial() {
            return material;
        }
    }

    private static class WaterloggedData extends Data implements Waterlogged {
        private boolean waterlogged;

        WaterloggedData(Material material) {
            super(material);
        }

        public void setWaterlogged(boolean waterlogged) {
            this.waterlogged = waterlogged;
        }
    }

    private static class LeavesData extends WaterloggedData implements Leaves {
        private boolean persistent;

        LeavesData(Material material) {
            super(material);
        }

        public boolean isPersistent() {
            return persistent;
        }

        public void setPersistent(boolean persistent) {
            this.persistent = persistent;
        }
    }
}
