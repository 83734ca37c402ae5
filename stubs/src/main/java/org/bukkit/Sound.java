// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit;

public enum Sound { BLOCK_LAVA_POP, BLOCK_SHULKER_BOX_OPEN }
