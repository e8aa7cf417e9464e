// Replacement for the command framework the plug-in shades (not served by the Maven registry): only what its callers use.
package com.fenrivex.redstoneifttt.acf.contexts;

import com.fenrivex.redstoneifttt.acf.InvalidCommandArgument;

/**
 * Turns the next raw argument(s), popped from the context, into a parameter of type T.
 */
@FunctionalInterface
public interface ContextResolver<T, C> {

    T getContext(C context) throws InvalidCommandArgument;
}
