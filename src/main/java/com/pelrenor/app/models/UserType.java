package com.pelrenor.app.models;

/**
 * Who a number is registered for. The declaration order is used by ordinal: 0 individual,
 * 1 business; NONE is a config entry without a known type.
 */
public enum UserType {
    INDIVIDUAL,
    BUSINESS,
    NONE
}
