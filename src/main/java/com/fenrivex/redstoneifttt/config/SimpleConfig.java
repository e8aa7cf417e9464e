package com.fenrivex.redstoneifttt.config;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class SimpleConfig {

    /**
     * The file we will load this config from and save it to.
     */
    private final File configFile;

    protected SimpleConfig(File configFile) {
        this.configFile = configFile;
    }

    /**
     * The underlying Bukkit YamlConfiguration to read/save from.
     */
    private YamlConfiguration fileConfig = new YamlConfiguration();

    /**
     * Updates the underlying Bukkit YamlConfiguration from this config class and then saves it to the config file.
     *
     * @throws IOException thrown if there's a file i/o problem.
     */
    public void save() throws IOException {
        // Fields are copied into the YAML before writing, so the file holds the current values.
        ConfigBridge.updateConfig(fileConfig, this);
        fileConfig.save(configFile);
    }

    /**
     * Loads the underlying Bukkit YamlConfiguration from disk and then updates the values in this config class.
     *
     * @throws IOException thrown if there's a file i/o problem.
     */
    public void load() throws IOException {
        try {
            // A missing file is created empty, so the load succeeds and fields take the getters'
            // defaults.
            if (!configFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                configFile.createNewFile();
            }
            fileConfig.load(configFile);
        } catch (InvalidConfigurationException e) {
            // Malformed YAML is reported as an IOException, so callers handle a single exception
            // type.
            throw new IOException("Error parsing config", e);
        }
        ConfigBridge.readConfig(fileConfig, this);
    }
}
