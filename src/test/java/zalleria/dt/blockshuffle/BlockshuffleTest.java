/*
 * Runs the block-shuffle plug-in end to end on a StandInServer. Its constructor loads the plug-in
 * from plugin.yml, creates a flat overworld from the given comma-separated layers, fires a
 * populate event for each of the 2x2 chunks from 0,0 and runs one scheduler tick. Each test then
 * reads the listener's mapping and replaceWaterLava fields. It checks the shuffle, the rewritten
 * blocks, the mapping command's replies and its tab completion against what those fields imply.
 * Each new StandInServer sets the static Bukkit server, so the plug-in reaches the one built last.
 */
package zalleria.dt.blockshuffle;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.Leaves;
import org.bukkit.command.PluginCommand;
import org.junit.jupiter.api.Test;
import standin.StandInServer;

/** Each test loads the plug-in through the stand-in server, as the start does. */
class BlockshuffleTest {

    private static ChunkPopulateListener listener(StandInServer server) {
        // The plug-in's listener is taken as the first one registered, so a different listener in
        // that place would fail the cast.
        return (ChunkPopulateListener) server.getPluginManager().getListeners().get(0);
    }

    private static List<String> run(StandInServer server, Material item, String line) {
        List<String> messages = new ArrayList<>();
        // A null item sends as a plain sender that is just the list. Any other item sends as a
        // player holding it in the main hand, whose messages land in the same list.
        server.dispatchCommand(item == null ? messages::add : StandInServer.player(item, messages::add), line);
        return messages;
    }

    @Test
    void loadsFromPluginYmlAndShufflesOnOverworldInit() throws Exception {
        StandInServer server = new StandInServer(1, "stone");
        assertFalse(listener(server).mapping.isEmpty());
        // Four reply lines show that enabling registered the mapping command and that it answers
        // from the console.
        assertEquals(4, run(server, null, "mapping stone").size());
    }

    @Test
    void shuffleIsOneToOneWithinEachClassAndFollowsTheSeed() throws Exception {
        StandInServer server = new StandInServer(1, "stone");
        ChunkPopulateListener listener = listener(server);
        Map<Material, Material> mapping = Map.copyOf(listener.mapping);
        Set<Material> valid = Stream.of(values()).filter(listener::isValidMaterial).collect(Collectors.toSet());
        // Equal key and value sets over one set of valid materials make the mapping a one-to-one
        // shuffle of exactly those materials.
        assertEquals(valid, mapping.keySet());
        assertEquals(valid, Set.copyOf(mapping.values()));
        assertTrue(Collections.disjoint(valid, Set.of(CHEST, SPAWNER, PLAYER_HEAD, STICK)));
        // Occluding blocks map only to occluding ones, and the block name labels any failure.
        mapping.forEach((from, to) -> assertEquals(from.isOccluding(), to.isOccluding(), from.name()));

        // A second world with another seed must leave the mapping unchanged.
        server.createWorld(2, "stone");
        assertEquals(mapping, listener.mapping);
        // Reload installs a fresh plugin manager, so listener(server) reads the new listener,
        // which must rebuild the same mapping from the worlds already loaded.
        server.reload();
        assertEquals(mapping, listener(server).mapping);
        // Another overworld seed must give a different mapping.
        assertNotEquals(mapping, listener(new StandInServer(2, "stone")).mapping);
    }

