/*
 * Signals a service reply other than the expected one; the message quotes both texts.
 */
package com.fenrivex.redstoneifttt.webhooks;

public class UnexpectedReplyException extends Exception {
    public UnexpectedReplyException(String expectedReply, String actualReply) {
        super(String.format("Expected reply '%s' but received reply '%s'", expectedReply, actualReply));
    }
}
