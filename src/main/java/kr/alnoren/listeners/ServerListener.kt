/*
 * Handles gameplay events for crops, chat, joins, quits and deaths. Breaking a ripe carrot, wheat
 * or potato crop while standing is allowed, and the block is replanted one tick later, while
 * onBlockDrop takes one seed item from that break's drops to pay for the replant. A sneaking
 * player breaks crops and stems normally, but a standing player cannot break unripe crops or melon
 * and pumpkin stems. Chat, join and quit messages are built from the prefix and nickname stored by
 * DataManager, and onJoin creates those records before it first reads the name.
 */
package kr.alnoren.listeners

import kr.alnoren.tool.DataManager
import net.md_5.bungee.api.ChatMessageType
import net.md_5.bungee.api.chat.TextComponent
import org.bukkit.Material
import org.bukkit.Sound
import org.bukkit.event.EventHandler
import org.bukkit.event.block.BlockBreakEvent
import org.bukkit.event.block.BlockDropItemEvent
import org.bukkit.event.entity.PlayerDeathEvent
import org.bukkit.event.player.AsyncPlayerChatEvent
import org.bukkit.event.player.PlayerJoinEvent
import org.bukkit.event.player.PlayerQuitEvent

class ServerListener : DefaultListener() {
    // One item of a fully grown crop's drop is taken back for the replanted block; a sneaking
    // player's crop is not replanted and keeps its whole drop.
    @EventHandler
    fun onBlockDrop(event: BlockDropItemEvent) {
        if (event.player.isSneaking) return
        for (item in event.items) {
            if(event.blockState.type == Material.CARROTS) {
                // Age 7 is the last growth stage of carrots, wheat and potatoes. A younger crop is
                // never replanted by onHarvest, so its drops are left whole.
                val blockData = event.blockState.blockData as org.bukkit.block.data.Ageable
                if(blockData.age == 7) {
                    if(item.itemStack.type == Material.CARROT) {
                        item.itemStack.amount -= 1
                        // The break ends the loop after the first matching stack, so only one item
                        // is taken even when several stacks of that type drop.
                        break
                    }
                }
            }

            if(event.blockState.type == Material.WHEAT) {
                val blockData = event.blockState.blockData as org.bukkit.block.data.Ageable
                if(blockData.age == 7) {
                    if(item.itemStack.type == Material.WHEAT_SEEDS) {
                        item.itemStack.amount -= 1
                        break
                    }
                }
            }

            if(event.blockState.type == Material.POTATOES) {
                val blockData = event.blockState.blockData as org.bukkit.block.data.Ageable
                if(blockData.age == 7) {
                    if(item.itemStack.type == Material.POTATO) {
                        item.itemStack.amount -= 1
                        break
                    }
                }
            }
        }
    }

    @EventHandler
    fun onHarvest(event: BlockBreakEvent) {
        // The set is rebuilt on every break event and holds both the growing and the attached stem
        // types.
        val stemTypes: MutableSet<Material> = HashSet()
        stemTypes.add(Material.MELON_STEM)
        stemTypes.add(Material.PUMPKIN_STEM)
        stemTypes.add(Material.ATTACHED_MELON_STEM)
        stemTypes.add(Material.ATTACHED_PUMPKIN_STEM)

        val data = event.block.blockData
        val type = event.block.type

        if(event.block.type in stemTypes) {
            event.player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent("수박 및 호박 줄기는 웅크리기 키를 눌러 파괴 가능합니다."))
            // Standing players are blocked, while sneaking players break the stem normally, though
            // the hint is still shown to them.
            event.isCancelled = !event.player.isSneaking
        }

        if (data is org.bukkit.block.data.Ageable) {
            if(type == Material.CARROTS) {
                // This branch runs for a sneaking player or an unripe crop. The hint is shown and
                // the break is cancelled only when the player is standing, so a sneaking player
                // can break any crop and it is not replanted.
                if(event.player.isSneaking || data.age != 7) {
                    event.player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent("다 자라지 않은 작물은 웅크리기 키를 눌러 파괴 가능합니다."))
                    event.isCancelled = !event.player.isSneaking
                }
                else {
                    // The block is still present while the event runs and becomes air after it.
                    // Running the change on the next tick turns that air into a newly planted crop
                    // at age 0.
                    plugin.server.scheduler.runTask(plugin, Runnable {
                        event.block.type = Material.CARROTS
                    })
                }
            }

