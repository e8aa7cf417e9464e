/*
 * Unchecked exception with a message, created only within this package.
 */
package com.fenrivex.redstoneifttt.acf;

public class InvalidCommandContextException extends RuntimeException {
    InvalidCommandContextException(String s) {
        super(s);
    }
}
