// Replacement for the command framework the plug-in shades (not served by the Maven registry): only what its callers use.
package com.fenrivex.redstoneifttt.acf;

import java.util.regex.Pattern;

final class ACFPatterns {

    static final Pattern COLON = Pattern.compile(":");

    private ACFPatterns() {
    }
}