    /** Seed 4 swaps water and lava and maps a block to a plant. */
    @Test
    void chunkPassRewritesEachBlockByTheRules() throws Exception {
        List<Material> layers = new ArrayList<>();
        // Each non-air block appears twice. The first copy sits above the previous group's AIR
        // layer, or above the world's bottom. The second sits above an OBSERVER, whose replacement
        // stays occluding since the shuffle keeps that class.
        Stream.of(values()).filter(m -> m.isBlock() && !m.isAir()).forEach(m -> layers.addAll(List.of(m, OBSERVER, m, AIR)));
        StandInServer server = new StandInServer(4, layers.stream().map(Material::name).collect(Collectors.joining(",")));
        ChunkPopulateListener listener = listener(server);
        World world = server.getWorlds().get(0);
        // The bottom layer is judged against air, as the world answers air below its minimum
        // height.
        Material below = AIR;
        for (int i = 0; i < layers.size(); i++) {
            Material original = layers.get(i);
            Material expected = listener.mapping.getOrDefault(original, original);
            if (original == WATER || original == LAVA) {
                // With replaceWaterLava true, WATER gives true == true and becomes LAVA, and LAVA
                // gives true == false and becomes WATER. With it false, both stay as they are.
                expected = listener.replaceWaterLava == (original == WATER) ? LAVA : WATER;
            }
            if (original.isAir() || original == END_PORTAL_FRAME || original == NETHER_PORTAL) {
                expected = original;
            } else if (listener.mapping.containsKey(original) && (expected.hasGravity() && below.isAir() || expected.needsSupport() && !below.isOccluding())) {
                expected = AIR;
            }
            // The corners 0,0 and 31,31 lie in different chunks of the populated 2x2, so both
            // chunks must have been rewritten.
            for (int xz : new int[] {0, 31}) {
                BlockData data = world.getBlockAt(xz, world.getMinHeight() + i, xz).getBlockData();
                assertEquals(expected, data.getMaterial(), original + " at layer " + i);
                // Any leaves placed by the pass must be persistent.
                assertTrue(!(data instanceof Leaves leaves) || leaves.isPersistent());
            }
            // The next layer is judged against the rewritten block, not the original one.
            below = expected;
        }
    }

    @Test
    void mappingCommandAnswersForABlockOrTheItemInHandAndReportsErrors() throws Exception {
        StandInServer server = new StandInServer(1, "stone");
        ChunkPopulateListener listener = listener(server);
        // Names appear lowercase with spaces for underscores, and inverse gives the block that is
        // mapped onto grass.
        String to = listener.mapping.get(GRASS_BLOCK).name().replace('_', ' ').toLowerCase();
        String from = listener.mapping.inverse().get(GRASS_BLOCK).name().replace('_', ' ').toLowerCase();
        List<String> grass = List.of("", "§fMapping for §agrass block§f:",
                "§agrass block§f is replaced with §e" + to, "§e" + from + "§f is replaced with §agrass block");
        assertEquals(grass, run(server, null, "mapping grass_block"));
        // Case and a minecraft: prefix make no difference. With no argument, a player's main-hand
        // item is used.
        assertEquals(grass, run(server, null, "mapping minecraft:GRASS_BLOCK"));
        assertEquals(grass, run(server, GRASS_BLOCK, "mapping"));
        // Blocks outside the mapping, such as chest and nether portal, appear in parentheses.
        assertEquals("§a(chest)§f is replaced with §e(air)", run(server, null, "mapping chest").get(2));
        assertEquals("§fMapping for §a(nether portal)§f:", run(server, null, "mapping nether_portal").get(1));
        // Lava's line follows replaceWaterLava, not the shuffle.
        assertEquals("§alava§f is replaced with §e" + (listener.replaceWaterLava ? "water" : "lava"), run(server, null, "mapping lava").get(2));
        assertTrue(run(server, null, "mapping " + listener.mapping.get(LAVA)).get(3).startsWith("§e(air)"));

        // Two arguments are rejected with the command's description and usage.
        assertEquals(List.of("§cInvalid /mapping command usage:",
                "§cShows what a block is replaced with and which block is replaced with it.",
                "§cUsage: /mapping [block]"), run(server, null, "mapping a b"));
        // From the console, the block argument can't be left out.
        assertEquals("§cUsage: /mapping [block]<- mustn't be empty for non player", run(server, null, "mapping").get(1));
        assertEquals(List.of("§cInvalid block type: nosuchblock"), run(server, null, "mapping nosuchblock"));
    }

    @Test
    void tabCompletionOffersBlockNames() throws Exception {
        PluginCommand command = new StandInServer(1, "stone").getPluginCommand("mapping");
        // A prefix completes to the namespaced name. An exact name in any case also adds a
        // confirmation, a non-block gets an error, and a second argument gets null.
        assertEquals(List.of("minecraft:stone"), command.tabComplete(null, "mapping", new String[] {"sto"}));
        assertEquals(List.of("minecraft:stone", "§aValid entry!"), command.tabComplete(null, "mapping", new String[] {"minecraft:Stone"}));
        assertEquals(List.of("§cUnknown block type!"), command.tabComplete(null, "mapping", new String[] {"stick"}));
        assertNull(command.tabComplete(null, "mapping", new String[] {"stone", ""}));
    }
}
