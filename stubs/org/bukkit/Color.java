// Stand-in for the Bukkit/Paper server API (not served by the Maven registry): only what this plug-in calls.
package org.bukkit;

/**
 * A type only: ConfigBridge reads Color fields, and this plug-in declares none.
 */
public final class Color {
}
