/*
 * Lets a player open a shulker box item without placing it, either by sneaking and using it from
 * the main hand or by a PICKUP_HALF click on it in their own inventory. openShulker copies the box
 * contents into a new shulker-type inventory whose title holds the name and color, and the item's
 * slot then gets a barrier placeholder. While the view is open, the click, drag and drop handlers
 * keep barrier items out of the shulker view and in the player's inventory. On close, the title is
 * parsed and a new box item carrying the edited contents is put where the placeholder was.
 */
package kr.alnoren.listeners

import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.Sound
import org.bukkit.block.ShulkerBox
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.inventory.InventoryAction
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.inventory.InventoryCloseEvent
import org.bukkit.event.inventory.InventoryDragEvent
import org.bukkit.event.inventory.InventoryType
import org.bukkit.event.player.PlayerDropItemEvent
import org.bukkit.event.player.PlayerInteractEvent
import org.bukkit.inventory.EquipmentSlot
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.meta.BlockStateMeta

class ShulkerListener : DefaultListener() {

    // Placeholder item kept in the slot of a shulker box while it is open
    private val openedShulkerItem: ItemStack = ItemStack(Material.BARRIER)
    /**
     * The display name is part of what isSimilar compares in onCloseShulker, so only an item
     * matching this one counts as the placeholder.
     */
    init {
        val itemMeta = openedShulkerItem.itemMeta!!
        itemMeta.setDisplayName("Opened Shulker Box")
        openedShulkerItem.itemMeta = itemMeta
    }

    /**
     * Any material whose name contains SHULKER_BOX matches, for example SHULKER_BOX or
     * RED_SHULKER_BOX, and null gives false.
     */
    private fun isShulkerBox(type: Material?): Boolean
        = type?.name?.contains("SHULKER_BOX") == true

    private fun openShulker(player: Player, shulkerBox: ItemStack) {
        if (!isShulkerBox(shulkerBox.type)) return
        val shulkerMeta: BlockStateMeta = shulkerBox.itemMeta as BlockStateMeta
        val shulkerBlock: ShulkerBox = shulkerMeta.blockState as ShulkerBox
        val name: String = if (shulkerMeta.hasDisplayName()) shulkerMeta.displayName else "Shulker Box"
        // The DyeColor name, for example LIGHT_BLUE, is later joined to _SHULKER_BOX on close. An
        // undyed box has a null color and is tagged DEFAULT.
        val color: String = if (shulkerBlock.color == null) "DEFAULT" else shulkerBlock.color.toString().uppercase()
        // The title carries name and color so the box can be rebuilt on close
        val inventory: Inventory = plugin.server.createInventory(player, InventoryType.SHULKER_BOX,"$name | $color")
        // Callers overwrite the original item with the placeholder right after this, so until
        // close only this view holds the items.
        inventory.contents = shulkerBlock.inventory.contents
        player.openInventory(inventory)
        player.playSound(player.location, Sound.BLOCK_SHULKER_BOX_OPEN, 1F, 1F)
    }

    private fun changeShulkerBox(player: Player, slot: EquipmentSlot) {
        player.inventory.setItem(slot, openedShulkerItem)
    }
    private fun changeShulkerBox(player: Player, index: Int) {
        player.inventory.setItem(index, openedShulkerItem)
    }

    @EventHandler
    fun onShulker(event: PlayerInteractEvent) {
        // Only sneaking use while holding a block reaches the box check. The event is cancelled so
        // the box is not placed.
        if (!event.player.isSneaking) return
        if (!event.isBlockInHand) return
        val item = event.player.inventory.getItem(EquipmentSlot.HAND)!!
        if (!isShulkerBox(item.type)) return
        openShulker(event.player, item)
        changeShulkerBox(event.player, EquipmentSlot.HAND)
        event.isCancelled = true
    }

    @EventHandler
    fun onInventoryDrag(event: InventoryDragEvent) {
        if (event.oldCursor.type != Material.BARRIER) return
        if (event.inventory.type != InventoryType.SHULKER_BOX) return
        event.isCancelled = true
    }

    @EventHandler
    fun onInventoryClick(event: InventoryClickEvent) {
        if (event.action == InventoryAction.PICKUP_HALF) {
            if (event.clickedInventory?.type == InventoryType.PLAYER) {
                if (!isShulkerBox(event.currentItem?.type)) return
                // The viewer is resolved to an online Player by UUID, and if none is found,
                // nothing opens.
                val player = Bukkit.getPlayer(event.view.player.uniqueId)
                if (player == null) return
                openShulker(player, event.currentItem!!)
                changeShulkerBox(player, event.slot)
                // Cancelled, so the pickup does not carry the placeholder off to the cursor.
                event.isCancelled = true
            }
        }
        // Shift-clicking a barrier is blocked so the placeholder cannot be moved into the other
        // inventory.
        if (event.action == InventoryAction.MOVE_TO_OTHER_INVENTORY && event.currentItem?.type == Material.BARRIER) {
            event.isCancelled = true
        }

        // A barrier carried on the cursor cannot be placed into the shulker view.
        if (event.cursor?.type == Material.BARRIER) {
            if (event.clickedInventory?.type == InventoryType.SHULKER_BOX) {
                event.isCancelled = true
            }
        }
    }

    @EventHandler
    fun onCloseShulker(event: InventoryCloseEvent) {
        if (!event.player.inventory.contains(Material.BARRIER)) return
        val topInventory = event.view.topInventory
        // Only the inventory created in openShulker (held by the player) is turned back into a box
        if (topInventory.type != InventoryType.SHULKER_BOX || topInventory.holder != event.player) return
        // The first slot holding the placeholder receives the rebuilt box, and its contents index
        // matches the index used by setItem.
        val placeholderSlot = event.player.inventory.contents.indexOfFirst { it != null && it.isSimilar(openedShulkerItem) }
        if (placeholderSlot < 0) return
        val title = event.view.title
        // Using lastIndexOf keeps names that contain " | " intact: "A | B | RED" gives the name "A
        // | B" and the color RED.
        val separator = title.lastIndexOf(" | ")
        if (separator < 0) return
        val name = title.substring(0, separator)
        val colorName = title.substring(separator + 3)
        // DEFAULT maps to SHULKER_BOX and RED maps to RED_SHULKER_BOX. An unknown name makes
        // getMaterial return null, and the close is ignored.
        val color = if (colorName == "DEFAULT") "SHULKER_BOX" else "${colorName}_SHULKER_BOX"
        val material = Material.getMaterial(color) ?: return
        if (!isShulkerBox(material)) return
        val shulkerBox = ItemStack(material, 1)

        val shulkerMeta = shulkerBox.itemMeta as BlockStateMeta
        val shulker = shulkerMeta.blockState as ShulkerBox
        val inventory = shulker.inventory

        // The fallback title name is not written back, so a box that had no custom name, or a box
        // named exactly "Shulker Box", comes back unnamed.
        if(name != "Shulker Box") shulkerMeta.displayName = name
        inventory.contents = topInventory.contents
        // The edited state and meta are set back onto the stack with setBlockState and
        // setItemMeta, which store them on the item.
        shulkerMeta.blockState = shulker
        shulkerBox.itemMeta = shulkerMeta

        event.player.inventory.setItem(placeholderSlot, shulkerBox)
    }

    @EventHandler
    private fun onCloseShulkerDrop(event: PlayerDropItemEvent) {
        // Every barrier drop is cancelled, including the placeholder.
        if (event.itemDrop.itemStack.type == Material.BARRIER) {
            event.isCancelled = true
        }
    }
}
