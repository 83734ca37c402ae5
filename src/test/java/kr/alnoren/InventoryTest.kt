/*
 * Checks the ender chest and shulker box item handling through host lines. info prints each
 * inventory slot as index, material and count, and the open view as its title and contents.
 */
package kr.alnoren

import java.io.File

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class InventoryTest {
    @TempDir lateinit var dir: File

    @Test
    fun `a right-click on an ender chest item opens the ender chest`() {
        serve(dir, "join Alice", "Alice give ENDER_CHEST", "Alice click 0 right", "Alice info").shows("open: Ender Chest []")
    }

    @Test
    fun `a shulker box used while sneaking opens in place of the barrier`() {
        serve(dir, "join Alice", "Alice give RED_SHULKER_BOX 1 Loot", "Alice sneak on", "Alice use", "Alice info").run {
            shows("[Alice sound] BLOCK_SHULKER_BOX_OPEN", "0 BARRIER x1 \"Opened Shulker Box\"", "open: Loot | RED []")
            lacks("placed RED_SHULKER_BOX")
        }
    }

    @Test
    fun `a box closed gives back its colour, name and contents, and opens with them again`() {
        // Trace: dirt sits in slot 0 and the box in slot 1. Opening swaps the box for the barrier,
        // put moves the dirt into box slot 4, and closing gives back a box holding 4 DIRT x5,
        // which reopening shows again.
        serve(dir, "join Alice", "Alice give DIRT 5", "Alice give SHULKER_BOX", "Alice click 1 right", "Alice info",
            "Alice put 0 4", "Alice close", "Alice info", "Alice click 1 right", "Alice info").shows(
            "1 BARRIER x1 \"Opened Shulker Box\"", "open: Shulker Box | DEFAULT []", "1 SHULKER_BOX x1 [4 DIRT x5]",
            "open: Shulker Box | DEFAULT [4 DIRT x5]")
        serve(dir, "join Alice", "Alice give BLUE_SHULKER_BOX 1 Kit", "Alice sneak on", "Alice use", "Alice close", "Alice info")
            .shows("0 BLUE_SHULKER_BOX x1 \"Kit\" []")
    }

    @Test
    fun `the barrier stays out of the open box and in the inventory`() {
        // Each attempt to move the barrier in slot 0 (put, shift click, drag, drop) must leave it
        // there and the box empty.
        serve(dir, "join Alice", "Alice give SHULKER_BOX", "Alice sneak on", "Alice use", "Alice put 0 0", "Alice click 0 shift",
            "Alice drag 0", "Alice drop 0", "Alice info").shows("0 BARRIER x1 \"Opened Shulker Box\"", "open: Shulker Box | DEFAULT []")
    }
}
