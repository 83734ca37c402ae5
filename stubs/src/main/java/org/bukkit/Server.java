// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** The API side of the server; the host (standin.StandInServer) adds loading and the console. */
public class Server {
    /** Online players by the name they joined with. */
    protected final Map<String, Player> players = new LinkedHashMap<>();
    private final PrintStream out;
    private final World world = new World("world");
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandSender console = text -> print("[console] " + text);

    public Server(PrintStream out) {
        this.out = out;
        Bukkit.server = this;
    }

    /** One line of console output. */
    public void print(String line) { out.println(line); }

    public Player getPlayer(String name) {
        for (Player player : players.values()) if (player.getName().equalsIgnoreCase(name)) return player;
        return null;
    }

    public Player getPlayer(UUID id) {
        for (Player player : players.values()) if (player.getUniqueId().equals(id)) return player;
        return null;
    }

    public Collection<Player> getOnlinePlayers() { return new ArrayList<>(players.values()); }

    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }

    public CommandSender getConsoleSender() { return console; }

    public PluginManager getPluginManager() { return pluginManager; }

    public BukkitScheduler getScheduler() { return scheduler; }

    public Inventory createInventory(Player holder, InventoryType type, String title) { return new Inventory(type, holder, title); }
}
