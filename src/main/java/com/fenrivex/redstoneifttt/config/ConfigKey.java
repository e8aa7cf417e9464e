/*
 * Runtime-visible field marker whose value is the configuration key path that ConfigBridge reads
 * that field from and writes it to.
 */
package com.fenrivex.redstoneifttt.config;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jetbrains.annotations.NotNull;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ConfigKey {

    @NotNull String value();
}
