/*
 * Lets a player open their ender chest from anywhere by right-clicking an ender chest item in
 * their own inventory. Registration happens through DefaultListener when the listener is built.
 */
package kr.alnoren.listeners

import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.inventory.InventoryAction
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.inventory.InventoryType

class EnderChestListener : DefaultListener() {
    private fun openEnderChest(player: Player) {
        player.openInventory(player.enderChest)
    }

    // Right-clicking an ender chest item in the player inventory opens the ender chest
    @EventHandler
    fun onInventoryClick(event: InventoryClickEvent) {
        // Other click actions, and clicks in other inventories, are ignored.
        if (event.action == InventoryAction.PICKUP_HALF) {
            if (event.clickedInventory?.type == InventoryType.PLAYER) {
                if (event.currentItem?.type != Material.ENDER_CHEST) return
                // The view's HumanEntity is looked up as an online Player by UUID, and nothing
                // happens if none is found.
                val player = Bukkit.getPlayer(event.view.player.uniqueId) ?: return
                openEnderChest(player)
            }
        }
    }
}
