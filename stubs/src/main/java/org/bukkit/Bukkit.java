// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public final class Bukkit {
    static Server server;

    public static Player getPlayer(UUID id) { return server.getPlayer(id); }
}
