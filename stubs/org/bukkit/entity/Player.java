// Stand-in for the Bukkit/Paper server API (not served by the Maven registry): only what this plug-in calls.
package org.bukkit.entity;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

    /**
     * The solid block the player looks at within maxDistance, or null when there is only air.
     */
    Block getTargetBlockExact(int maxDistance);
}
