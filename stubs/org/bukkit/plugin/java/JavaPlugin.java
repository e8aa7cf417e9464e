// Stand-in for the Bukkit/Paper server API (not served by the Maven registry): only what this plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private Server server;
    private String name;
    private File dataFolder;
    private Logger logger;

    /**
     * Called by the server once, before onLoad. The logger is the plug-in's own; its parent, the
     * console, prints INFO and above.
     */
    public final void init(Server server, String name, File dataFolder) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
        // A plain Logger, where Bukkit gives a PluginLogger that prefixes each message with the
        // plug-in's name.
        this.logger = new Logger(name, null) {
        };
        this.logger.setParent(Logger.getLogger(""));
    }

    public Server getServer() {
        return server;
    }

    public String getName() {
        return name;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /**
     * The server would read config.yml into its own configuration object here, which this
     * plug-in never asks for.
     */
    public void reloadConfig() {
    }
}
