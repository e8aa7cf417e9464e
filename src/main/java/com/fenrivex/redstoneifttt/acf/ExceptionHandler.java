/*
 * Callback given a failed command's context and its error, returning a boolean.
 */
package com.fenrivex.redstoneifttt.acf;

import java.util.List;

@FunctionalInterface
public interface ExceptionHandler {

    boolean execute(BaseCommand command, RegisteredCommand registeredCommand, CommandIssuer issuer, List<String> args, Throwable e);
}
