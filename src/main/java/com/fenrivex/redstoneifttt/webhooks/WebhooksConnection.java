/*
 * Fires a webhook event by POSTing a JSON payload to a URL built from a base address, the event
 * name and the configured key. It then reads the whole reply and checks it against the fixed
 * confirmation sentence for that event. On a match the reply text is returned; any other reply
 * raises UnexpectedReplyException. The connection is disconnected on every path.
 */
package com.fenrivex.redstoneifttt.webhooks;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class WebhooksConnection {

    private static final String EVENT_TRIGGER_URL_FORMAT = "%s/trigger/%s/with/key/%s";
    private static final String TRIGGER_REPLY_FORMAT = "Congratulations! You've fired the %s event";

    private final WebhooksConfig webhooksConfig;

    private final Gson gson = new Gson();

    public WebhooksConnection(WebhooksConfig webhooksConfig) {
        this.webhooksConfig = webhooksConfig;
    }

    public String triggerEvent(String event, WebhookPayload payload) throws IOException, UnexpectedReplyException {
        // The base address comes from the system property, or the default if it is unset. For
        // event "door" this gives base/trigger/door/with/key/ followed by the key, with the event
        // and key inserted as given.
        final URL url = new URL(String.format(EVENT_TRIGGER_URL_FORMAT, System.getProperty("redstoneifttt.webhooks.url", "https://maker.ifttt.com"), event, webhooksConfig.getWebhookKey()));
        final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

            // Closing the writer here flushes the full body before the reply is read.
            try (final OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream(), StandardCharsets.UTF_8)) {
                writer.write(gson.toJson(payload));
            }

            final StringBuilder reply = new StringBuilder();

            // On an HTTP error status getInputStream throws an IOException. readLine strips line
            // breaks, so the lines of a multi-line reply are joined without separators.
            try (final BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                String line;
                while ((line = br.readLine()) != null) {
                    reply.append(line);
                }
            }

            final String expectedReply = String.format(TRIGGER_REPLY_FORMAT, event);
            if (!expectedReply.equals(reply.toString())) {
                throw new UnexpectedReplyException(expectedReply, reply.toString());
            }

            return reply.toString();
        } finally {
            // Runs even when writing, reading or the reply check throws.
            conn.disconnect();
        }
    }
}
