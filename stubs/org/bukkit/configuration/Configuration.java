// Stand-in for the Bukkit/Paper server API (not served by the Maven registry): only what this plug-in calls.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Color;

/**
 * Values kept under flat keys. The typed getters give their type's default when the value is
 * missing or of another type.
 */
public class Configuration {

    protected final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * A null value removes the key.
     */
    public void set(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            // A dotted key stays one flat key here; Bukkit would create nested sections along the
            // dots.
            values.put(key, value);
        }
    }

    public Object get(String key) {
        return values.get(key);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String def) {
        Object value = get(key);
        return (value != null) ? value.toString() : def;
    }

    public int getInt(String key) {
        return (get(key) instanceof Number n) ? n.intValue() : 0;
    }

    public double getDouble(String key) {
        return (get(key) instanceof Number n) ? n.doubleValue() : 0;
    }

    public long getLong(String key) {
        return (get(key) instanceof Number n) ? n.longValue() : 0;
    }

    public boolean getBoolean(String key) {
        return (get(key) instanceof Boolean b) && b;
    }

    public Color getColor(String key) {
        return (get(key) instanceof Color c) ? c : null;
    }

    public List<?> getList(String key, List<?> def) {
        return (get(key) instanceof List<?> list) ? list : def;
    }
}
