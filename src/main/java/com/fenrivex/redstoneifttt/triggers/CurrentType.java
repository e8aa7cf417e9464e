/*
 * Picks which current a condition reads: the level before the change (OLD) or after it (NEW).
 */
package com.fenrivex.redstoneifttt.triggers;

public enum CurrentType {
    OLD, NEW
}
