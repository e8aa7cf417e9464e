/*
 * Runs the plugin's lifecycle. onLoad reads config.yml and sets the logger level; onEnable builds
 * the webhook config and connection, the trigger manager and the command framework; onDisable
 * drains pending sends. Webhook events are sent off the calling thread through a single-thread
 * executor, one at a time in submission order, and each reports to optional success and error
 * callbacks. Commands receive the plugin config, webhook config and trigger manager as registered
 * dependencies, plus resolvers for condition lists, current scaling and log levels. Several steps
 * depend on order, because the getters return null until their field is set.
 */
package com.fenrivex.redstoneifttt;

import com.fenrivex.redstoneifttt.acf.BukkitCommandExecutionContext;
import com.fenrivex.redstoneifttt.acf.CommandManager;
import com.fenrivex.redstoneifttt.acf.ConditionFailedException;
import com.fenrivex.redstoneifttt.acf.InvalidCommandArgument;
import com.fenrivex.redstoneifttt.acf.PaperCommandManager;
import com.fenrivex.redstoneifttt.acf.contexts.ContextResolver;
import com.fenrivex.redstoneifttt.bstats.bukkit.Metrics;
import com.fenrivex.redstoneifttt.commands.IftttCommand;
import com.fenrivex.redstoneifttt.triggers.CurrentScaling;
import com.fenrivex.redstoneifttt.triggers.RedstoneTrigger;
import com.fenrivex.redstoneifttt.triggers.RedstoneTriggerManager;
import com.fenrivex.redstoneifttt.triggers.TriggerCondition;
import com.fenrivex.redstoneifttt.triggers.TriggerLocation;
import com.fenrivex.redstoneifttt.util.DebugLogHandler;
import com.fenrivex.redstoneifttt.webhooks.UnexpectedReplyException;
import com.fenrivex.redstoneifttt.webhooks.WebhookPayload;
import com.fenrivex.redstoneifttt.webhooks.WebhooksConfig;
import com.fenrivex.redstoneifttt.webhooks.WebhooksConnection;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public final class RedstoneIftttPlugin extends JavaPlugin {

    private PluginConfig config;
    private WebhooksConfig webhooksConfig;
    private WebhooksConnection webhooksConnection;
    private RedstoneTriggerManager redstoneTriggerManager;
    /**
     * Set only in registerCommands, so it stays null until onEnable reaches that call.
     */
    public CommandManager commandManager;
    /**
     * Created in onEnable, so triggerWebhook can only be used after enable.
     */
    private ExecutorService triggerExecutor;

    @Override
    public void onLoad() {
        // Registers the serializable trigger types before any YAML is read, so stored
        // RedstoneTrigger and TriggerLocation entries can be rebuilt as objects.
        registerSerialization();

        // Creates the data folder first so the config files under it have a parent directory. An
        // existing folder is left as it is.
        this.getDataFolder().mkdirs();
        DebugLogHandler.attachDebugLogger(this);
        this.config = new PluginConfig(new File(this.getDataFolder(), "config.yml"));
        loadPluginConfig();
        // Uses the level from the config just loaded, which is INFO when logLevel is absent.
        getLogger().setLevel(this.config.getLevel());
        getLogger().fine("Set log level to " + getLogger().getLevel());
    }

    @Override
    public void onEnable() {
        // One worker thread means webhook sends never overlap and run in the order triggerWebhook
        // submitted them.
        this.triggerExecutor = Executors.newFixedThreadPool(1);

        this.webhooksConfig = new WebhooksConfig(new File(this.getDataFolder(), "webhooks.yml"));
        this.webhooksConnection = new WebhooksConnection(this.webhooksConfig);
        // Must come after webhooksConfig is built, because reloadConfig calls its load method. It
        // also reads config.yml again after onLoad.
        reloadConfig();

        // Built before registerCommands, which registers it as a dependency and would otherwise
        // register null.
        this.redstoneTriggerManager = new RedstoneTriggerManager(this);

        registerCommands();

        getLogger().info("Like my work? I have a Patreon: https://www.patreon.example/plugindev");
        getLogger().info("One time donations are also appreciated: https://www.paypal.example/plugindev");

        setupMetrics();
    }

    private void setupMetrics() {
        Metrics metrics = new Metrics(this);

        // The supplier is called each time metrics are collected, so it reports the current
        // trigger count rather than the count at startup.
        metrics.addCustomChart(new Metrics.SingleLineChart("redstone_trigger_count", () -> getRedstoneTriggerManager().getAllTriggers().size()));
    }

    @Override
    public void onDisable() {
        // shutdown refuses new tasks but lets queued ones finish. awaitTermination then holds
        // disable for at most 5 seconds while they do.
        this.triggerExecutor.shutdown();
        getLogger().info("Sending any remaining IFTTT triggers...");
        try {
            this.triggerExecutor.awaitTermination(5L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void registerCommands() {
        this.commandManager = new PaperCommandManager(this);

        this.commandManager.enableUnstableAPI("help");

        this.commandManager.registerDependency(PluginConfig.class, getPluginConfig());
        this.commandManager.registerDependency(WebhooksConfig.class, getWebhooksConfig());
        this.commandManager.registerDependency(RedstoneTriggerManager.class, getRedstoneTriggerManager());

        this.commandManager.getCommandContexts().registerContext(TriggerCondition[].class, getTriggerConditionContextResolver());
        this.commandManager.getCommandContexts().registerContext(CurrentScaling.class, getCurrentScalingContextResolver());
        // Level.parse accepts names such as FINE or integer values. An unknown name becomes an
        // InvalidCommandArgument carrying the parse error's message.
        this.commandManager.getCommandContexts().registerContext(Level.class, c -> {
            String level = c.popFirstArg();
            try {
                return Level.parse(level);
            } catch (IllegalArgumentException e) {
                throw new InvalidCommandArgument(e.getMessage());
            }
        });

        // Commands tagged setupComplete are refused with this message while getWebhookKey returns
        // null.
        this.commandManager.getCommandConditions().addCondition("setupComplete", context -> {
            if (getWebhooksConfig().getWebhookKey() == null) {
                throw new ConditionFailedException(ChatColor.RED + "You must run the " + ChatColor.GREEN + "/ifttt setup" + ChatColor.RED + " command to configure the " +
                        "plugin first.");
            }
        });

        this.commandManager.registerCommand(new IftttCommand());
    }

    public PluginConfig getPluginConfig() {
        return this.config;
    }

    public WebhooksConfig getWebhooksConfig() {
        return this.webhooksConfig;
    }

    public WebhooksConnection getWebhooksConnection() {
        return this.webhooksConnection;
    }

    public RedstoneTriggerManager getRedstoneTriggerManager() {
        return this.redstoneTriggerManager;
    }

    public void triggerWebhook(String event, WebhookPayload payload) {
        // With null callbacks, the outcome is only logged.
        triggerWebhook(event, payload, null, null);
    }

    public void triggerWebhook(String event, WebhookPayload payload, Consumer<String> success, Consumer<Exception> error) {
        getLogger().finest("Submitting event '" + event + "' to Webhooks service");
        // Returns at once. The send and both callbacks run later on the executor's thread, not on
        // the caller's.
        this.triggerExecutor.submit(new WebhookTriggerTask(this, event, payload, success, error));
    }

    @Override
    public void reloadConfig() {
        getLogger().finest("Reloading configs...");
        // Refreshes Bukkit's own view of config.yml first, then PluginConfig reads the same file
        // into its typed fields.
        super.reloadConfig();
        loadPluginConfig();
        try {
            // Load failures are logged and not rethrown, so a bad webhooks.yml does not stop
            // enable or reload.
            getWebhooksConfig().load();
        } catch (IOException e) {
            getLogger().severe("Error loading webhooks.yml");
            e.printStackTrace();
        }
        getLogger().finest("Configs reloaded!");
    }

    private void loadPluginConfig() {
        try {
            getPluginConfig().load();
        } catch (IOException e) {
            getLogger().severe("Error loading config.yml");
            e.printStackTrace();
        }
    }

    /**
     * Sends one event and reports its outcome. Although it extends BukkitRunnable, triggerExecutor
     * runs it, not the Bukkit scheduler.
     */
    private static class WebhookTriggerTask extends BukkitRunnable {

        private final RedstoneIftttPlugin plugin;
        private final String event;
        private final WebhookPayload payload;
        private final Consumer<String> success;
        private final Consumer<Exception> error;

        private WebhookTriggerTask(RedstoneIftttPlugin plugin, String event, WebhookPayload payload, Consumer<String> success, Consumer<Exception> error) {
            this.plugin = plugin;
            this.event = event;
            this.payload = payload;
            this.success = success;
            this.error = error;
        }

        @Override
        public void run() {
            try {
                plugin.getLogger().finest(() -> "Trigger Task sending event '" + event + "'");
                // Blocks on the network call. Only IOException and UnexpectedReplyException reach
                // the error callback; any other exception ends the task without calling either
                // callback.
                String reply = plugin.getWebhooksConnection().triggerEvent(event, this.payload);
                plugin.getLogger().finer(() -> "Sucessfully triggered event '" + event + "'");
                if (this.success != null) {
                    this.success.accept(reply);
                }
            } catch (IOException | UnexpectedReplyException e) {
                plugin.getLogger().finer(() -> "Error triggering event '" + this.event + "'");
                if (this.error != null) {
                    this.error.accept(e);
                }
            }
        }
    }

    private static void registerSerialization() {
        ConfigurationSerialization.registerClass(RedstoneTrigger.class);
        ConfigurationSerialization.registerClass(TriggerLocation.class);
    }

    private static ContextResolver<CurrentScaling, BukkitCommandExecutionContext> getCurrentScalingContextResolver() {
        return c -> {
            try {
                // Any IllegalArgumentException from parseScaling is replaced by a fixed message
                // that shows the min:max form, for example -10:10.
                return CurrentScaling.parseScaling(c.popFirstArg());
            } catch (IllegalArgumentException e) {
                throw new InvalidCommandArgument("Scale must be a number range such. Example: -10:10");
            }
        };
    }

    private static ContextResolver<TriggerCondition[], BukkitCommandExecutionContext> getTriggerConditionContextResolver() {
        // Exceptions thrown by parseConditions pass through unchanged.
        return c -> TriggerCondition.parseConditions(c.popFirstArg());
    }
}
