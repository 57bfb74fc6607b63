// Stand-in server, not a real one: it loads the plug-in from plugin.yml and plays typed lines (see README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer extends Server {
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final CommandSender console = message -> out.accept("[CONSOLE] " + ChatColor.stripColor(message));
    private final JavaPlugin plugin;
    /**
     * Holds only the latest login; an earlier player stays in the players map but no longer
     * receives lines, unlike a real server where each online player acts.
     */
    private Player player;
    private Inventory top = new Inventory(5);

    /** Loads the plug-in that plugin.yml names, with its data folder under folder/plugins, and enables it. */
    @SuppressWarnings("unchecked")
    public StandInServer(File folder, Consumer<String> out) throws ReflectiveOperationException {
        super(out);
        worlds.put("world", new World("world"));
        worlds.put("world_nether", new World("world_nether"));
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        String name = (String) description.get("name");
        ((Map<String, Map<String, Object>>) description.get("commands"))
                .forEach((command, props) -> commands.put(command, new PluginCommand(command, String.valueOf(props.get("usage")))));
        // Unlike a real server, the plug-in class is loaded from this program's own class path,
        // with no separate class loader per plug-in.
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(folder, "plugins/" + name), commands);
        getPluginManager().addPlugin(plugin);
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "server"), System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        do {
            line = in.readLine();
        } while (server.run(line == null ? "stop" : line));
    }

    public Player getCurrentPlayer() { return player; }

    /** Plays one line of the README's table, then runs the scheduled tasks; false once the server has stopped. */
    public boolean run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (line.startsWith("/")) {
                command(line.substring(1).trim().split("\\s+"));
            } else if (words[0].equals("stop")) {
                plugin.onDisable();
                return false;
            } else if (words[0].equals("login")) {
                login(words[1]);
            } else if (player == null && !words[0].isEmpty()) {
                out.accept("login first");
            } else if (!words[0].isEmpty()) {
                act(words, player.getInventory());
            }
        } catch (RuntimeException e) {
            out.accept("cannot play '" + line + "': " + e);
        }
        // Every scheduled task runs before the next line is read, however long its delay, whereas
        // a real server runs each task only when its tick comes.
        getScheduler().runTasks();
        return true;
    }

    private void login(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        player = new Player(name, id, getWorld("world").getSpawnLocation());
        players.put(id, player);
        top = new Inventory(5);
        getPluginManager().callEvent(new PlayerLoginEvent(player));
    }

    private void command(String[] words) {
        String label = words[0];
        PluginCommand command = commands.get(label.toLowerCase());
        CommandSender sender = player == null ? console : player;
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            // Calls the executor directly, without the plugin.yml permission check that a real
            // server's command dispatch makes.
            if (!command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length))) {
                sender.sendMessage(command.getUsage().replace("<command>", label));
            }
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            Logger.getLogger("Server").log(Level.SEVERE, "Exception in /" + label, e);
        }
    }

    private void act(String[] words, PlayerInventory inventory) {
        switch (words[0]) {
            case "move" -> {
                Location at = player.getLocation();
                World world = words.length > 4 ? getWorld(words[4]) : at.getWorld();
                player.teleport(new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]),
                        Double.parseDouble(words[3]), at.getYaw(), at.getPitch()));
                getPluginManager().callEvent(new PlayerMoveEvent(player));
            }
            case "give" -> add(inventory, new ItemStack(Material.valueOf(words[1].toUpperCase())));
            case "copy" -> add(inventory, inventory.getItem(Integer.parseInt(words[1])).clone());
            case "hold" -> {
                inventory.setHeldItemSlot(Integer.parseInt(words[1]));
                getPluginManager().callEvent(new PlayerItemHeldEvent(player, inventory.getHeldItemSlot()));
            }
            case "use" -> getPluginManager().callEvent(new PlayerInteractEvent(player));
            case "drop" -> {
                Item item = new Item(player.getLocation(), Objects.requireNonNull(inventory.getItemInMainHand(), "nothing held"));
                // The slot is cleared before the event and nothing puts the item back, whereas a
                // real server returns the item when the drop event is cancelled.
                inventory.setItem(inventory.getHeldItemSlot(), null);
                getPluginManager().callEvent(new PlayerDropItemEvent(player, item));
                out.accept("dropped " + item.getItemStack().getType() + (item.isDead() ? ", gone" : ", lies on the ground"));
            }
            case "open" -> top = new Inventory(27);
            case "put" -> {
                add(top, inventory.getItem(Integer.parseInt(words[1])));
                inventory.setItem(Integer.parseInt(words[1]), null);
            }
            case "click" -> getPluginManager().callEvent(
                    new InventoryClickEvent(top, player, inventory.getItem(Integer.parseInt(words[1]))));
            case "inv" -> {
                show("slot", inventory);
                show("top", top);
                out.accept("compass target: " + player.getCompassTarget());
            }
            default -> out.accept("unknown line: " + String.join(" ", words));
        }
    }

    private void add(Inventory inventory, ItemStack item) {
        int slot = inventory.firstEmpty();
        if (slot < 0) {
            out.accept("no free slot");
        } else {
            inventory.setItem(slot, item);
        }
    }

    private void show(String where, Inventory inventory) {
        for (int i = 0; i < inventory.getSize(); i++) {
            ItemStack item = inventory.getItem(i);
            if (item != null) {
                String text = where + " " + i + ": " + item.getType() + " x" + item.getAmount();
                if (item.hasItemMeta()) {
                    ItemMeta meta = item.getItemMeta();
                    text += " name=" + meta.getDisplayName() + " lore=" + meta.getLore();
                    if (meta instanceof BookMeta book) {
                        text += " author=" + book.getAuthor() + " pages=" + book.getPages();
                    }
                }
                out.accept(ChatColor.stripColor(text.replace(System.lineSeparator(), " / ")));
            }
        }
    }
}
