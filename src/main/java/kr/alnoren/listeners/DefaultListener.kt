/*
 * A base for listeners that register for events as soon as they are built, using Survival.plugin,
 * so subclasses can be created only after onEnable sets it.
 */
package kr.alnoren.listeners

import kr.alnoren.Survival

import org.bukkit.event.Listener

abstract class DefaultListener : Listener {
    var plugin: Survival = Survival.plugin
    var registered = false

    init {
        register()
    }

    private fun register() {
        if (!registered) {
            plugin.server.pluginManager.registerEvents(this, plugin)
            registered = true
        }
    }
}
