/*
 * Runtime-visible field marker naming the ConfigSerializer class that ConfigBridge uses for that
 * field instead of its built-in type handling.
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
public @interface SerializeWith {

    @NotNull Class<? extends ConfigSerializer> value();
}
