/*
 * Checks how PluginConfig reads logLevel from a config.yml in a temporary folder: a known level
 * name, a missing key that falls back to INFO, an unknown name that gives null, and a YAML list at
 * the top level, which load rejects with an IOException.
 */
package com.fenrivex.redstoneifttt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.logging.Level;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * ConfigBridge, through SimpleConfig.load, on the level PluginConfig stores by name.
 */
class PluginConfigTest {

    @TempDir
    File folder;

    /**
     * Each call overwrites the same file and loads it into a new PluginConfig, so the cases share
     * no state.
     */
    private Level load(String yaml) throws IOException {
        File file = new File(folder, "config.yml");
        Files.writeString(file.toPath(), yaml);
        PluginConfig config = new PluginConfig(file);
        config.load();
        return config.getLevel();
    }

    @Test
    void readsTheLevelByNameWithInfoForAMissingKeyAndNullForABadOne() throws IOException {
        assertEquals(Level.FINER, load("logLevel: FINER\n"));
        assertEquals(Level.INFO, load(""));
        assertNull(load("logLevel: LOUD\n"));
    }

    @Test
    void textThatIsNotAMappingIsAnIOException() {
        assertThrows(IOException.class, () -> load("- a list\n"));
    }
}
