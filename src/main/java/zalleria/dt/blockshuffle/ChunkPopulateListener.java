/*
 * Rewrites each newly populated chunk through a seeded block-for-block mapping. shuffle builds the
 * mapping as a permutation within two pools, occluding and non-occluding blocks, and then draws
 * whether water and lava swap. The shared static Random is seeded from the first world's seed,
 * either in the constructor when worlds are already loaded or later in onWorldInit, so a given
 * seed always yields the same mapping. onChunkPopulate schedules randomizeChunk, which sends each
 * block to randomizeBlock to apply the mapping under fluid, gravity and placement rules. The
 * mapping command reads the public mapping and replaceWaterLava fields.
 */
package zalleria.dt.blockshuffle;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Waterlogged;
import org.bukkit.block.data.type.Leaves;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.ChunkPopulateEvent;
import org.bukkit.event.world.WorldInitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class ChunkPopulateListener implements Listener {

    private final JavaPlugin plugin;

    public ChunkPopulateListener(JavaPlugin plugin) {
        this.plugin = plugin;

        // No worlds are loaded yet when the plugin enables before world loading, so random stays
        // unset and the mapping stays empty until onWorldInit shuffles.
        if (Bukkit.getWorlds().isEmpty())
            return;
        World overworld = Bukkit.getWorlds().get(0);


        random = new Random(overworld.getSeed());
        shuffle();
    }


    // Seeded with the overworld seed so the shuffle is reproducible per world
    private static Random random;


    /**
     * Holds each shufflable material and its replacement; because it is a BiMap, inverse() answers
     * which material turns into a given one. Materials that fail isValidMaterial have no entry.
     */
    public BiMap<Material, Material> mapping = HashBiMap.create();


    /**
     * When true, randomizeBlock turns water into lava and lava into water; when false, both keep
     * their own type.
     */
    public boolean replaceWaterLava;


    /**
     * These never receive a replacement and are never drawn as one, so randomizeBlock leaves them
     * in place because the mapping has no entry for them.
     */
    private final Set<Material> ignoredBlocks = EnumSet.of(
            // Spawner
            Material.SPAWNER,
            Material.TRIAL_SPAWNER,
            // Banner
            Material.BLACK_BANNER,
            Material.BLUE_BANNER,
            Material.BROWN_BANNER,
            Material.CYAN_BANNER,
            Material.GRAY_BANNER,
            Material.GREEN_BANNER,
            Material.LIGHT_BLUE_BANNER,
            Material.LIGHT_GRAY_BANNER,
            Material.LIME_BANNER,
            Material.MAGENTA_BANNER,
            Material.ORANGE_BANNER,
            Material.PINK_BANNER,
            Material.PURPLE_BANNER,
            Material.RED_BANNER,
            Material.WHITE_BANNER,
            Material.YELLOW_BANNER,
            Material.BLACK_WALL_BANNER,
            Material.BLUE_WALL_BANNER,
            Material.BROWN_WALL_BANNER,
            Material.CYAN_WALL_BANNER,
            Material.GRAY_WALL_BANNER,
            Material.GREEN_WALL_BANNER,
            Material.LIGHT_BLUE_WALL_BANNER,
            Material.LIGHT_GRAY_WALL_BANNER,
            Material.LIME_WALL_BANNER,
            Material.MAGENTA_WALL_BANNER,
            Material.ORANGE_WALL_BANNER,
            Material.PINK_WALL_BANNER,
            Material.PURPLE_WALL_BANNER,
            Material.RED_WALL_BANNER,
            Material.WHITE_WALL_BANNER,
            Material.YELLOW_WALL_BANNER,
            // Skulls
            Material.PLAYER_HEAD,
            Material.CREEPER_HEAD,
            Material.DRAGON_HEAD,
            Material.ZOMBIE_HEAD,
            Material.SKELETON_SKULL,
            Material.PIGLIN_HEAD,
            Material.WITHER_SKELETON_SKULL,
            Material.PLAYER_WALL_HEAD,
            Material.CREEPER_WALL_HEAD,
            Material.DRAGON_WALL_HEAD,
            Material.ZOMBIE_WALL_HEAD,
            Material.SKELETON_WALL_SKULL,
            Material.PIGLIN_WALL_HEAD,
            Material.WITHER_SKELETON_WALL_SKULL,


            Material.SCULK_SENSOR,
            Material.CALIBRATED_SCULK_SENSOR,

            Material.OBSERVER,
            Material.BEACON
    );

    /**
     * The shuffle, and through it the chunk pass, only touches materials that are blocks, are not
     * interactable and are not in ignoredBlocks; the mapping command uses the same test to mark
     * types that stay unchanged.
     */
    public boolean isValidMaterial(Material material) {
        return material.isBlock() && !material.isInteractable() && !ignoredBlocks.contains(material);
    }

    public void shuffle() {


        // Each material is picked as a replacement only once
        List<Material> solidMaterialsReplace = new ArrayList<>();
        List<Material> nonSolidMaterialsReplace = new ArrayList<>();

        for (Material material : Material.values()) {

            if (isValidMaterial(material)) {
                // Separate pools mean an occluding block is only ever replaced by another
                // occluding block, and a non-occluding block by another non-occluding one.
                if (material.isOccluding()) {
                    solidMaterialsReplace.add(material);
                } else {
                    nonSolidMaterialsReplace.add(material);
                }
            }
        }


        for (Material material : Material.values()) {


            if (isValidMaterial(material)) {

                List<Material> materialsReplace = material.isOccluding() ? solidMaterialsReplace : nonSolidMaterialsReplace;

                // Each pool starts with exactly as many entries as materials that draw from it, so
                // it is never empty here; with three occluding materials A, B and C, the draws
                // pick from 3, then 2, then 1 remaining entries.
                int randomIndex = random.nextInt(materialsReplace.size());


                mapping.put(material, materialsReplace.get(randomIndex));

                // Removing the drawn entry makes the mapping a permutation of each pool, so no two
                // materials share a replacement and the inverse lookup is one-to-one.
                materialsReplace.remove(randomIndex);
            }
        }

        // This is drawn after every mapping draw from the same seeded sequence, so it is
        // reproducible for a given seed.
        replaceWaterLava = random.nextBoolean();


    }

    /**
     * Chunk.getBlock takes x and z relative to the chunk and y as world height, so this covers the
     * chunk's full 16x16 area from the minimum height up to, but not including, the maximum
     * height.
     */
    private void randomizeChunk(Chunk chunk) {
        World world = chunk.getWorld();
        int maxHeight = world.getMaxHeight();
        int minHeight = world.getMinHeight();

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = minHeight; y < maxHeight; y++) {

                    Block block = chunk.getBlock(x, y, z);

                    randomizeBlock(block);

                }
            }
        }
    }

    private void randomizeBlock(Block blockToModify) {
        Material originalMaterial = blockToModify.getType();

        if (originalMaterial.isAir()) {
            return;
        }

        // Keep these as is to not break portal
        if (originalMaterial == Material.END_PORTAL_FRAME || originalMaterial == Material.NETHER_PORTAL) {
            return;
        }

        // A missing entry means the material fails isValidMaterial, so the block stays as it is.
        Material material = mapping.get(originalMaterial);

        if (material == null) return;

        BlockData blockData = material.createBlockData();


        // Water and lava ignore their mapped replacement and follow replaceWaterLava instead; this
        // only runs when the fluid has a mapping entry, because the null check above returns
        // first.
        if (originalMaterial == Material.WATER) {
            blockData = replaceWaterLava ? Material.LAVA.createBlockData() : Material.WATER.createBlockData();
        } else if (originalMaterial == Material.LAVA) {
            blockData = replaceWaterLava ? Material.WATER.createBlockData() : Material.LAVA.createBlockData();
        }


        // A gravity-affected replacement with air beneath it would fall, so the spot is cleared to
        // air instead.
        if (blockData.getMaterial().hasGravity()) {

            Location location = blockToModify.getLocation();
            World world = blockToModify.getWorld();
            Block block = world.getBlockAt(location.add(0, -1, 0));

            if (block.getType().isAir()) {
                blockToModify.setBlockData(Material.AIR.createBlockData(), false);
                return;
            }

        }


        // A replacement that canPlace rejects at this spot becomes air rather than being forced
        // in.
        if (!blockToModify.canPlace(blockData)) {
            blockToModify.setBlockData(Material.AIR.createBlockData(), false);
            return;
        }


        if (blockData instanceof Waterlogged) {
            Waterlogged waterlogged = (Waterlogged) blockData;
            waterlogged.setWaterlogged(false);
        }
        if (blockData instanceof Leaves) {
            Leaves leaves = (Leaves) blockData;

            // Persistent leaves do not decay, which matters because the logs near them may have
            // been replaced.
            leaves.setPersistent(true);
        }

        // Physics is off, so this change does not trigger block updates in neighbours that may
        // still be waiting for their own replacement.
        blockToModify.setBlockData(blockData, false);
    }


    @EventHandler
    public void onWorldInit(WorldInitEvent event) {


        // The first world in Bukkit's list is treated as the overworld, and initialisation of any
        // other world is ignored.
        World overworld = Bukkit.getWorlds().get(0);

        // Only the overworld's initialization triggers a reshuffle
        if (event.getWorld() != overworld) return;


        // Reseeding right before shuffle makes the mapping and the swap choice depend only on the
        // overworld seed.
        random = new Random(overworld.getSeed());

        shuffle();


    }


    @EventHandler
    public void onChunkPopulate(ChunkPopulateEvent event) {
        // The scheduler runs the pass later on the main thread, after the populate event has
        // returned rather than inside it.
        Bukkit.getScheduler().runTask(plugin, () -> randomizeChunk(event.getChunk()));
    }
}
