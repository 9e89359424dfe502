/*
 * Two message kinds: ordinary messages and in-app ones.
 */
package com.pelrenor.app.models;

public enum MessageType {
    NORMAL,
    IN_APP,
}
