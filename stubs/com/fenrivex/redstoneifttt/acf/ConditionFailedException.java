// Replacement for the command framework the plug-in shades (not served by the Maven registry): only what its callers use.
package com.fenrivex.redstoneifttt.acf;

/**
 * Thrown by a condition to refuse a command. The sender gets the message alone.
 */
public class ConditionFailedException extends InvalidCommandArgument {

    public ConditionFailedException(String message) {
        super(message);
    }
}
