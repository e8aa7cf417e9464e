/*
 * Names a block by its world name and integer coordinates as a plain value, fit for use as a map
 * key, and stores it in Bukkit's configuration serialization format under the alias
 * ifttt.TriggerLocation. The Block constructor copies out the four values, so a location keeps no
 * reference to a world or block. deserialize rebuilds a location from the same four keys that
 * serialize writes.
 */
package com.fenrivex.redstoneifttt.triggers;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.block.Block;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;
import org.jetbrains.annotations.NotNull;

/**
 * The block a trigger is bound to, by world name and coordinates. Equal locations name the same
 * block.
 */
@SerializableAs("ifttt.TriggerLocation")
public class TriggerLocation implements ConfigurationSerializable {

    private final String world;
    private final int x;
    private final int y;
    private final int z;

    public TriggerLocation(Block block) {
        this(block.getWorld().getName(), block.getX(), block.getY(), block.getZ());
    }

    private TriggerLocation(String world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TriggerLocation)) {
            return false;
        }
        TriggerLocation other = (TriggerLocation) o;
        // World names compare case-sensitively. hashCode hashes these same four values, so equal
        // locations always hash alike.
        return world.equals(other.world) && x == other.x && y == other.y && z == other.z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(world, x, y, z);
    }

    @Override
    public String toString() {
        // Gives the last part of a trigger's listed text, for example "world (1, 2, 3)".
        return world + " (" + x + ", " + y + ", " + z + ")";
    }

    @NotNull
    @Override
    public Map<String, Object> serialize() {
        // LinkedHashMap keeps the keys in the order world, x, y, z when the map is written out.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("world", world);
        map.put("x", x);
        map.put("y", y);
        map.put("z", z);
        return map;
    }

    /**
     * Coordinates may come back as any Number, as JSON does not keep integer types.
     */
    public static TriggerLocation deserialize(Map<String, Object> map) {
        // A missing key throws NullPointerException, and a coordinate that is not a Number throws
        // ClassCastException. intValue drops any fraction, so 3.0 becomes 3.
        return new TriggerLocation(map.get("world").toString(), ((Number) map.get("x")).intValue(),
                ((Number) map.get("y")).intValue(), ((Number) map.get("z")).intValue());
    }
}
