// Replacement for the command framework the plug-in shades (not served by the Maven registry): only what its callers use.
package com.fenrivex.redstoneifttt.acf;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;

/**
 * Named checks that @Conditions puts in front of a command method.
 */
public class CommandConditions {

    @FunctionalInterface
    public interface Condition {

        /**
         * Throws ConditionFailedException, whose message goes to the sender, to refuse the command.
         */
        void validateCondition(CommandSender sender) throws InvalidCommandArgument;
    }

    private final Map<String, Condition> conditions = new HashMap<>();

    public void addCondition(String id, Condition condition) {
        conditions.put(id.toLowerCase(), condition);
    }

    void validate(String id, CommandSender sender) {
        Condition condition = conditions.get(id.toLowerCase());
        if (condition == null) {
            throw new IllegalStateException("No condition registered as " + id);
        }
        condition.validateCondition(sender);
    }
}
