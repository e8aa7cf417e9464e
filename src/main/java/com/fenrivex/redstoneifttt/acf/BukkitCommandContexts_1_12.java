/*
 * Adds a NamespacedKey argument parser to the given command contexts. It reads one argument in the
 * form namespace:key.
 */
package com.fenrivex.redstoneifttt.acf;

import org.bukkit.NamespacedKey;

@SuppressWarnings("Since15")
class BukkitCommandContexts_1_12 {

    @SuppressWarnings("Since15")
    static void register(BukkitCommandContexts contexts) {
        contexts.registerContext(NamespacedKey.class, c -> {
            String arg = c.popFirstArg();
            // The limit of 2 splits only at the first colon, so "a:b:c" gives namespace a and key
            // b:c. Without a colon, the namespace flag is used, or else the minecraft namespace.
            String[] split = ACFPatterns.COLON.split(arg, 2);
            if (split.length == 1) {
                String namespace = c.getFlagValue("namespace", (String) null);
                if (namespace == null) {
                    return NamespacedKey.minecraft(split[0]);
                } else {
                    return new NamespacedKey(namespace, split[0]);
                }
            } else {
                return new NamespacedKey(split[0], split[1]);
            }
        });
    }
}
