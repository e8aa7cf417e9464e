// Stand-in for the bStats metrics client the plug-in shades (an analytics service, not served and not rebuilt):
// nothing is sent anywhere; a chart is sampled once when it is added and its value logged at FINE.
package com.fenrivex.redstoneifttt.bstats.bukkit;

import java.util.concurrent.Callable;
import java.util.logging.Level;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

    private final JavaPlugin plugin;

    public Metrics(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void addCustomChart(SingleLineChart chart) {
        try {
            plugin.getLogger().fine(chart.chartId + ": " + chart.callable.call());
        } catch (Exception e) {
            plugin.getLogger().log(Level.WARNING, "Could not sample chart " + chart.chartId, e);
        }
    }

    public static class SingleLineChart {

        private final String chartId;
        private final Callable<Integer> callable;

        public SingleLineChart(String chartId, Callable<Integer> callable) {
            this.chartId = chartId;
            this.callable = callable;
        }
    }
}
