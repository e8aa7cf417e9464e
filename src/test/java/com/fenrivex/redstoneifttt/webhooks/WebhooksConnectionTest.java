/*
 * Points a WebhooksConnection at a local HTTP server with a fixed reply. It then checks that
 * triggerEvent refuses a 200 reply naming another event, and a 500 status even when the text is
 * right. replying is public and static so the plug-in test can reuse it.
 */
package com.fenrivex.redstoneifttt.webhooks;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import standin.WebhooksStandIn;

public class WebhooksConnectionTest {

    /**
     * A server on loopback that answers every request with this status and body, and that the
     * plug-in is pointed at.
     */
    public static HttpServer replying(int status, String body) throws IOException {
        // Port 0 lets the system pick a free port, which is then read back from getAddress; a
        // backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The exact body length is declared, so the reply is sent with a Content-Length.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // Sets a process-wide property and never restores it. Whatever runs later must set the URL
        // again.
        System.setProperty(WebhooksStandIn.URL_PROPERTY, "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort());
        return server;
    }

    @Test
    void refusesAWrongReplyAndAnErrorStatus() throws Exception {
        WebhooksConnection connection = new WebhooksConnection(new WebhooksConfig(new File("webhooks.yml")));
        WebhookPayload payload = new WebhookPayload("1");
        HttpServer server = replying(200, "Congratulations! You've fired the other event");
        try {
            assertThrows(UnexpectedReplyException.class, () -> connection.triggerEvent("door", payload));
        } finally {
            server.stop(0);
        }
        // A new server and port for the second case, so the property is pointed at it afresh.
        server = replying(500, "Congratulations! You've fired the door event");
        try {
            assertThrows(IOException.class, () -> connection.triggerEvent("door", payload));
        } finally {
            server.stop(0);
        }
    }
}
