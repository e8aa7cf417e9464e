/*
 * Copies values in either direction between a Bukkit Configuration and those fields of an object
 * that carry @ConfigKey. Each static entry point wraps one configuration and one object in a
 * short-lived bridge and walks the cached field list for the object's class. Reading sets each
 * field from the config, and updating writes each field's value into it. A field with its own
 * serializer always goes through that serializer. Writing to disk is left to the caller, as
 * SimpleConfig.save does after updateConfig.
 */
package com.fenrivex.redstoneifttt.config;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Color;
import org.bukkit.configuration.Configuration;

public class ConfigBridge {

    /**
     * Descriptors are cached per class and shared by every bridge, so each config class is scanned
     * by reflection only once.
     */
    private static final Map<Class, ConfigDescriptor> configDescriptorMap = new HashMap<>();

    public static void readConfig(Configuration bukkitConfig, Object configObject) {
        new ConfigBridge(bukkitConfig, configObject).readConfig();
    }

    public static void updateConfig(Configuration bukkitConfig, Object configObject) {
        new ConfigBridge(bukkitConfig, configObject).updateConfig();
    }

    private final Configuration config;
    private final Object configObject;

    private final ConfigSerializer defaultSerializer = new ConfigSerializer() {}; // uses default interface implementation

    private ConfigBridge(Configuration config, Object configObject) {
        this.config = config;
        this.configObject = configObject;
    }

    private ConfigDescriptor getConfigDescriptor() {
        return configDescriptorMap.computeIfAbsent(configObject.getClass(), ConfigDescriptor::getDescriptor);
    }

    private void readConfig() {
        getConfigDescriptor().configFields.forEach(f -> {
            try {
                if (f.serializer != null) {
                    // A field's custom serializer takes precedence over the typed getters in
                    // getConfigValue.
                    f.field.set(configObject, deserialize(f.serializer, f.key, f.field.getType()));
                } else {
                    f.field.set(configObject, getConfigValue(f.key, f.field.getType()));
                }
            } catch (IllegalAccessException e) {
                // A field that cannot be accessed is reported and skipped, and the remaining
                // fields are still processed.
                e.printStackTrace();
            }
        });
    }

    private void updateConfig() {
        getConfigDescriptor().configFields.forEach(f -> {
            try {
                if (f.serializer != null) {
                    // The serializer decides how the field's value is stored under its key, for
                    // instance converting it to a simpler form.
                    f.serializer.serialize(config, f.key, f.field.get(configObject));
                } else {
                    config.set(f.key, f.field.get(configObject));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        });
    }

    private Object getConfigValue(String key, Class type) {
        // Boxed and primitive types are checked separately because Integer.class is not assignable
        // from int.class. For example, an int field keyed "port" is read with getInt("port").
        if (Integer.class.isAssignableFrom(type) || int.class.isAssignableFrom(type))
            return config.getInt(key);
        if (Double.class.isAssignableFrom(type) || double.class.isAssignableFrom(type))
            return config.getDouble(key);
        if (Long.class.isAssignableFrom(type) || long.class.isAssignableFrom(type))
            return config.getLong(key);
        if (Boolean.class.isAssignableFrom(type) || boolean.class.isAssignableFrom(type))
            return config.getBoolean(key);
        if (Color.class.isAssignableFrom(type))
            return config.getColor(key);
        if (String.class.isAssignableFrom(type))
            return config.getString(key);
        // Any other type gets whatever config.get returns, through the default serializer's
        // unchecked cast.
        return deserialize(defaultSerializer, key, type);
    }

    private Object deserialize(ConfigSerializer serializer, String key, Class type) {
        try {
            return serializer.deserialize(config, key);
        } catch (NullPointerException e) {
            return null;
        } catch (IllegalArgumentException e) {
            // A value the serializer rejects is logged with its key and expected type, and null is
            // returned for it.
            System.err.println("Error parsing config " + configObject.getClass() + ". Value at '" + key + "' cannot be deserialized as a " + type);
            e.printStackTrace();
        } catch (ClassCastException e) {
            // A ClassCastException becomes an unchecked error, which escapes the forEach and ends
            // the whole read.
            throw new UnsupportedOperationException("Config does not support type " + type);
        }
        return null;
    }
}
