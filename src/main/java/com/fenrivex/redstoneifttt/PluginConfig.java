/*
 * Holds the plugin's typed settings read from a config file. The level field is marked for the key
 * logLevel and for conversion by the nested serializer, which stores a Level as its name text.
 */
package com.fenrivex.redstoneifttt;

import com.fenrivex.redstoneifttt.config.ConfigKey;
import com.fenrivex.redstoneifttt.config.ConfigSerializer;
import com.fenrivex.redstoneifttt.config.SerializeWith;
import com.fenrivex.redstoneifttt.config.SimpleConfig;

import java.io.File;
import java.util.logging.Level;

import org.bukkit.configuration.Configuration;

public class PluginConfig extends SimpleConfig {

    private static class LevelSerializer implements ConfigSerializer<Level> {

        @Override
        public void serialize(Configuration config, String key, Level value) {
            config.set(key, value.getName());
        }

        @Override
        public Level deserialize(Configuration config, String key) throws IllegalArgumentException, NullPointerException {
            // Falls back to INFO's name when the key is missing. Level.parse also accepts integer
            // values and throws IllegalArgumentException for an unknown name.
            return Level.parse(config.getString(key, Level.INFO.getName()));
        }
    }

    @ConfigKey("logLevel")
    @SerializeWith(LevelSerializer.class)
    private Level level = Level.INFO;

    public PluginConfig(File configFile) {
        super(configFile);
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }
}
