/*
 * Completion registry for PaperCommandManager that adds nothing to the Bukkit version.
 */
package com.fenrivex.redstoneifttt.acf;

public class PaperCommandCompletions extends BukkitCommandCompletions {
    public PaperCommandCompletions(PaperCommandManager commandManager) {
        super(commandManager);
    }
}
