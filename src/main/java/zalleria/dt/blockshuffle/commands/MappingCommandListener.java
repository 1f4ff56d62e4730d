/*
 * Answers /mapping for one block type, taken from the argument or, with no argument, from the
 * player's main-hand item. It looks up what that type becomes in the shared mapping and, through
 * the BiMap inverse, what turns into it. It then overrides both answers for water and lava to
 * match the chunk pass's swap. Names in parentheses mark types that the chunk pass leaves
 * unchanged.
 */
package zalleria.dt.blockshuffle.commands;

import zalleria.dt.blockshuffle.ChunkPopulateListener;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MappingCommandListener implements CommandExecutor {

    private final ChunkPopulateListener chunkPopulateListener;

    public MappingCommandListener(ChunkPopulateListener chunkPopulateListener) {
        this.chunkPopulateListener = chunkPopulateListener;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (cmd.getName().equals("mapping")) {

            if (args.length > 1) {
                sender.sendMessage(ChatColor.RED + "Invalid /" + label + " command usage:");
                sender.sendMessage(ChatColor.RED + cmd.getDescription());
                sender.sendMessage(ChatColor.RED + "Usage: " + cmd.getUsage());
                return true;
            }

            Material inputMaterial;

            if (args.length == 0) {
                if (!(sender instanceof Player)) {
                    sender.sendMessage(ChatColor.RED + "Invalid /" + label + " command usage:");
                    sender.sendMessage(ChatColor.RED + "Usage: " + cmd.getUsage() + "<- mustn't be empty for non player");
                    return true;
                }
                Player player = (Player) sender;

                // An empty hand gives AIR, which the report shows in parentheses.
                inputMaterial = player.getInventory().getItemInMainHand().getType();

            } else {
                // The namespace prefix that the tab completer suggests is removed before matching.
                if (args[0].startsWith("minecraft:"))
                    args[0] = args[0].substring("minecraft:".length());

                inputMaterial = Material.matchMaterial(args[0]);
            }

            if (inputMaterial == null) {
                sender.sendMessage(ChatColor.RED + "Invalid block type: " + args[0]);
                return true;
            }

            String inputMaterialName = materialToName(inputMaterial);

            // AIR is the answer when no material maps onto the input, which is the case for every
            // type outside the shuffle.
            Material originalMaterial = chunkPopulateListener.mapping.inverse().getOrDefault(inputMaterial, Material.AIR);

            // Water and lava follow the chunk pass's two-way swap, not the mapping.
            boolean waterOrLava = inputMaterial == Material.WATER || inputMaterial == Material.LAVA;
            // swapped is what the input fluid turns into and, since the swap is symmetric, also
            // what turns into it: with replaceWaterLava true, WATER gives true == true, so LAVA;
            // with it false, WATER gives false == true, so WATER.
            Material swapped = chunkPopulateListener.replaceWaterLava == (inputMaterial == Material.WATER) ? Material.LAVA : Material.WATER;
            // Fluids never take their mapped replacement, so a non-fluid input whose inverse
            // lookup is water or lava is reported as coming from AIR.
            if (waterOrLava || originalMaterial == Material.WATER || originalMaterial == Material.LAVA)
                originalMaterial = waterOrLava ? swapped : Material.AIR;

            String originalMaterialName = materialToName(originalMaterial);

            Material replaceMaterial = chunkPopulateListener.mapping.getOrDefault(inputMaterial, Material.AIR);
            if (waterOrLava)
                replaceMaterial = swapped;


            String replaceMaterialName = materialToName(replaceMaterial);


            sender.sendMessage("");
            sender.sendMessage(ChatColor.WHITE + "Mapping for " + ChatColor.GREEN + inputMaterialName + ChatColor.WHITE + ":");
            sender.sendMessage(ChatColor.GREEN + inputMaterialName + ChatColor.WHITE + " is replaced with " + ChatColor.YELLOW + replaceMaterialName);
            sender.sendMessage(ChatColor.YELLOW + originalMaterialName + ChatColor.WHITE + " is replaced with " + ChatColor.GREEN + inputMaterialName);


            return true;
        }

        // Returning false for any other command name lets Bukkit show the usage text.
        return false;
    }


    /**
     * Formats a type as lowercase words, for example OAK_LOG as "oak log", and wraps it in
     * parentheses when chunk randomisation leaves that type unchanged.
     */
    private String materialToName(Material material) {
        String name = material.name().replace("_", " ").toLowerCase();

        // Water and lava are both checked as one fluid: water when replaceWaterLava is on, lava
        // when it is off.
        if (material == Material.WATER) {
            material = chunkPopulateListener.replaceWaterLava ? Material.WATER : Material.LAVA;
        } else if (material == Material.LAVA) {
            material = chunkPopulateListener.replaceWaterLava ? Material.WATER : Material.LAVA;
        }

        boolean invalidMaterial = !chunkPopulateListener.isValidMaterial(material);

        // Keep these as is to not break portal
        invalidMaterial |= material == Material.END_PORTAL_FRAME;
        invalidMaterial |= material == Material.NETHER_PORTAL;
        invalidMaterial |= material.isAir();

        invalidMaterial |= material.isInteractable();

        if (invalidMaterial) {
            return "(" + name + ")";
        }

        return name;
    }


}
