// Stand-in of the server program, not a Minecraft server: it loads the plug-in from plugin.yml as a
// server does, makes a flat overworld, populates the chunks around spawn and reads a console.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.world.ChunkPopulateEvent;
import org.bukkit.event.world.WorldInitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {

    private static final CommandSender CONSOLE = System.out::println;

    private final List<World> worlds = new ArrayList<>();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private PluginManager pluginManager = new PluginManager();
    private JavaPlugin plugin;

    /** Arguments: the overworld's seed and its layers, then reads console commands until stop. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(Long.parseLong(args[0]), args[1]);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null && !line.equals("stop"); ) {
            server.console(line);
        }
        server.plugin.onDisable();
    }

    /** Loads the plug-in, makes the overworld, populates the 2x2 chunks from 0,0 and ticks. */
    public StandInServer(long seed, String layers) throws ReflectiveOperationException {
        Bukkit.setServer(this);
        boolean startup = "STARTUP".equals(loadPlugin().get("load"));
        if (startup) plugin.onEnable();
        World overworld = createWorld(seed, layers);
        if (!startup) plugin.onEnable();
        for (int x = 0; x < 2; x++) {
            for (int z = 0; z < 2; z++) {
                pluginManager.callEvent(new ChunkPopulateEvent(overworld.getChunkAt(x, z)));
            }
        }
        scheduler.tick();
    }

    /** Reads plugin.yml, builds its commands and creates its main class. */
    private Map<String, Object> loadPlugin() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        @SuppressWarnings("unchecked")
        Map<String, Map<String, String>> commandSection = (Map<String, Map<String, String>>) description.get("commands");
        commands.clear();
        commandSection.forEach((name, command) -> commands.put(name,
                new PluginCommand(name, command.get("description"), command.get("usage"))));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        return description;
    }

    /** Adds a flat world of these layers, bottom up, over the 2x2 chunks from 0,0. */
    public World createWorld(long seed, String layers) {
        World world = new World(seed);
        worlds.add(world);
        pluginManager.callEvent(new WorldInitEvent(world));
        String[] names = layers.split(",");
        for (int y = 0; y < names.length; y++) {
            Material material = Material.matchMaterial(names[y]);
            if (material == null) throw new IllegalArgumentException("Unknown block: " + names[y]);
            for (int x = 0; x < 32; x++) {
                for (int z = 0; z < 32; z++) {
                    world.getBlockAt(x, world.getMinHeight() + y, z).setBlockData(material.createBlockData(), false);
                }
            }
        }
        return world;
    }

    /** Disables the plug-in and loads it again with the worlds already loaded. */
    public void reload() throws ReflectiveOperationException {
        plugin.onDisable();
        pluginManager = new PluginManager();
        loadPlugin();
        plugin.onEnable();
    }

    /** A player holding the item in the main hand, whose messages go to the sender. */
    public static Player player(Material item, CommandSender sender) {
        return new Player() {
            public void sendMessage(String message) {
                sender.sendMessage(message);
            }

            public PlayerInventory getInventory() {
                return () -> new ItemStack(item);
            }
        };
    }

    /** Runs the command line, false when no plugin.yml command has its name. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0]);
        return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** One console line: a command, as, tab, column or reload. */
    public void console(String line) throws ReflectiveOperationException {
        String[] words = line.split(" ", -1);
        Material item = words.length > 2 && words[0].equals("as") ? Material.matchMaterial(words[1]) : null;
        if (item != null) {
            dispatchCommand(player(item, CONSOLE), line.substring(words[0].length() + words[1].length() + 2));
        } else if (words[0].equals("tab") && words.length > 1 && commands.containsKey(words[1])) {
            String[] args = Arrays.copyOfRange(words, 2, words.length);
            System.out.println(commands.get(words[1]).tabComplete(CONSOLE, words[1], args));
        } else if (words[0].equals("column") && words.length == 3) {
            World overworld = worlds.get(0);
            int x = Integer.parseInt(words[1]);
            int z = Integer.parseInt(words[2]);
            for (int y = overworld.getMinHeight(); y < overworld.getMaxHeight(); y++) {
                Material type = overworld.getBlockAt(x, y, z).getType();
                if (!type.isAir()) System.out.println(y + " " + type.name().toLowerCase());
            }
        } else if (line.equals("reload")) {
            reload();
        } else if (!dispatchCommand(CONSOLE, line)) {
            System.out.println("Unknown command: " + line);
        }
    }

    public List<World> getWorlds() {
        return worlds;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }
}
