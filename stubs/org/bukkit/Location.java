// Stand-in for the Bukkit API.
package org.bukkit;

/**
 * Unlike Bukkit's Location, which takes a World first, this stub holds no world.
 */
public class Location {
    double x;
    double y;
    double z;

    public Location(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }
}
