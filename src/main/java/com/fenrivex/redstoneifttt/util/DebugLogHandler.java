/*
 * Adds a handler to the plug-in's logger that appends every record it publishes to debug.log in
 * the data folder, one "[date time] [LEVEL] message" line each. The handler's own level is ALL, so
 * the logger's level alone decides what reaches the file. Lowering it with /ifttt loglevel FINE
 * lets FINE records in.
 */
package com.fenrivex.redstoneifttt.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.StreamHandler;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Writes every record the plug-in's logger lets through to debug.log, one line each, so FINE to
 * FINEST lines that the server console does not show can be read.
 */
public class DebugLogHandler extends StreamHandler {

    private DebugLogHandler(File file) throws IOException {
        // Opening in append mode keeps the lines of earlier runs. When the data folder does not
        // exist, the FileOutputStream constructor throws, and attachDebugLogger catches that.
        super(new FileOutputStream(file, true), new Formatter() {
            @Override
            public String format(LogRecord record) {
                // %1$tF and %1$tT turn the record's milliseconds into date and time in the default
                // time zone. formatMessage fills in any message parameters, and %n ends the line
                // with the platform separator.
                return String.format("[%1$tF %1$tT] [%2$s] %3$s%n", record.getMillis(), record.getLevel(), formatMessage(record));
            }
        });
        setLevel(Level.ALL);
    }

    /**
     * Flushed at once, so the file is up to date while the server runs.
     */
    @Override
    public synchronized void publish(LogRecord record) {
        super.publish(record);
        // StreamHandler buffers its output, so without this flush the lines could appear only when
        // the handler is closed.
        flush();
    }

    /**
     * A failure to open the file is logged, and loading goes on without it.
     */
    public static void attachDebugLogger(JavaPlugin plugin) {
        try {
            // Each call adds one more handler, so calling this twice would write every line twice.
            plugin.getLogger().addHandler(new DebugLogHandler(new File(plugin.getDataFolder(), "debug.log")));
        } catch (IOException e) {
            plugin.getLogger().log(Level.SEVERE, "Could not open debug.log", e);
        }
    }
}
