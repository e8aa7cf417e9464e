// Replacement for the command framework the plug-in shades (not served by the Maven registry): only what its callers use.
package com.fenrivex.redstoneifttt.acf;

import com.fenrivex.redstoneifttt.acf.contexts.ContextResolver;

import java.util.HashMap;
import java.util.Map;

/**
 * The resolvers that turn raw arguments into command method parameters, by parameter type.
 */
public class BukkitCommandContexts {

    private final Map<Class<?>, ContextResolver<?, BukkitCommandExecutionContext>> resolvers = new HashMap<>();

    BukkitCommandContexts(CommandManager manager) {
        // A String here takes one argument; in ACF a String last parameter joins all remaining
        // arguments unless marked @Single.
        registerContext(String.class, BukkitCommandExecutionContext::popFirstArg);
        BukkitCommandContexts_1_12.register(this);
    }

    public <T> void registerContext(Class<T> type, ContextResolver<T, BukkitCommandExecutionContext> resolver) {
        resolvers.put(type, resolver);
    }

    ContextResolver<?, BukkitCommandExecutionContext> getResolver(Class<?> type) {
        return resolvers.get(type);
    }
}
