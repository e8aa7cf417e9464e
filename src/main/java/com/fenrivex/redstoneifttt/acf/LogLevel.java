/*
 * Two severity levels for this command framework, with a shared log prefix.
 */
package com.fenrivex.redstoneifttt.acf;

enum LogLevel {
    INFO,
    ERROR,
    ;

    static final String LOG_PREFIX = "[ACF] ";
}
