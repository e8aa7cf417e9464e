// Stand-in for the Bukkit/Paper server API (not served by the Maven registry): only what this plug-in calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

/**
 * Fired when the redstone current of a block changes.
 */
public class BlockRedstoneEvent extends Event {

    private final Block block;
    private final int oldCurrent;
    /**
     * Final here, so the current cannot be changed; Bukkit lets a listener set it through
     * setNewCurrent.
     */
    private final int newCurrent;

    public BlockRedstoneEvent(Block block, int oldCurrent, int newCurrent) {
        this.block = block;
        this.oldCurrent = oldCurrent;
        this.newCurrent = newCurrent;
    }

    public Block getBlock() {
        return block;
    }

    public int getOldCurrent() {
        return oldCurrent;
    }

    public int getNewCurrent() {
        return newCurrent;
    }
}
