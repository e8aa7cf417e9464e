// Replacement for the command framework the plug-in shades (not served by the Maven registry): only what its callers use.
package com.fenrivex.redstoneifttt.acf;

/**
 * A command class: its annotations and methods say what CommandManager registers.
 */
public abstract class BaseCommand {
}
