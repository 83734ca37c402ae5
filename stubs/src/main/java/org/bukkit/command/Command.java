// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit.command;

/** A command of plugin.yml, by its name. */
public class Command {
    private final String name;

    public Command(String name) { this.name = name; }

    public String getName() { return name; }
}
