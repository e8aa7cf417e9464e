// Stand-in for the Bukkit/Paper server API (not served by the Maven registry): only what this plug-in calls.
package org.bukkit.configuration.serialization;

import java.util.Map;

/**
 * Implementations also declare a static deserialize(Map) that ConfigurationSerialization calls.
 */
public interface ConfigurationSerializable {

    Map<String, Object> serialize();
}
