/*
 * Drives the plug-in end to end. StandInServer loads it into a temporary folder and turns each
 * typed line into a command or a world event, and chat collects every message the player gets.
 * WebhooksStandIn records each request it receives as "event key json". That server is started
 * once and shared. Its URL goes into a system property before each server starts, because
 * WebhooksConnectionTest.replying can point that property elsewhere. A restart reuses the folder,
 * so tests can check what the files keep.
 */
package com.fenrivex.redstoneifttt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrivex.redstoneifttt.webhooks.UnexpectedReplyException;
import com.fenrivex.redstoneifttt.webhooks.WebhookPayload;
import com.fenrivex.redstoneifttt.webhooks.WebhooksConnectionTest;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInServer;
import standin.WebhooksStandIn;

/**
 * Each job as a player does it, on the plug-in the stand-in server starts.
 */
class RedstoneIftttPluginTest {

    private static WebhooksStandIn webhooks;

    @TempDir
    File folder;
    /**
     * Receives every message the server sends; type clears it, so each call returns only the lines
     * its own input caused.
     */
    private final List<String> chat = new ArrayList<>();
    private StandInServer server;

    @BeforeAll
    static void startWebhooks() throws IOException {
        webhooks = new WebhooksStandIn();
    }

    @AfterAll
    static void stopWebhooks() {
        webhooks.stop();
    }

