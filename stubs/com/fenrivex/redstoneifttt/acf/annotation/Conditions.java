// Replacement for the command framework the plug-in shades (not served by the Maven registry): only what its callers use.
package com.fenrivex.redstoneifttt.acf.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The registered condition a subcommand must pass before it runs.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Conditions {

    String value();
}
