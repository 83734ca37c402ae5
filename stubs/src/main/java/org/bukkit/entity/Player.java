// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A connected player; what reaches the player's screen is printed as a console line. */
public class Player implements CommandSender {
    private final Server server;
    private final String name;
    private final UUID id;
    private final boolean playedBefore;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final Inventory enderChest = new Inventory(InventoryType.ENDER_CHEST, this, "Ender Chest");
    private Location location;
    private GameMode gameMode = GameMode.SURVIVAL;
    private float flySpeed = 0.1f;
    private boolean op, sneaking;
    private String displayName, playerListName;
    private InventoryView open;
    private ItemStack cursor;

    public Player(Server server, String name, boolean playedBefore) {
        this.server = server;
        this.name = name;
        this.playedBefore = playedBefore;
        // The UUID of offline mode, so it stays the same across restarts.
        id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        location = server.getWorld("world").getSpawnLocation();
        displayName = playerListName = name;
    }

    public String getName() { return name; }
    public UUID getUniqueId() { return id; }
    public boolean hasPlayedBefore() { return playedBefore; }
    public Location getLocation() { return location; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }
    public float getFlySpeed() { return flySpeed; }
    /**
     * There is no range check here, whereas a Bukkit server throws IllegalArgumentException for a
     * speed below -1 or above 1.
     */
    public void setFlySpeed(float flySpeed) { this.flySpeed = flySpeed; }
    public boolean isOp() { return op; }
    public void setOp(boolean op) { this.op = op; }
    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getPlayerListName() { return playerListName; }
    public void setPlayerListName(String playerListName) { this.playerListName = playerListName; }
    public PlayerInventory getInventory() { return inventory; }
    public Inventory getEnderChest() { return enderChest; }

    /**
     * This only moves the player and always returns true. A Bukkit server also calls
     * PlayerTeleportEvent, which a listener can cancel, making teleport return false.
     */
    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    @Override
    public void sendMessage(String message) {
        for (String line : message.split("\n")) server.print("[" + name + "] " + line);
    }

    /**
     * Prints only the player and the sound, ignoring location, volume and pitch, whereas Bukkit
     * plays the sound at that location with them.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) { server.print("[" + name + " sound] " + sound); }

    public void playSound(Player entity, Sound sound, float volume, float pitch) { playSound(entity.getLocation(), sound, volume, pitch); }

    /** The open view, or the player's own inventory when none is open. */
    public InventoryView getOpenInventory() { return open != null ? open : new InventoryView(this, inventory); }

    /** Closes the inventory open before, as a server does. */
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        // Unlike a Bukkit server, no InventoryOpenEvent is called before the view opens.
        return open = new InventoryView(this, inventory);
    }

    public void setItemOnCursor(ItemStack item) { cursor = item; }

    /** After the close event, the item on the cursor goes back to the first empty slot. */
    public void closeInventory() {
        if (open != null) server.getPluginManager().callEvent(new InventoryCloseEvent(open));
        open = null;
        if (cursor != null) inventory.setItem(inventory.firstEmpty(), cursor);
        cursor = null;
    }

    public Spigot spigot() { return new Spigot(); }

    public class Spigot {
        public void sendMessage(BaseComponent... components) { sendMessage(ChatMessageType.CHAT, components); }

        /** Prints the text; a clickable component adds the command it runs. */
        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            StringBuilder text = new StringBuilder();
            for (BaseComponent component : components) {
                text.append(component.toPlainText());
                if (component.getClickEvent() != null) text.append(" (click: ").append(component.getClickEvent().getValue()).append(")");
            }
            server.print("[" + name + (type == ChatMessageType.ACTION_BAR ? " actionbar] " : "] ") + text);
        }
    }
}
