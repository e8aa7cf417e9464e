// Replacement for the command framework the plug-in shades (not served by the Maven registry): only what its callers use.
package com.fenrivex.redstoneifttt.acf;

import com.fenrivex.redstoneifttt.acf.annotation.Conditions;
import com.fenrivex.redstoneifttt.acf.annotation.Description;
import com.fenrivex.redstoneifttt.acf.annotation.Optional;
import com.fenrivex.redstoneifttt.acf.annotation.Syntax;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * One subcommand: a command method with its name, syntax and description.
 */
public class RegisteredCommand {

    private final CommandManager manager;
    private final String alias;
    private final BaseCommand command;
    private final Method method;
    final String name;
    final String syntax;
    final String description;

    RegisteredCommand(CommandManager manager, String alias, BaseCommand command, Method method, String name) {
        this.manager = manager;
        this.alias = alias;
        this.command = command;
        this.method = method;
        this.name = name;
        this.syntax = method.isAnnotationPresent(Syntax.class) ? method.getAnnotation(Syntax.class).value() : "";
        this.description = method.isAnnotationPresent(Description.class) ? method.getAnnotation(Description.class).value() : "";
    }

    String getUsage() {
        return "/" + alias + " " + name + (syntax.isEmpty() ? "" : " " + syntax);
    }

    /**
     * Checks the method's conditions, fills its parameters in order from the sender and the
     * arguments, and runs it. Refused conditions and bad arguments are told to the sender, and the
     * method does not run.
     */
    void execute(CommandSender sender, List<String> args, Collection<RegisteredCommand> helpEntries) {
        try {
            if (method.isAnnotationPresent(Conditions.class)) {
                manager.getCommandConditions().validate(method.getAnnotation(Conditions.class).value(), sender);
            }
            Parameter[] parameters = method.getParameters();
            Object[] values = new Object[parameters.length];
            for (int i = 0; i < parameters.length; i++) {
                Class<?> type = parameters[i].getType();
                if (type == Player.class && !(sender instanceof Player)) {
                    sender.sendMessage(ChatColor.RED + "This command is for players only.");
                    return;
                } else if (type == Player.class || type == CommandSender.class) {
                    values[i] = sender;
                } else if (type == CommandHelp.class) {
                    values[i] = new CommandHelp(sender, helpEntries);
                } else if (!args.isEmpty()) {
                    values[i] = manager.getCommandContexts().getResolver(type).getContext(new BukkitCommandExecutionContext(parameters[i], args));
                } else if (!parameters[i].isAnnotationPresent(Optional.class)) {
                    throw new InvalidCommandArgument("Not enough arguments.");
                }
            }
            // Exceptions thrown inside the command method arrive wrapped in
            // InvocationTargetException, so an InvalidCommandArgument or ConditionFailedException
            // from its body reaches the last catch and is logged as an error; ACF unwraps these
            // and tells them to the sender instead.
            method.invoke(command, values);
        } catch (ConditionFailedException e) {
            sender.sendMessage(e.getMessage());
        } catch (InvalidCommandArgument e) {
            sender.sendMessage(ChatColor.RED + e.getMessage());
            sender.sendMessage(ChatColor.RED + "Usage: " + getUsage());
        } catch (Exception e) {
            Throwable cause = (e instanceof InvocationTargetException) ? e.getCause() : e;
            manager.plugin.getLogger().log(Level.SEVERE, LogLevel.LOG_PREFIX + "Error running " + getUsage(), cause);
            sender.sendMessage(ChatColor.RED + "An error occurred while running this command.");
        }
    }
}
