// Replacement for the command framework the plug-in shades (not served by the Maven registry): only what its callers use.
package com.fenrivex.redstoneifttt.acf;

import org.bukkit.plugin.java.JavaPlugin;

public class PaperCommandManager extends CommandManager {

    private final PaperCommandContexts contexts;
    /**
     * No tab completion is offered: the completions are created, and nothing is registered in them.
     */
    private final PaperCommandCompletions completions;

    /**
     * The plug-in itself is a dependency, under its own class.
     */
    public PaperCommandManager(JavaPlugin plugin) {
        super(plugin);
        this.contexts = new PaperCommandContexts(this);
        this.completions = new PaperCommandCompletions(this);
        registerDependency(plugin.getClass(), plugin);
    }

    @Override
    public BukkitCommandContexts getCommandContexts() {
        return contexts;
    }
}
