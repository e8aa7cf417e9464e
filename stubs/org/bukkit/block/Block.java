// Stand-in for the Bukkit/Paper server API (not served by the Maven registry): only what this plug-in calls.
package org.bukkit.block;

import org.bukkit.World;

public interface Block {

    World getWorld();

    int getX();

    int getY();

    int getZ();
}
