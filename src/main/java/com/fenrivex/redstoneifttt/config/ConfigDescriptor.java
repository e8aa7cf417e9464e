/*
 * Builds the list of a class's @ConfigKey fields once, pairing each field with its key, for
 * ConfigBridge to cache.
 */
package com.fenrivex.redstoneifttt.config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

class ConfigDescriptor {

    static ConfigDescriptor getDescriptor(Class clazz) {
        return new ConfigDescriptor(clazz);
    }

    final List<FieldDescriptor> configFields = new ArrayList<>();

    private ConfigDescriptor(Class clazz) {
        // getDeclaredFields covers only the class's own fields, so fields inherited from a
        // superclass are not bridged.
        for (Field f : clazz.getDeclaredFields()) {
            ConfigKey key = f.getAnnotation(ConfigKey.class);
            if (key != null) {
                // Made accessible here so that private fields can be read and set later.
                f.setAccessible(true);
                configFields.add(new FieldDescriptor(f, key.value()));
            }
        }
    }
}
