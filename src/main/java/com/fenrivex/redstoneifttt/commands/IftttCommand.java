/*
 * Handles the /ifttt subcommands: storing the Webhooks key, binding triggers to the block a player
 * looks at, listing and deleting them, setting the log level and reloading the config files. The
 * command manager fills the @Dependency fields by type when the class is registered, so they are
 * null before that. Subcommands that act on one block take a Player and call getTargetBlock first.
 * That method has already told the player when it returns null, so the caller just returns. Config
 * writes go through save, which reports a failed write and returns false so the caller skips its
 * success message.
 */
package com.fenrivex.redstoneifttt.commands;

import com.fenrivex.redstoneifttt.PluginConfig;
import com.fenrivex.redstoneifttt.RedstoneIftttPlugin;
import com.fenrivex.redstoneifttt.acf.BaseCommand;
import com.fenrivex.redstoneifttt.acf.CommandHelp;
import com.fenrivex.redstoneifttt.acf.annotation.CommandAlias;
import com.fenrivex.redstoneifttt.acf.annotation.Conditions;
import com.fenrivex.redstoneifttt.acf.annotation.Dependency;
import com.fenrivex.redstoneifttt.acf.annotation.Description;
import com.fenrivex.redstoneifttt.acf.annotation.HelpCommand;
import com.fenrivex.redstoneifttt.acf.annotation.Optional;
import com.fenrivex.redstoneifttt.acf.annotation.Subcommand;
import com.fenrivex.redstoneifttt.acf.annotation.Syntax;
import com.fenrivex.redstoneifttt.config.SimpleConfig;
import com.fenrivex.redstoneifttt.triggers.CurrentScaling;
import com.fenrivex.redstoneifttt.triggers.InvalidTriggerCondition;
import com.fenrivex.redstoneifttt.triggers.RedstoneTrigger;
import com.fenrivex.redstoneifttt.triggers.RedstoneTriggerManager;
import com.fenrivex.redstoneifttt.triggers.TriggerCondition;
import com.fenrivex.redstoneifttt.webhooks.WebhooksConfig;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * The alias is the root command, so every subcommand below is typed after /ifttt.
 */
@CommandAlias("ifttt")
public class IftttCommand extends BaseCommand {

    /**
     * How far away, in blocks, the block a player looks at may be.
     */
    private static final int REACH = 5;

    /**
     * Injected by field type from the manager's registered dependencies; registration throws
     * UnresolvedDependencyException when a type has none.
     */
    @Dependency
    private RedstoneIftttPlugin plugin;
    @Dependency
    private PluginConfig pluginConfig;
    @Dependency
    private WebhooksConfig webhooksConfig;
    @Dependency
    private RedstoneTriggerManager triggerManager;

    /**
     * Besides /ifttt help, this also answers a bare /ifttt or an unknown subcommand; the plug-in
     * test shows both give the same lines.
     */
    @HelpCommand
    @Description("Shows these commands")
    public void onHelp(CommandSender sender, CommandHelp help) {
        help.showHelp();
    }

    @Subcommand("setup")
    @Syntax("<key>")
    @Description("Stores your IFTTT Webhooks key")
    public void onSetup(CommandSender sender, String key) {
        // The key is set in memory before the write, so it stays set even when save reports a
        // failure.
        webhooksConfig.setWebhooksKey(key);
        if (save(sender, webhooksConfig)) {
            sender.sendMessage(ChatColor.GREEN + "IFTTT Webhooks key saved.");
        }
    }

    @Subcommand("add")
    @Conditions("setupComplete")
    @Syntax("<event> <conditions> [scale]")
    @Description("Binds an event to the block you look at; conditions like ON, OFF, ANY or OLD=0;NEW>=8, scale like 0:100")
    public void onAdd(Player player, String event, TriggerCondition[] conditions, @Optional CurrentScaling scale) {
        Block block = getTargetBlock(player);
        if (block == null) {
            return;
        }
        // Conditions that cannot be read arrive as InvalidTriggerCondition rather than failing the
        // command. They are only reported here, and the trigger keeps the rest, so "ON;sideways"
        // reports SIDEWAYS and adds a trigger with just ON.
        for (TriggerCondition condition : conditions) {
            if (condition instanceof InvalidTriggerCondition) {
                player.sendMessage(ChatColor.RED + "Ignored unknown condition: " + condition);
            }
        }
        // Scale is null when omitted, and the trigger's text then has no scale part, as in "door |
        // ON | world (1, 2, 3)".
        RedstoneTrigger trigger = RedstoneTrigger.createTrigger(event, block, scale, conditions);
        triggerManager.addTrigger(trigger);
        player.sendMessage(ChatColor.GREEN + "Added trigger: " + trigger);
    }