            if(type == Material.WHEAT) {
                if(event.player.isSneaking || data.age != 7) {
                    event.player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent("다 자라지 않은 작물은 웅크리기 키를 눌러 파괴 가능합니다."))
                    event.isCancelled = !event.player.isSneaking
                }
                else {
                    plugin.server.scheduler.runTask(plugin, Runnable {
                        event.block.type = Material.WHEAT
                    })
                    
                }
            }

            if(type == Material.POTATOES) {
                if(event.player.isSneaking || data.age != 7) {
                    event.player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent("다 자라지 않은 작물은 웅크리기 키를 눌러 파괴 가능합니다."))
                    event.isCancelled = !event.player.isSneaking
                }
                else {
                    plugin.server.scheduler.runTask(plugin, Runnable {
                        event.block.type = Material.POTATOES
                    })
                }
            }
        }
    }
    
    @EventHandler
    fun onChat(event: AsyncPlayerChatEvent) {
        // Automatic messages sent by the ChatCraft client are dropped
        val strings = ArrayList<String>()
        strings.add("I joined using ChatCraft from my Android device! Download it for free!")
        strings.add("I joined using ChatCraft from my IOS device! Download it for free!")

        if(!strings.contains(event.message)) {
            val playerData = DataManager.getPlayerData(event.player)
            // The prefix, nickname and message are placed inside the format string itself, so every
            // % is doubled to keep it from being read as a format specifier, e.g. "50%" becomes "50%%".
            val chat = "§f${playerData.prefix.replace("%", "%%")} §f${playerData.nickname.replace("%", "%%")} §f: §f${event.message.replace("%", "%%")} "

            // Every online player, including the sender, hears the cue at their own position each
            // time a message passes the filter.
            for(player in plugin.server.onlinePlayers) {
                player.playSound(
                    player,
                    Sound.BLOCK_LAVA_POP, 321451f, 2f
                )
            }

            // The whole format is replaced, and it has no %1$s or %2$s placeholder, so the
            // player's name and message appear only in the text built above.
            event.format = chat
        }
        else {
            event.isCancelled = true
        }
    }

    @EventHandler
    fun onJoin(event: PlayerJoinEvent) {
        val target = event.player

        // Records are written only for a player with no saved data: the spawn of the world named
        // "world", a default prefix, and a nickname equal to the account name. This runs before
        // getFullName, so the name lookups below have data.
        if(!DataManager.existPlayerData(target)) {
            DataManager.saveLocation(target, plugin.server.getWorld("world")!!.spawnLocation)
            DataManager.savePrefix(target, "뉴비")
            DataManager.saveNickname(target, target.name)
        }

        // This check is separate from existPlayerData. A player who has played before but has no
        // records gets new records and the returning-player message.
        if(!event.player.hasPlayedBefore()) {
            event.joinMessage = "${DataManager.getFullName(event.player)}님이 처음 들어오셨습니다."
        }
        else {
            event.joinMessage = "${DataManager.getFullName(event.player)}님이 들어오셨습니다."
        }

        // The tab-list name and display name are reset to the stored full name on every join.
        target.playerListName = DataManager.getFullName(event.player)
        target.displayName = DataManager.getFullName(event.player)
    }
    
    @EventHandler
    fun onLeave(event: PlayerQuitEvent) {
        event.quitMessage = "${DataManager.getFullName(event.player)}님이 나가셨습니다."
    }

    @EventHandler
    fun onDeath(event: PlayerDeathEvent) {
        val loc = event.entity.location
        event.entity.sendMessage("사망 위치 (${loc.x.toInt()}, ${loc.y.toInt()}, ${loc.z.toInt()})")
        // Levels are kept and no experience orbs drop. The coordinates are truncated toward zero
        // by toInt, so x = -3.7 is shown as -3.
        event.keepLevel = true
        event.droppedExp = 0
    }
}
