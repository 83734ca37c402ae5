// Stand-in for a Minecraft server, the host's part: it loads the plugin from its plugin.yml and plays
// the players typed on the console. No real server is served here.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.ShulkerBox;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.Command;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDropItemEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads one plugin from its plugin.yml and turns each console line into a player's action. Each
 * action fires the matching event through the plugin manager, then is carried out or skipped
 * depending on whether a handler cancelled it.
 */
public class StandInServer extends Server {
    private final JavaPlugin plugin;
    private final String name;
    /** Each command and alias of plugin.yml, to its command. */
    private final Map<String, String> commands = new HashMap<>();
    private final Set<String> joined = new HashSet<>(), ops = new HashSet<>();

    /** Loads the plugin (a jar or a classes folder) and enables it, working in folder. */
    @SuppressWarnings("unchecked")
    public StandInServer(File pluginFile, File folder, PrintStream out) throws Exception {
        super(out);
        URLClassLoader loader = new URLClassLoader(new URL[] {pluginFile.toURI().toURL()}, getClass().getClassLoader()) {
            // The plugin's own classes come from the plugin first, so every start makes fresh ones.
            @Override
            protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(className)) {
                    Class<?> loaded = findLoadedClass(className);
                    if (loaded != null) return loaded;
                    try {
                        return findClass(className);
                    } catch (ClassNotFoundException e) {
                        return super.loadClass(className, resolve);
                    }
                }
            }
        };
        Map<String, Object> yml;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            yml = new Yaml().load(in);
        }
        name = (String) yml.get("name");
        ((Map<String, Map<String, Object>>) yml.get("commands")).forEach((command, properties) -> {
            commands.put(command, command);
            Object aliases = properties == null ? null : properties.get("aliases");
            if (aliases instanceof List<?> list) list.forEach(alias -> commands.put(alias.toString(), command));
            else if (aliases != null) commands.put(aliases.toString(), command);
        });
        new File(folder, "plugins").mkdirs();
        plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + name));
        print("[server] Enabling " + name + " v" + yml.get("version"));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        StandInServer server = new StandInServer(new File(args[0]), new File("."), out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) if (!server.run(line)) return;
        server.run("stop");
    }

    /** Runs one console line; false once the server has stopped. */
    public boolean run(String line) {
        String[] words = line.trim().split(" +");
        if (line.isBlank() || line.startsWith("#")) return true;
        try {
            switch (words[0]) {
                case "stop" -> {
                    plugin.onDisable();
                    print("[server] Disabling " + name);
                    return false;
                }
                case "tick" -> {
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) getScheduler().tick();
                }
                case "join" -> join(words[1]);
                case "quit" -> {
                    Player player = players.get(words[1]);
                    announce(call(new PlayerQuitEvent(player, "§e" + words[1] + " left the game")).getQuitMessage());
                    players.remove(words[1]);
                }
                case "op" -> {
                    ops.add(words[1]);
                    if (players.containsKey(words[1])) players.get(words[1]).setOp(true);
                }
                default -> {
                    Player player = players.get(words[0]);
                    if (player == null || words.length < 2) print("Unknown command");
                    else if (words[1].startsWith("/")) command(player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
                    else act(player, words);
                }
            }
        } catch (RuntimeException e) {
            print(e.toString());
        }
        return true;
    }

    private void join(String name) {
        Player player = new Player(this, name, !joined.add(name));
        player.setOp(ops.contains(name));
        players.put(name, player);
        announce(call(new PlayerJoinEvent(player, "§e" + name + " joined the game")).getJoinMessage());
    }

    private void command(Player player, String label, String[] args) {
        String command = commands.get(label);
        if (command == null) {
            player.sendMessage("Unknown command");
            return;
        }
        try {
            // A false return sends "/" plus the command name even when plugin.yml gives a usage,
            // whereas a Bukkit server sends that usage instead, with <command> replaced by the
            // label.
            if (!plugin.onCommand(player, new Command(command), label, args)) player.sendMessage("/" + command);
        } catch (RuntimeException e) {
            player.sendMessage("An internal error occurred while attempting to perform this command");
            print(e.toString());
        }
    }

    /** What a player does with the world and inventories. */
    private void act(Player player, String[] words) {
        PlayerInventory own = player.getInventory();
        InventoryView view = player.getOpenInventory();
        int slot = words.length > 2 && words[2].matches("\\d+") ? Integer.parseInt(words[2]) : 0;
        switch (words[1]) {
            case "chat" -> {
                // The chat event is fired on the console thread and waits for its handlers,
                // whereas a server fires it for player chat off the main thread.
                AsyncPlayerChatEvent event = call(new AsyncPlayerChatEvent(player, String.join(" ", Arrays.copyOfRange(words, 2, words.length))));
                if (!event.isCancelled()) print("[server] " + String.format(event.getFormat(), player.getDisplayName(), event.getMessage()));
            }
            case "sneak" -> player.setSneaking(words[2].equals("on"));
            case "tp" -> {
                Location at = player.getLocation();
                player.teleport(new Location(at.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), at.getYaw(), at.getPitch()));
            }
            case "give" -> {
                ItemStack item = new ItemStack(Material.valueOf(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1);
                if (words.length > 4) {
                    ItemMeta meta = item.getItemMeta();
                    meta.setDisplayName(String.join(" ", Arrays.copyOfRange(words, 4, words.length)));
                    item.setItemMeta(meta);
                }
                // The item always goes into a new empty slot, whereas a server's give first fills
                // a matching stack the player already holds.
                own.setItem(own.firstEmpty(), item);
            }
            case "break" -> breakBlock(player, Material.valueOf(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 7);
            case "use" -> {
                ItemStack hand = own.getItem(EquipmentSlot.HAND);
                if (call(new PlayerInteractEvent(player, hand)).isCancelled() || hand == null || !hand.getType().isBlock()) return;
                hand.setAmount(hand.getAmount() - 1);
                if (hand.getAmount() == 0) own.setItem(EquipmentSlot.HAND, null);
                print("placed " + hand.getType());
            }
            case "click" -> {
                InventoryAction action = switch (words[3]) {
                    case "right" -> InventoryAction.PICKUP_HALF;
                    case "left" -> InventoryAction.PICKUP_ALL;
                    default -> InventoryAction.MOVE_TO_OTHER_INVENTORY;
                };
                if (call(new InventoryClickEvent(view, own, slot, action, null)).isCancelled()) return;
                if (action == InventoryAction.MOVE_TO_OTHER_INVENTORY) moveUp(own, slot, view.getTopInventory());
                else {
                    // A pickup takes the whole item onto the cursor.
                    player.setItemOnCursor(own.getItem(slot));
                    own.setItem(slot, null);
                }
            }
            case "put" -> {
                int to = Integer.parseInt(words[3]);
                if (call(new InventoryClickEvent(view, view.getTopInventory(), to, InventoryAction.PLACE_ALL, own.getItem(slot))).isCancelled()) return;
                view.getTopInventory().setItem(to, own.getItem(slot));
                own.setItem(slot, null);
            }
            case "drag" -> {
                if (!call(new InventoryDragEvent(view, own.getItem(slot))).isCancelled()) moveUp(own, slot, view.getTopInventory());
            }
            case "drop" -> {
                if (!call(new PlayerDropItemEvent(player, new Item(own.getItem(slot)))).isCancelled()) own.setItem(slot, null);
            }
            case "close" -> player.closeInventory();
            case "die" -> {
                PlayerDeathEvent event = call(new PlayerDeathEvent(player, 7));
                print("keepLevel " + event.getKeepLevel() + ", droppedExp " + event.getDroppedExp());
            }
            case "info" -> info(player);
            default -> print("Unknown command");
        }
    }

    /** Moves the item of own slot to the first empty slot of an open inventory. */
    private static void moveUp(PlayerInventory own, int slot, Inventory top) {
        if (top == own || top.firstEmpty() < 0) return;
        top.setItem(top.firstEmpty(), own.getItem(slot));
        own.setItem(slot, null);
    }

    private void breakBlock(Player player, Material type, int age) {
        BlockData data = type.createBlockData();
        if (data instanceof Ageable ageable) ageable.setAge(age);
        Block block = new Block(type, data);
        BlockState before = block.getState();
        if (call(new BlockBreakEvent(block, player)).isCancelled()) {
            print("cancelled");
            return;
        }
        block.setType(Material.AIR);
        Material seed = switch (type) {
            case CARROTS -> Material.CARROT;
            case POTATOES -> Material.POTATO;
            case WHEAT -> Material.WHEAT_SEEDS;
            default -> null;
        };
        List<ItemStack> drops = new ArrayList<>();
        // Drop counts are fixed here, whereas a server rolls random ones, and a stem drops nothing
        // here.
        if (seed != null && age < 7) drops.add(new ItemStack(seed));
        else if (type == Material.WHEAT) drops.addAll(List.of(new ItemStack(Material.WHEAT), new ItemStack(seed, 2)));
        else if (seed != null) drops.add(new ItemStack(seed, 3));
        else if (!type.name().endsWith("STEM")) drops.add(new ItemStack(type));
        call(new BlockDropItemEvent(before, drops.stream().map(Item::new).toList(), player));
        // Ticking here runs the tasks that the drop handlers scheduled for the next tick before
        // the result is printed, whereas on a server they run only after the break has finished.
        getScheduler().tick();
        StringJoiner left = new StringJoiner(", ", "drops: ", "");
        for (ItemStack drop : drops) if (drop.getAmount() > 0) left.add(drop.getType() + " x" + drop.getAmount());
        print(left.toString());
        print("block: " + block.getType() + (block.getBlockData() instanceof Ageable ageable ? " age " + ageable.getAge() : ""));
    }

    private void info(Player player) {
        Location at = player.getLocation();
        print("location: " + at.getWorld().getName() + " " + at.getX() + " " + at.getY() + " " + at.getZ() + " " + at.getYaw() + " " + at.getPitch());
        print("game mode: " + player.getGameMode() + ", fly speed: " + player.getFlySpeed());
        print("display name: " + player.getDisplayName());
        print("list name: " + player.getPlayerListName());
        ItemStack[] items = player.getInventory().getContents();
        for (int i = 0; i < items.length; i++) if (items[i] != null) print(i + " " + describe(items[i]));
        InventoryView view = player.getOpenInventory();
        if (view.getTopInventory() != player.getInventory()) print("open: " + view.getTitle() + " " + contents(view.getTopInventory()));
    }

    private static String describe(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        String text = item.getType() + " x" + item.getAmount() + (meta.hasDisplayName() ? " \"" + meta.getDisplayName() + "\"" : "");
        return meta instanceof BlockStateMeta box && box.getBlockState() instanceof ShulkerBox state ? text + " " + contents(state.getInventory()) : text;
    }

    private static String contents(Inventory inventory) {
        StringJoiner text = new StringJoiner(", ", "[", "]");
        ItemStack[] items = inventory.getContents();
        for (int i = 0; i < items.length; i++) if (items[i] != null) text.add(i + " " + describe(items[i]));
        return text.toString();
    }

    private void announce(String message) {
        if (message != null) print("[server] " + message);
    }

    private <T extends Event> T call(T event) {
        getPluginManager().callEvent(event);
        return event;
    }
}
