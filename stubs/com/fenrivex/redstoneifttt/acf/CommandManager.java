// Replacement for the command framework the plug-in shades (not served by the Maven registry): only what its callers use.
package com.fenrivex.redstoneifttt.acf;

import com.fenrivex.redstoneifttt.acf.annotation.CommandAlias;
import com.fenrivex.redstoneifttt.acf.annotation.Dependency;
import com.fenrivex.redstoneifttt.acf.annotation.HelpCommand;
import com.fenrivex.redstoneifttt.acf.annotation.Subcommand;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Registers command classes as one root command each in the server's command map, and runs their
 * subcommands.
 */
public abstract class CommandManager {

    final JavaPlugin plugin;
    private final Map<Class<?>, Object> dependencies = new HashMap<>();
    private final Set<String> unstableApis = new HashSet<>();
    private final CommandConditions commandConditions = new CommandConditions();

    CommandManager(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public abstract BukkitCommandContexts getCommandContexts();

    public CommandConditions getCommandConditions() {
        return commandConditions;
    }

    /**
     * "help" registers the @HelpCommand methods, which are left out otherwise.
     */
    public void enableUnstableAPI(String api) {
        unstableApis.add(api);
    }

    public <T> void registerDependency(Class<? extends T> type, T instance) {
        // A second registration for a type silently replaces the first. ACF throws
        // IllegalStateException when an instance for that type is already registered.
        dependencies.put(type, instance);
    }

    public void registerCommand(BaseCommand command) {
        for (Field field : command.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(Dependency.class)) {
                if (!dependencies.containsKey(field.getType())) {
                    throw new UnresolvedDependencyException("No dependency registered for " + field);
                }
                try {
                    field.setAccessible(true);
                    field.set(command, dependencies.get(field.getType()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        String alias = command.getClass().getAnnotation(CommandAlias.class).value();
        Map<String, RegisteredCommand> subcommands = new TreeMap<>();
        RegisteredCommand help = null;
        for (Method method : command.getClass().getDeclaredMethods()) {
            Subcommand subcommand = method.getAnnotation(Subcommand.class);
            HelpCommand helpCommand = unstableApis.contains("help") ? method.getAnnotation(HelpCommand.class) : null;
            if (subcommand == null && helpCommand == null) {
                continue;
            }
            for (Class<?> type : method.getParameterTypes()) {
                if (type != CommandSender.class && type != Player.class && type != CommandHelp.class && getCommandContexts().getResolver(type) == null) {
                    throw new InvalidCommandContextException("No context resolver for " + type.getName() + " in " + method);
                }
            }
            String name = ((subcommand != null) ? subcommand.value() : helpCommand.value()).toLowerCase();
            subcommands.put(name, new RegisteredCommand(this, alias, command, method, name));
            if (helpCommand != null) {
                help = subcommands.get(name);
            }
        }
        plugin.getServer().getCommandMap().register(plugin.getName(), new RootCommand(alias, subcommands, help));
    }

    /**
     * Runs the subcommand named by the first argument, or the help command when there is none or
     * it is unknown.
     */
    private static class RootCommand extends Command {

        private final Map<String, RegisteredCommand> subcommands;
        private final RegisteredCommand help;

        private RootCommand(String name, Map<String, RegisteredCommand> subcommands, RegisteredCommand help) {
            super(name);
            this.subcommands = subcommands;
            this.help = help;
        }

        /**
         * Only execute is overridden, so tab completion falls back to Bukkit's Command default of
         * player names, while ACF completes subcommands and arguments.
         */
        @Override
        public boolean execute(CommandSender sender, String commandLabel, String[] args) {
            RegisteredCommand subcommand = (args.length > 0) ? subcommands.get(args[0].toLowerCase()) : null;
            if (subcommand != null) {
                subcommand.execute(sender, new ArrayList<>(Arrays.asList(args).subList(1, args.length)), subcommands.values());
            } else if (help != null) {
                help.execute(sender, new ArrayList<>(), subcommands.values());
            } else {
                sender.sendMessage(ChatColor.RED + "Unknown command: /" + commandLabel + " " + String.join(" ", args));
            }
            return true;
        }
    }
}
