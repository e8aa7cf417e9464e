/*
 * By default, stores a value under a key as it is and reads it back with an unchecked cast.
 * Implementations override either method to convert custom types.
 */
package com.fenrivex.redstoneifttt.config;

import org.bukkit.configuration.Configuration;

public interface ConfigSerializer<T> {

    default void serialize(Configuration config, String key, T value) {
        config.set(key, value);
    }

    @SuppressWarnings("unchecked")
    default T deserialize(Configuration config, String key) throws IllegalArgumentException, NullPointerException {
        return (T) config.get(key);
    }
}