    @Subcommand("list")
    @Description("Lists the triggers on the block you look at")
    public void onList(Player player) {
        Block block = getTargetBlock(player);
        if (block == null) {
            return;
        }
        List<RedstoneTrigger> triggers = triggerManager.getTriggers(block);
        // No return is needed after this message, since the loop below has nothing to run over.
        if (triggers.isEmpty()) {
            player.sendMessage(ChatColor.YELLOW + "There are no triggers on this block.");
        }
        for (RedstoneTrigger trigger : triggers) {
            player.sendMessage(ChatColor.YELLOW + trigger.toString());
        }
    }

    @Subcommand("delete")
    @Syntax("[event]")
    @Description("Deletes the triggers on the block you look at, or those with this event")
    public void onDelete(Player player, @Optional String event) {
        Block block = getTargetBlock(player);
        if (block == null) {
            return;
        }
        // Without an event every trigger on this block goes; with one, only that block's triggers
        // with that event name go. The boolean says whether anything was removed.
        tellDeleted(player, (event == null) ? triggerManager.deleteTriggers(block) : triggerManager.deleteTriggers(block, event));
    }

    @Subcommand("deleteall")
    @Syntax("[event]")
    @Description("Deletes every trigger, or every trigger with this event")
    public void onDeleteAll(CommandSender sender, @Optional String event) {
        // Unlike delete, this ignores the looked-at block and works on all triggers, so the
        // console can run it.
        tellDeleted(sender, (event == null) ? triggerManager.deleteAllTriggers() : triggerManager.deleteAllTriggers(event));
    }

    @Subcommand("loglevel")
    @Syntax("<level>")
    @Description("Sets the log level, such as INFO or FINE; FINE and below go to debug.log")
    public void onLogLevel(CommandSender sender, Level level) {
        // The level is stored before saving so the written file holds it. The logger is set
        // directly, so the change takes effect at once without a reload.
        pluginConfig.setLevel(level);
        plugin.getLogger().setLevel(level);
        if (save(sender, pluginConfig)) {
            sender.sendMessage(ChatColor.GREEN + "Log level set to " + level.getName() + ".");
        }
    }

    @Subcommand("reload")
    @Description("Reads config.yml and webhooks.yml again")
    public void onReload(CommandSender sender) {
        plugin.reloadConfig();
        // reloadConfig re-reads the files but does not touch the logger, so the level read back is
        // applied here; an edited WARNING in config.yml takes effect this way.
        plugin.getLogger().setLevel(pluginConfig.getLevel());
        sender.sendMessage(ChatColor.GREEN + "Configs reloaded.");
    }

    /**
     * Null, after telling the player, when the player looks at no block within reach.
     */
    private static Block getTargetBlock(Player player) {
        // Looks up to REACH blocks along the player's view; when no block is hit in that range,
        // the result is null.
        Block block = player.getTargetBlockExact(REACH);
        if (block == null) {
            player.sendMessage(ChatColor.RED + "You must be looking at a block.");
        }
        return block;
    }

    private static void tellDeleted(CommandSender sender, boolean deleted) {
        sender.sendMessage(deleted ? ChatColor.GREEN + "Triggers deleted." : ChatColor.YELLOW + "No triggers were deleted.");
    }

    /**
     * False, after telling the sender, when the file cannot be written.
     */
    private static boolean save(CommandSender sender, SimpleConfig config) {
        try {
            config.save();
            return true;
        } catch (IOException e) {
            sender.sendMessage(ChatColor.RED + "Could not save the config: " + e.getMessage());
            return false;
        }
    }
}
