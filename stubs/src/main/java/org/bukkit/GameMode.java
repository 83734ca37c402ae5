// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit;

public enum GameMode { SURVIVAL }
