/*
 * A Bukkit plugin's main class that prepares the player data file on enable, loads it through
 * DataManager and starts three listeners. It then runs player commands, chosen by the alias that
 * was typed. Teleport requests go through TeleportAccept, and names, prefixes and homes go through
 * DataManager. Order matters in onEnable: the static plugin reference must be set before any
 * listener is built, and the data file must exist before it is loaded.
 */
package kr.alnoren

import java.io.File

import kr.alnoren.listeners.EnderChestListener
import kr.alnoren.listeners.ServerListener
import kr.alnoren.listeners.ShulkerListener
import kr.alnoren.tool.DataManager
import kr.alnoren.tool.TeleportAccept

import net.md_5.bungee.api.ChatMessageType
import net.md_5.bungee.api.chat.TextComponent

import org.bukkit.GameMode
import org.bukkit.command.Command
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.bukkit.plugin.java.JavaPlugin

class Survival : JavaPlugin() {
    companion object {
        /**
         * Both are lateinit and set only in onEnable, so reading them earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var plugin: Survival
        lateinit var playerData: File
    }

    override fun onEnable() {
        // This must come before the listeners are built, because DefaultListener reads
        // Survival.plugin in its field initializer.
        plugin = this

        playerData = File(dataFolder, "player_data.json")
        // The folder must exist first, or createNewFile throws an IOException; mkdir creates only
        // the last directory.
        if(!dataFolder.exists()) dataFolder.mkdir()
        if(!playerData.exists()) playerData.createNewFile()

        // By this point the file exists, though it may still be empty on first run.
        DataManager.loadDataFile()

        // The instances are not kept; DefaultListener's init registers each one as it is built.
        ServerListener()
        ShulkerListener()
        EnderChestListener()
    }

    /**
     * Senders that are not players, such as the console, skip every branch and just get true.
     */
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        if (sender is Player) {
            if (label == "tpa") {
                if (args.isNotEmpty()) {
                    // An unknown or offline name leaves the request unsent, with no message.
                    val player = server.getPlayer(args[0])
                    if(player != null) {
                        // The requester comes first, the same order /tpaccept passes to
                        // confirmRequest.
                        TeleportAccept.addRequest(sender.uniqueId, player.uniqueId)
                    }
                }
            }

            if(label == "speed") {
                // With no argument, or when the sender is not an op, nothing happens.
                if(args.size >= 1 && sender.isOp) {
                    // Not a number from -1 to 1: false makes the server show the usage.
                    sender.flySpeed = args[0].toFloatOrNull()?.takeIf { it in -1f..1f } ?: return false
                }
            }

            if(label == "prefix") {
                // An op must give a player and a prefix; an op who gives one argument falls into
                // neither branch.
                if(sender.isOp) {
                    if(args.size >= 2) {
                        val player = server.getPlayer(args[0])
                        // Each & becomes a § colour code, so "&aVIP" turns into "§aVIP".
                        val prefix = args[1].replace("&", "§")
                        if(player != null) {
                            DataManager.savePrefix(player, prefix)
                            // A sender who targets themselves gets only the second message, not
                            // both.
                            if(player != sender) player.sendMessage("별명이 $prefix§f로  변경 되었습니다.")
                            sender.sendMessage("${player.name}§f의 별명이 $prefix§f로  변경 되었습니다.")
                        }
                    }
                }
                else if(args.isNotEmpty()) {
                    val prefix = args[0].replace("&", "§")
                    DataManager.savePrefix(sender, prefix)
                    sender.sendMessage("별명이 ${prefix}로  변경 되었습니다.")
                }
            }

            if(label == "nickname") {
                // This follows the same op and non-op rules as /prefix.
                if(sender.isOp) {
                    if(args.size >= 2) {
                        val player = server.getPlayer(args[0])
                        val nickname = args[1].replace("&", "§")
                        if(player != null) {
                            DataManager.saveNickname(player, nickname)
                            if(player != sender) player.sendMessage("이름이 $nickname§f로 변경 되었습니다.")
                            sender.sendMessage("${player.name}§f의 이름이 $nickname§f로 변경 되었습니다.")
                        }
                    }
                }
                else if(args.isNotEmpty()) {
                    val nickname = args[0].replace("&", "§")
                    DataManager.saveNickname(sender, nickname)
                    sender.sendMessage("이름이 ${nickname}로 변경 되었습니다.")
                }
            }

            when(label) {
                "w", "msg", "tell" -> {
                    if(args.isNotEmpty()) {
                        val player = server.getPlayer(args[0])
                        var chat = ""
                        // The words after the target are joined, each with a space after it, so
                        // "/w Bob hi there" gives "hi there ".
                        for(i in 1 until args.size) chat += args[i] + " "
                        if(player != null) {
                            // Both players' stored prefix and nickname build three lines: one for
                            // the sender, one for the recipient and one for the console log.
                            val playerData = DataManager.getPlayerData(player)
                            val senderData = DataManager.getPlayerData(sender)
                            sender.sendMessage("§a<= 보냄 ${playerData.prefix}§f ${playerData.nickname}§f : $chat")
                            player.sendMessage("§3받음 => ${senderData.prefix}§f ${senderData.nickname}§f : $chat")
                            server.consoleSender.sendMessage("${senderData.prefix} §f${senderData.nickname}§f -> ${playerData.prefix}§f ${playerData.nickname}§f  : $chat")
                        }
                    }
                }
            }

            if(label == "tpaccept") {
                if(args.isNotEmpty()) {
                    // The argument names the player who asked; it is passed first, as the
                    // requester.
                    val player = server.getPlayer(args[0])
                    if(player != null) {
                        TeleportAccept.confirmRequest(player.uniqueId, sender.uniqueId)
                        sender.sendMessage("이동 중입니다..")
                    }
                    else sender.sendMessage("요청이 만료되거나 상대방이 오프라인 입니다!")
                }
                else sender.sendMessage("사용법 : /tpaccept <수락 할 유저 닉네임>")
            }

            if(label == "sethome") {
                // This replaces any home saved before.
                DataManager.saveLocation(sender, sender.location)
                sender.sendMessage("위치가 저장되었습니다!")
            }

            if(label == "home") {
                val playerData = DataManager.getPlayerData(sender)
                sender.teleport(playerData.location)
                // After the teleport, the game mode is set to survival whatever it was.
                sender.gameMode = GameMode.SURVIVAL
                sender.sendMessage("저장된 위치로 이동했습니다!")
            }

            if(label == "test") {
                var chat = ""
                // All the arguments are joined with spaces and shown on the sender's action bar.
                for(i in args) chat += "$i "
                sender.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent(chat))
            }
        }
        // True, so Bukkit prints no usage text; only a bad /speed value returns false above.
        return true
    }
}
