package kr.alnoren.tool

import java.util.HashMap
import java.util.UUID

import kr.alnoren.Survival

import net.md_5.bungee.api.chat.ClickEvent
import net.md_5.bungee.api.chat.TextComponent

import org.bukkit.scheduler.BukkitTask

object TeleportAccept {
    val plugin : Survival = Survival.plugin
//    Запросы: отправитель -> получатель
    val requests = HashMap<UUID,UUID>()
    // Each sender's latest timeout task
    val timeouts = HashMap<UUID,BukkitTask>()

    //    Добавить запросы
    fun addRequest(sender: UUID, receiver: UUID){
        // The sender must be online, or this throws.
        val senderPlayer = plugin.server.getPlayer(sender)!!
        val receiverPlayer = plugin.server.getPlayer(receiver)
        if (receiverPlayer != null) {
            receiverPlayer.sendMessage(with(DataManager) { senderPlayer.getFullName() } + "님에게 텔레포트 요청을 받았습니다! \n/tpaccept ${senderPlayer.name} 명령어로 수락 할 수 있습니다.")
            val msg = TextComponent("§a§l[수락 하기]")
            msg.clickEvent = ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tpaccept ${senderPlayer.name}")
            receiverPlayer.spigot().sendMessage(msg)
            senderPlayer.sendMessage(with(DataManager) { receiverPlayer.getFullName() } + "님에게 텔레포트 요청을 보냈습니다! 30초 안에 수락 할 수 있습니다!")
        }
        else {
            senderPlayer.sendMessage("상대 플레이어가 온라인이 아니거나 존재하지 않는 플레이어입니다.")
        }
        // The request is stored even when the receiver is offline, so the timeout below still
        // clears it.
        requests[sender] = receiver
        // 600 ticks is 30 seconds at 20 ticks per second, matching the message. The task runs on
        // the main server thread, as the commands that use the map do; a newer request cancels the
        // older one's timeout.
        timeouts[sender]?.cancel()
        timeouts[sender] = plugin.server.scheduler.runTaskLater(plugin, Runnable{
            if (requests[sender] != null) {
                senderPlayer.sendMessage("요청 시간을 초과했습니다.")
                receiverPlayer?.sendMessage("요청 시간을 초과했습니다.")
                removeRequest(sender)
            }
        }, 600)
    }

//    Удалить запросы
    fun removeRequest(sender: UUID){
        requests.remove(sender)
    }

//    Принятие телепортации
    fun confirmRequest(sender: UUID, receiver: UUID){
        // Accepted only when the sender's pending request names this receiver. The request is
        // removed whether or not the sender is still online.
        if (requests[sender] == receiver){
            val senderPlayer = plugin.server.getPlayer(sender)
            val receiverPlayer = plugin.server.getPlayer(receiver)
            if (senderPlayer != null){
                senderPlayer.teleport(receiverPlayer!!.location)
                removeRequest(sender)
            }
            else {
                receiverPlayer!!.sendMessage("요청을 보낸 플레이어가 오프라인 입니다.")
                removeRequest(sender)
            }
        }
    }
}
