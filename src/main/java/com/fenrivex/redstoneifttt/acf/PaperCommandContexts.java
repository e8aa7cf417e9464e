/*
 * Context registry for PaperCommandManager that inherits all Bukkit behaviour unchanged.
 */
package com.fenrivex.redstoneifttt.acf;

public class PaperCommandContexts extends BukkitCommandContexts {
    public PaperCommandContexts(PaperCommandManager manager) {
        super(manager);
    }
}
