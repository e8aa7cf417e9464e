// Replacement for the command framework the plug-in shades (not served by the Maven registry): only what its callers use.
package com.fenrivex.redstoneifttt.acf;

/**
 * Tab completion is not offered, so nothing is kept here.
 */
public class BukkitCommandCompletions {

    /**
     * Ignores the manager and registers nothing, unlike ACF's class, which sets up built-in
     * completions such as players and worlds.
     */
    BukkitCommandCompletions(CommandManager manager) {
    }
}