    @BeforeEach
    void start() throws Exception {
        System.setProperty(WebhooksStandIn.URL_PROPERTY, webhooks.getUrl());
        // Clears requests left over from an earlier test, so nextRequest sees only this test's.
        webhooks.received.clear();
        server = new StandInServer(folder, chat::add);
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    /**
     * Returns a copy, since chat keeps filling as later lines are typed.
     */
    private List<String> type(String... lines) {
        chat.clear();
        for (String line : lines) {
            server.type(line);
        }
        return new ArrayList<>(chat);
    }

    /**
     * Builds the new server on the same folder, so config, keys and triggers must come back from
     * the files.
     */
    private void restart() throws Exception {
        server.stop();
        server = new StandInServer(folder, chat::add);
    }

    private File file(String name) {
        return new File(folder, "RedstoneIFTTT/" + name);
    }

    private String read(String name) throws IOException {
        return Files.readString(file(name).toPath());
    }

    private static String nextRequest() throws InterruptedException {
        // Waits up to five seconds, because requests are sent off the command thread. It returns
        // null on timeout, so a missing request fails the assertion instead of hanging.
        return webhooks.received.poll(5, TimeUnit.SECONDS);
    }

    @Test
    void startMakesItsFilesAndStopStillSendsQueuedWebhooks() throws Exception {
        assertTrue(file("config.yml").exists() && file("webhooks.yml").exists() && file("data.json").exists());
        assertTrue(read("debug.log").contains("Loaded 0 triggers."));
        ((RedstoneIftttPlugin) server.plugin).triggerWebhook("first", new WebhookPayload("1"));
        ((RedstoneIftttPlugin) server.plugin).triggerWebhook("queued", new WebhookPayload("2"));
        // Stopping must still deliver both events in order, including the one still queued behind
        // the first.
        server.stop();
        assertEquals(List.of("first null {\"value1\":\"1\"}", "queued null {\"value1\":\"2\"}"), new ArrayList<>(webhooks.received));
    }

    @Test
    void setupStoresTheKeyThatAddNeeds() throws Exception {
        // Without a key, add is refused by its condition before any block or trigger is looked at.
        assertEquals(List.of("You must run the /ifttt setup command to configure the plugin first."),
                type("look 1 2 3", "/ifttt add door ON"));
        type("/ifttt setup k3y");
        assertTrue(read("webhooks.yml").contains("key: k3y"));
        restart();
        // Only the restart brings the key back, so this checks that webhooks.yml is read at start.
        // Power 4 from 0 matches ON. With no scale, the raw currents go out as "0.0" and "4.0".
        type("look 1 2 3", "/ifttt add door ON", "power 1 2 3 4");
        assertEquals("door k3y {\"value1\":\"0.0\",\"value2\":\"4.0\"}", nextRequest());
    }

    @Test
    void matchingRedstoneChangesSendTheScaledCurrents() throws Exception {
        assertEquals(List.of("IFTTT Webhooks key saved.", "Added trigger: door | ON | 0.0:100.0 | world (1, 2, 3)"),
                type("/ifttt setup k", "look 1 2 3", "/ifttt add door ON 0:100"));
        // Traced against ON with scale 0:100: 0 to 6 matches, and sends 0.0 and 6/15*100 = 40.0. 6
        // to 15 and 15 to 0 do not start from 0. The change at (4, 5, 6) is on another block. 0 to
        // 9 sends 0.0 and 60.0.
        type("power 1 2 3 6", "power 1 2 3 15", "power 1 2 3 0", "power 4 5 6 3", "power 1 2 3 9");
        assertEquals("door k {\"value1\":\"0.0\",\"value2\":\"40.0\"}", nextRequest());
        assertEquals("door k {\"value1\":\"0.0\",\"value2\":\"60.0\"}", nextRequest());
    }

    @Test
    void commandsAnswerBadInput() {
        type("/ifttt setup k");
        // "look" with no coordinates leaves the player looking at no block.
        assertEquals(List.of("You must be looking at a block."), type("look", "/ifttt add door ON"));
        assertEquals(List.of("Ignored unknown condition: SIDEWAYS", "Added trigger: door | ON | world (1, 2, 3)"),
                type("look 1 2 3", "/ifttt add door ON;sideways"));
        // "5" has no colon, so the scale resolver refuses it and the usage line follows.
        assertEquals(List.of("Scale must be a number range such. Example: -10:10", "Usage: /ifttt add <event> <conditions> [scale]"),
                type("/ifttt add door ON 5"));
        assertEquals(List.of("Not enough arguments.", "Usage: /ifttt setup <key>"), type("/ifttt setup"));
        assertEquals(List.of("Bad level \"LOUD\"", "Usage: /ifttt loglevel <level>"), type("/ifttt loglevel LOUD"));
    }

    @Test
    void listDeleteAndDeleteAll() throws Exception {
        // Triggers made: e ON at (7, 8, 9); a ON and b OFF at (1, 2, 3); a ANY and c ANY at (4, 5,
        // 6). The player is left looking at (4, 5, 6).
        type("/ifttt setup k", "look 7 8 9", "/ifttt add e ON", "look 1 2 3", "/ifttt add a ON", "/ifttt add b OFF", "look 4 5 6",
                "/ifttt add a ANY", "/ifttt add c ANY");
        assertEquals(List.of("a | ANY | world (4, 5, 6)", "c | ANY | world (4, 5, 6)"), type("/ifttt list"));
        assertEquals(List.of("Triggers deleted."), type("/ifttt delete c"));
        assertEquals(List.of("No triggers were deleted."), type("/ifttt delete c"));
        // Removes a from both (1, 2, 3) and (4, 5, 6), leaving (4, 5, 6) empty.
        assertEquals(List.of("Triggers deleted."), type("/ifttt deleteall a"));
        assertEquals(List.of("There are no triggers on this block."), type("/ifttt list"));
        assertEquals(List.of("b | OFF | world (1, 2, 3)"), type("look 1 2 3", "/ifttt list"));
        assertEquals(List.of("Triggers deleted.", "There are no triggers on this block."), type("/ifttt delete", "/ifttt list"));
        // delete without an event cleared only (1, 2, 3), so e is still here.
        assertEquals(List.of("e | ON | world (7, 8, 9)"), type("look 7 8 9", "/ifttt list"));
        assertEquals(List.of("Triggers deleted.", "There are no triggers on this block."), type("/ifttt deleteall", "/ifttt list"));
        // The emptied list reaches data.json, so deletions are saved, not just kept in memory.
        assertTrue(read("data.json").contains("\"triggers\": []"));
    }

    @Test
    void logLevelIsSavedAndReloadReadsTheFilesAgain() throws Exception {
        type("/ifttt loglevel FINE");
        assertTrue(read("config.yml").contains("logLevel: FINE"));
        restart();
        // The saved level is applied while the plug-in starts, so its own FINE log line is already
        // in debug.log.
        assertTrue(read("debug.log").contains("[FINE] Set log level to FINE"));
        Files.writeString(file("config.yml").toPath(), "logLevel: WARNING\n");
        Files.writeString(file("webhooks.yml").toPath(), "key: edited\n");
        // Both files are edited behind the plug-in's back, and only the reload makes it pick up
        // the new level and key.
        assertEquals(List.of("Configs reloaded."), type("/ifttt reload"));
        RedstoneIftttPlugin plugin = (RedstoneIftttPlugin) server.plugin;
        assertEquals(Level.WARNING, plugin.getLogger().getLevel());
        assertEquals("edited", plugin.getWebhooksConfig().getWebhookKey());
    }

    @Test
    void helpShowsEverySubcommand() {
        List<String> help = type("/ifttt help");
        // Eight lines: one per subcommand, help included. They are sorted by name, so add comes
        // first.
        assertEquals(8, help.size());
        assertTrue(help.get(0).startsWith("/ifttt add <event> <conditions> [scale] - Binds an event"));
        assertEquals(help, type("/ifttt"));
    }

    @Test
    void triggersSurviveARestart() throws Exception {
        // Two conditions that must both hold, with scale -1:1. Power 0 to 15 gives -1 + 0/15*2 =
        // -1.0 and -1 + 15/15*2 = 1.0.
        type("/ifttt setup k", "look 1 2 3", "/ifttt add door OLD<NEW;NEW>=8 -1:1");
        restart();
        assertTrue(read("debug.log").contains("Loaded 1 triggers."));
        assertEquals(List.of("door | OLD<NEW;NEW>=8 | -1.0:1.0 | world (1, 2, 3)"), type("look 1 2 3", "/ifttt list"));
        type("power 1 2 3 15");
        assertEquals("door k {\"value1\":\"-1.0\",\"value2\":\"1.0\"}", nextRequest());
    }

    @Test
    void triggerWebhookCallsBackWithTheReplyOrTheError() throws Exception {
        RedstoneIftttPlugin plugin = (RedstoneIftttPlugin) server.plugin;
        CompletableFuture<Object> reply = new CompletableFuture<>();
        // The same future takes the success callback, which gets the reply text, and the error
        // callback, which gets the exception.
        plugin.triggerWebhook("ping", new WebhookPayload("1"), reply::complete, reply::complete);
        assertEquals("Congratulations! You've fired the ping event", reply.get(5, TimeUnit.SECONDS));
        // Changes the URL property, so the next trigger goes to a server that answers 200 with the
        // wrong text. @BeforeEach sets the URL again for later tests.
        HttpServer other = WebhooksConnectionTest.replying(200, "Hello");
        try {
            CompletableFuture<Object> error = new CompletableFuture<>();
            plugin.triggerWebhook("ping", new WebhookPayload("1"), error::complete, error::complete);
            assertInstanceOf(UnexpectedReplyException.class, error.get(5, TimeUnit.SECONDS));
        } finally {
            other.stop(0);
        }
    }
}
