// Stand-in for the Bukkit/Paper server API (not served by the Maven registry): only what this plug-in calls.
package org.bukkit.configuration.serialization;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns stored maps back into registered classes. A stored map names its class's alias under "==".
 */
public final class ConfigurationSerialization {

    public static final String SERIALIZED_TYPE_KEY = "==";

    private static final Map<String, Class<? extends ConfigurationSerializable>> classes = new HashMap<>();

    private ConfigurationSerialization() {
    }

    public static void registerClass(Class<? extends ConfigurationSerializable> type) {
        // Bukkit also registers the class under its full name; here only the alias is known.
        classes.put(getAlias(type), type);
    }

    public static String getAlias(Class<?> type) {
        SerializableAs alias = type.getAnnotation(SerializableAs.class);
        return (alias != null) ? alias.value() : type.getName();
    }

    /**
     * Calls the registered class's static deserialize(Map). An unknown alias or a failing
     * deserialize throws IllegalArgumentException.
     */
    public static ConfigurationSerializable deserializeObject(Map<String, ?> args) {
        Class<? extends ConfigurationSerializable> type = classes.get(String.valueOf(args.get(SERIALIZED_TYPE_KEY)));
        if (type == null) {
            throw new IllegalArgumentException("No class is registered under the alias " + args.get(SERIALIZED_TYPE_KEY));
        }
        try {
            // Only a static deserialize(Map) is tried; Bukkit also tries valueOf(Map) and a Map
            // constructor.
            return type.cast(type.getMethod("deserialize", Map.class).invoke(null, args));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not deserialize " + type.getName(), e);
        }
    }
}
