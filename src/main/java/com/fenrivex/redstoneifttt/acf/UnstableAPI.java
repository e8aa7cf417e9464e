/*
 * Deprecated marker annotation, kept at runtime, with no members.
 */
package com.fenrivex.redstoneifttt.acf;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@Deprecated
public @interface UnstableAPI {
}
