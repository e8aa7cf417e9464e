// Stand-in for the Bukkit/Paper server API (not served by the Maven registry): only what this plug-in calls.
package org.bukkit;

public final class NamespacedKey {

    private final String namespace;
    private final String key;

    public NamespacedKey(String namespace, String key) {
        // Unlike Bukkit, which throws IllegalArgumentException for invalid namespace or key
        // characters, any strings are accepted here.
        this.namespace = namespace;
        this.key = key;
    }

    public static NamespacedKey minecraft(String key) {
        return new NamespacedKey("minecraft", key);
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
