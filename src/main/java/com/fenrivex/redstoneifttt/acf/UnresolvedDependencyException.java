/*
 * Unchecked exception with a message, created only within this package.
 */
package com.fenrivex.redstoneifttt.acf;

public class UnresolvedDependencyException extends RuntimeException {
    UnresolvedDependencyException(String string) {
        super(string);
    }
}
