// Stand-in for the Bukkit/Paper server API (not served by the Maven registry): only what this plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.InvalidConfigurationException;

/**
 * A configuration kept in a file, in the text form the subclass reads and writes.
 */
public abstract class FileConfiguration extends Configuration {

    public abstract String saveToString();

    /**
     * Replaces everything this configuration held with what the text holds.
     */
    public abstract void loadFromString(String contents) throws InvalidConfigurationException;

    /**
     * Replaces what this configuration held with the parsed text's top level: a mapping, or
     * nothing for empty text.
     */
    protected void replaceValues(Object loaded) throws InvalidConfigurationException {
        if (loaded != null && !(loaded instanceof Map)) {
            throw new InvalidConfigurationException("The top level is not a mapping", null);
        }
        values.clear();
        if (loaded != null) {
            ((Map<?, ?>) loaded).forEach((key, value) -> set(key.toString(), value));
        }
    }

    public void load(File file) throws IOException, InvalidConfigurationException {
        loadFromString(Files.readString(file.toPath(), StandardCharsets.UTF_8));
    }

    public void save(File file) throws IOException {
        // Unlike Bukkit, which creates missing parent folders first, this write fails with an
        // IOException when the folder does not exist.
        Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
    }
}
