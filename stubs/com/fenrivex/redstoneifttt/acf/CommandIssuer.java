// Replacement for the command framework the plug-in shades (not served by the Maven registry): only what its callers use.
package com.fenrivex.redstoneifttt.acf;

/**
 * A type only: ExceptionHandler and IssuerLocaleChangedCallback name it.
 */
public interface CommandIssuer {
}
