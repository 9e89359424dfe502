/*
 * Kinds of phone number. PerNumberTypePrefs prefixes its keys with the name, using FOREIGN when
 * none is given.
 */
package com.pelrenor.app.models;

public enum NumberType {
    IMPORT,
    FOREIGN,
    VERIFY_CODE,
    A2P
}
