/*
 * Checked throwable with no message or members, visible only within this package.
 */
package com.fenrivex.redstoneifttt.acf;

class CommandCompletionTextLookupException extends Throwable {
}
