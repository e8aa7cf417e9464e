// Replacement for the command framework the plug-in shades (not served by the Maven registry): only what its callers use.
package com.fenrivex.redstoneifttt.acf;

import com.fenrivex.redstoneifttt.acf.annotation.Flags;

import java.lang.reflect.Parameter;
import java.util.List;

/**
 * What a context resolver sees of one parameter: the arguments still unread, and the parameter's
 * flags.
 */
public class BukkitCommandExecutionContext {

    private final Parameter parameter;
    private final List<String> args;

    BukkitCommandExecutionContext(Parameter parameter, List<String> args) {
        this.parameter = parameter;
        this.args = args;
    }

    /**
     * Removes the next argument from the ones left for later parameters. Null when none is left.
     */
    public String popFirstArg() {
        return args.isEmpty() ? null : args.remove(0);
    }

    /**
     * Reads name=value from the parameter's @Flags, such as @Flags("namespace=myplugin").
     */
    public String getFlagValue(String name, String def) {
        Flags flags = parameter.getAnnotation(Flags.class);
        if (flags != null) {
            for (String flag : flags.value().split(",")) {
                String[] pair = flag.trim().split("=", 2);
                if (pair[0].equals(name) && pair.length == 2) {
                    return pair[1];
                }
            }
        }
        return def;
    }
}
