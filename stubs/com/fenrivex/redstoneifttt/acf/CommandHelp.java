// Replacement for the command framework the plug-in shades (not served by the Maven registry): only what its callers use.
package com.fenrivex.redstoneifttt.acf;

import java.util.Collection;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class CommandHelp {

    private final CommandSender sender;
    private final Collection<RegisteredCommand> commands;

    CommandHelp(CommandSender sender, Collection<RegisteredCommand> commands) {
        this.sender = sender;
        this.commands = commands;
    }

    /**
     * One line per subcommand: its usage and its description.
     */
    public void showHelp() {
        // No header, footer or paging, unlike ACF's help output.
        for (RegisteredCommand command : commands) {
            sender.sendMessage(ChatColor.YELLOW + command.getUsage() + ChatColor.GRAY + " - " + command.description);
        }
    }
}
