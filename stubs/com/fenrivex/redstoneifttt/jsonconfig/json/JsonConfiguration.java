// Replacement for the JSON file configuration library the plug-in shades (not served by the Maven registry):
// only what its callers use, with the JSON done by Gson.
package com.fenrivex.redstoneifttt.jsonconfig.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;

/**
 * A ConfigurationSerializable value is stored as a JSON object holding "==" with its alias, then
 * its serialize() entries, and turned back into its class on load.
 */
public class JsonConfiguration extends FileConfiguration {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    /**
     * A file that cannot be read is logged, and gives an empty configuration.
     */
    public static JsonConfiguration loadConfiguration(File file) {
        JsonConfiguration config = new JsonConfiguration();
        try {
            config.load(file);
        } catch (IOException | InvalidConfigurationException e) {
            Logger.getLogger(JsonConfiguration.class.getName()).log(Level.SEVERE, "Cannot load " + file, e);
        }
        return config;
    }

    @Override
    public String saveToString() {
        return GSON.toJson(toJson(values));
    }

    /**
     * Empty text is an empty configuration.
     */
    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object loaded;
        try {
            loaded = fromJson(GSON.fromJson(contents, Object.class));
        } catch (JsonParseException | IllegalArgumentException e) {
            throw new InvalidConfigurationException("Invalid JSON configuration", e);
        }
        replaceValues(loaded);
    }

    private static Object toJson(Object value) {
        if (value instanceof ConfigurationSerializable serializable) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put(ConfigurationSerialization.SERIALIZED_TYPE_KEY, ConfigurationSerialization.getAlias(value.getClass()));
            map.putAll(serializable.serialize());
            return toJson(map);
        }
        if (value instanceof Map<?, ?> map) {
            Map<String, Object> json = new LinkedHashMap<>();
            map.forEach((key, entry) -> json.put(key.toString(), toJson(entry)));
            return json;
        }
        if (value instanceof Collection<?> collection) {
            List<Object> json = new ArrayList<>();
            collection.forEach(entry -> json.add(toJson(entry)));
            return json;
        }
        return value;
    }

    /**
     * Innermost first, so a deserialize(Map) sees its nested values already turned back.
     */
    private static Object fromJson(Object value) {
        if (value instanceof Map<?, ?> map) {
            Map<String, Object> converted = new LinkedHashMap<>();
            map.forEach((key, entry) -> converted.put(key.toString(), fromJson(entry)));
            return converted.containsKey(ConfigurationSerialization.SERIALIZED_TYPE_KEY)
                    ? ConfigurationSerialization.deserializeObject(converted) : converted;
        }
        if (value instanceof List<?> list) {
            List<Object> converted = new ArrayList<>();
            list.forEach(entry -> converted.add(fromJson(entry)));
            return converted;
        }
        return value;
    }
}
