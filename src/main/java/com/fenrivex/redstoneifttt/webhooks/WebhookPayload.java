/*
 * Holds up to three string values that Gson serializes as a webhook request body. The shorter
 * constructors leave the later values null, and Gson omits null fields by default. fromCurrent
 * stores the old and new current as value1 and value2, so 3.0 becomes "3.0".
 */
package com.fenrivex.redstoneifttt.webhooks;

public class WebhookPayload {

    private final String value1;
    private final String value2;
    private final String value3;

    public static WebhookPayload fromCurrent(double oldCurrent, double newCurrent) {
        return new WebhookPayload(String.valueOf(oldCurrent), String.valueOf(newCurrent));
    }

    public WebhookPayload(String value1) {
        this(value1, null);
    }

    public WebhookPayload(String value1, String value2) {
        this(value1, value2, null);
    }

    public WebhookPayload(String value1, String value2, String value3) {
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
    }
}
