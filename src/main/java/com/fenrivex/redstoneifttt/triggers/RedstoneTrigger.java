/*
 * A named trigger bound to one block location, with optional current scaling and a list of
 * conditions that must all hold for a redstone change. Bukkit stores and restores it through
 * serialize and deserialize. Both the scale and the conditions are written as strings and parsed
 * back.
 */
package com.fenrivex.redstoneifttt.triggers;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Alias under which Bukkit's configuration serialization records this type.
 */
@SerializableAs("ifttt.RedstoneTrigger")
public class RedstoneTrigger implements ConfigurationSerializable {

    public static RedstoneTrigger createTrigger(CharSequence name, Block block,
            @Nullable CurrentScaling currentScaling, TriggerCondition... conditions) {
        return new RedstoneTrigger(name.toString(), new TriggerLocation(block), currentScaling, conditions);
    }

    private final String name;
    private final TriggerLocation location;
    @Nullable
    private final CurrentScaling currentScaling;
    private final TriggerCondition[] conditions;

    private RedstoneTrigger(String name, TriggerLocation location, @Nullable CurrentScaling currentScaling, TriggerCondition... conditions) {
        this.name = name;
        this.location = location;
        this.currentScaling = currentScaling;
        // Unusable conditions are filtered out. A trigger left with none never applies, because
        // isApplicable rejects an empty array.
        this.conditions = Arrays.stream(conditions)
                .filter(c -> !(c instanceof InvalidTriggerCondition))
                .toArray(TriggerCondition[]::new);
    }

    public String getName() {
        return name;
    }

    public TriggerLocation getLocation() {
        return location;
    }

    public boolean isApplicable(int oldCurrent, int newCurrent) {
        return isApplicable(conditions, oldCurrent, newCurrent);
    }

    public double scaleCurrent(int current) {
        // Without scaling, the raw current is returned as a double, for example 7 becomes 7.0.
        return (currentScaling != null) ? currentScaling.scaleCurrent(current) : current;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        // Produces "name | conditions | scale | location", with the scale part left out when there
        // is none.
        s.append(name).append(" | ").append(TriggerCondition.getConditionsString(conditions)).append(" | ");
        if (currentScaling != null) {
            s.append(currentScaling).append(" | ");
        }
        s.append(location);
        return s.toString();
    }

    @NotNull
    @Override
    public Map<String, Object> serialize() {
        // LinkedHashMap keeps the keys in the order they are written to the output.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("name", name);
        map.put("location", location);
        if (currentScaling != null) {
            // The scale is stored as "min:max", which parseScaling reads back in deserialize.
            map.put("scale", currentScaling.toString());
        }
        map.put("conditions", TriggerCondition.getConditionsString(conditions));
        return map;
    }

    public static RedstoneTrigger deserialize(Map<String, Object> map) {
        // Expects name, location and conditions entries. Scale is the only optional entry.
        String name = map.get("name").toString();
        TriggerLocation location = (TriggerLocation) map.get("location");
        CurrentScaling currentScaling = null;
        if (map.containsKey("scale")) {
            currentScaling = CurrentScaling.parseScaling(map.get("scale").toString());
        }
        TriggerCondition[] conditions = TriggerCondition.parseConditions(map.get("conditions").toString());
        return new RedstoneTrigger(name, location, currentScaling, conditions);
    }

    static boolean isApplicable(TriggerCondition[] conditions, int oldCurrent, int newCurrent) {
        // No conditions means no match, so a trigger needs at least one condition.
        if (conditions.length == 0) {
            return false;
        }
        // All conditions must hold. With ON's pair (OLD=0, NEW>0), old 0 and new 7 pass, while old
        // 2 and new 7 fail at the first check.
        for (TriggerCondition c : conditions) {
            if (!c.isApplicable(oldCurrent, newCurrent)) {
                return false;
            }
        }
        return true;
    }

}
