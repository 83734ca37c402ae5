// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit.inventory;

public enum EquipmentSlot { HAND }
