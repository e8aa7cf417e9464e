// Replacement for the command framework the plug-in shades (not served by the Maven registry): only what its callers use.
package com.fenrivex.redstoneifttt.acf;

/**
 * Thrown by a context resolver for an argument it cannot read. The sender gets the message and
 * the usage.
 */
public class InvalidCommandArgument extends RuntimeException {

    public InvalidCommandArgument() {
    }

    public InvalidCommandArgument(String message) {
        super(message);
    }
}
