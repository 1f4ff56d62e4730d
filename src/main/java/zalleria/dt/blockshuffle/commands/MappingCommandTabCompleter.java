/*
 * Suggests block types for the single argument of /mapping, always in namespaced form, and adds a
 * green hint when the typed text names a block exactly or a red one when nothing matches.
 */
package zalleria.dt.blockshuffle.commands;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MappingCommandTabCompleter implements TabCompleter {
    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {


        if (args.length == 1) {

            String currentArg = args[0].toLowerCase();


            // Typed text matches with or without the prefix: "sto" matches minecraft:stone through
            // the first test, and "minecraft:sto" through the second.
            List<String> list = Stream.of(Material.values()).filter(Material::isBlock).map(Enum::name).map(String::toLowerCase).map(name->"minecraft:" + name).filter(name -> name.startsWith("minecraft:" + currentArg) || name.startsWith(currentArg)).collect(Collectors.toList());

            if (checkIfValid(currentArg)) {
                list.add(ChatColor.GREEN + "Valid entry!");
            }
            if (list.isEmpty()) {
                list.add(ChatColor.RED + "Unknown block type!");
            }

            return list;
        }

        // Returning null for other argument counts leaves completion to the server's default.
        return null;
    }

    /**
     * Checks for an exact, case-insensitive block name, with an optional minecraft: prefix removed
     * first.
     */
    private static boolean checkIfValid(String input) {
        List<String> list = Stream.of(Material.values()).filter(Material::isBlock).map(Enum::name).map(String::toLowerCase).collect(Collectors.toList());

        input = input.toLowerCase();

        if (input.startsWith("minecraft:"))
            input = input.substring("minecraft:".length());

        return list.contains(input);
    }

}
