// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
