// Stand-in for the Bukkit/Paper server API (not served by the Maven registry): only what this plug-in calls.
package org.bukkit.event;

/**
 * Marks a class whose @EventHandler methods PluginManager.registerEvents registers.
 */
public interface Listener {
}
