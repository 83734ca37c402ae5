// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit.block.data;

/** The data of a crop or stem. */
public class Ageable extends BlockData {
    private int age;

    public int getAge() { return age; }

    public void setAge(int age) { this.age = age; }
}
