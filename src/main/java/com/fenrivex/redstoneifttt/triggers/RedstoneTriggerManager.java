/*
 * Keeps every redstone trigger indexed by block location, persists them in data.json, and fires
 * webhooks when a watched block's redstone current changes. The constructor loads the saved
 * triggers before it registers the listener, so events only see a populated index. Every public
 * change rewrites the whole file from the flattened index. Loading adds entries without saving.
 */
package com.fenrivex.redstoneifttt.triggers;

import com.fenrivex.redstoneifttt.RedstoneIftttPlugin;
import com.fenrivex.redstoneifttt.jsonconfig.json.JsonConfiguration;
import com.fenrivex.redstoneifttt.webhooks.UnexpectedReplyException;
import com.fenrivex.redstoneifttt.webhooks.WebhookPayload;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockRedstoneEvent;

public class RedstoneTriggerManager {

    /**
     * Each location maps to the triggers on that block. Several triggers can share one block, and
     * names may repeat.
     */
    private final Map<TriggerLocation, List<RedstoneTrigger>> triggers = new HashMap<>();
    private final RedstoneIftttPlugin plugin;
    private final File dataFile;
    private final JsonConfiguration data;

    public RedstoneTriggerManager(RedstoneIftttPlugin plugin) {
        this.plugin = plugin;
        dataFile = new File(plugin.getDataFolder(), "data.json");
        if (!dataFile.exists()) {
            try {
                dataFile.createNewFile();
            } catch (IOException e) {
                plugin.getLogger().severe("Error creating data.json");
                e.printStackTrace();
            }
        }
        // Loading goes ahead even if the file could not be created; the error is only logged.
        data = JsonConfiguration.loadConfiguration(dataFile);
        loadTriggers();
        plugin.getServer().getPluginManager().registerEvents(new RedstoneTriggerListener(), plugin);
    }

    @SuppressWarnings("unchecked")
    private void loadTriggers() {
        // When the "triggers" key is absent, an empty list is used and nothing is added.
        List<RedstoneTrigger> triggerList = (List<RedstoneTrigger>) data.getList("triggers", new ArrayList<>());
        for (RedstoneTrigger t : triggerList) {
            // Uses the non-saving add, so that loading does not write the file back once per
            // trigger.
            _addTrigger(t);
        }
        plugin.getLogger().info("Loaded " + triggerList.size() + " triggers.");
    }

    private List<RedstoneTrigger> getTriggers(TriggerLocation location) {
        return triggers.get(location);
    }

    public void addTrigger(RedstoneTrigger trigger) {
        _addTrigger(trigger);
        saveTriggers();
    }

    public List<RedstoneTrigger> getTriggers(Block block) {
        List<RedstoneTrigger> triggers = getTriggers(new TriggerLocation(block));
        // Callers get a read-only view, or an empty list for a block with no triggers.
        return (triggers != null) ? Collections.unmodifiableList(triggers) : Collections.emptyList();
    }

    public List<RedstoneTrigger> getAllTriggers() {
        // Flattens every location's list into one new list, which is empty when there are no
        // triggers.
        return triggers.values().stream()
                .reduce(new ArrayList<>(), (base, addition) -> {
                    base.addAll(addition);
                    return base;
                });
    }

    public boolean deleteAllTriggers() {
        // Returns true only if anything was stored, and saves only in that case.
        if (!triggers.isEmpty()) {
            triggers.clear();
            saveTriggers();
            return true;
        }
        return false;
    }

    public boolean deleteAllTriggers(String name) {
        if (!triggers.isEmpty()) {
            boolean res = false;
            // Remove matching triggers from each location's own list
            for (List<RedstoneTrigger> locationTriggers : triggers.values()) {
                // A location whose list becomes empty stays in the map with an empty list.
                res |= locationTriggers.removeIf(t -> t.getName().equals(name));
            }
            // The file is rewritten whenever the map has entries, even if no trigger matched the
            // name.
            saveTriggers();
            return res;
        }
        return false;
    }

    public boolean deleteTriggers(Block block) {
        TriggerLocation loc = new TriggerLocation(block);
        // Removes every trigger at that block at once.
        if (triggers.containsKey(loc)) {
            triggers.remove(loc);
            saveTriggers();
            return true;
        }
        return false;
    }

    public boolean deleteTriggers(Block block, String name) {
        TriggerLocation loc = new TriggerLocation(block);
        if (triggers.containsKey(loc)) {
            // Removes only the matching name at this block. The result says whether anything was
            // removed.
            boolean res = triggers.get(loc).removeIf(t -> t.getName().equals(name));
            saveTriggers();
            return res;
        }
        return false;
    }

    /**
     * Creates the list for a new location lazily. Duplicates are kept as they are.
     */
    private void _addTrigger(RedstoneTrigger trigger) {
        List<RedstoneTrigger> triggers = getTriggers(trigger.getLocation());
        if (triggers == null) {
            triggers = new ArrayList<>();
            this.triggers.put(trigger.getLocation(), triggers);
        }
        triggers.add(trigger);
    }

    private void saveTriggers() {
        // Replaces the stored list with the current full set, so deletions persist.
        data.set("triggers", getAllTriggers());
        try {
            data.save(dataFile);
        } catch (IOException e) {
            plugin.getLogger().severe("Error saving triggers to data.json");
            e.printStackTrace();
        }
    }


    /**
     * Inner class, so it reads the manager's live index directly.
     */
    private class RedstoneTriggerListener implements Listener {

        @EventHandler
        public void blockRedstone(BlockRedstoneEvent event) {
            List<RedstoneTrigger> triggers = getTriggers(new TriggerLocation(event.getBlock()));
            // Null means no triggers are registered at this block.
            if (triggers == null) {
                return;
            }
            for (RedstoneTrigger trigger : triggers) {
                // Each trigger is tested independently, so one change can fire several webhooks.
                if (trigger.isApplicable(event.getOldCurrent(), event.getNewCurrent())) {
                    // The payload carries both currents after each trigger's own scaling, for
                    // example 15 becomes 100.0 with a 0:100 scale.
                    plugin.triggerWebhook(trigger.getName(),
                            WebhookPayload.fromCurrent(
                                    trigger.scaleCurrent(event.getOldCurrent()),
                                    trigger.scaleCurrent(event.getNewCurrent())),
                            reply -> plugin.getLogger().fine(() -> String.format("Redstone event {OLD=%d, NEW=%d} has triggered %s", event.getOldCurrent(), event.getNewCurrent(), trigger)),
                            e -> {
                                // IO failures print a stack trace, and unexpected replies log a
                                // warning. Other failure types are not reported.
                                if (e instanceof IOException) {
                                    e.printStackTrace();
                                } else if (e instanceof UnexpectedReplyException) {
                                    plugin.getLogger().warning(e.getMessage());
                                }
                            });
                }
            }
        }
    }
}
