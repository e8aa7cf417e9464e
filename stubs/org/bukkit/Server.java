// Stand-in for the Bukkit/Paper server API (not served by the Maven registry): only what this plug-in calls.
package org.bukkit;

import org.bukkit.command.CommandMap;
import org.bukkit.plugin.PluginManager;

public class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final CommandMap commandMap = new CommandMap();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public CommandMap getCommandMap() {
        return commandMap;
    }
}
