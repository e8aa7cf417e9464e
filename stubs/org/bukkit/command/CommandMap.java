// Stand-in for the Bukkit/Paper server API (not served by the Maven registry): only what this plug-in calls.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CommandMap {

    private final Map<String, Command> commands = new HashMap<>();

    public boolean register(String fallbackPrefix, Command command) {
        // Unlike Bukkit, a name already taken is overwritten and true is always returned; Bukkit
        // keeps the first command.
        commands.put(command.getName().toLowerCase(), command);
        commands.put(fallbackPrefix.toLowerCase() + ":" + command.getName().toLowerCase(), command);
        return true;
    }

    /**
     * Runs a typed command line without its leading slash. Returns false when no command has that
     * name.
     */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            return false;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }
}
