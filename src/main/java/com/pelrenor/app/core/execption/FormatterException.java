/*
 * Declares a checked exception whose final getMessage always returns null.
 */
package com.pelrenor.app.core.execption;

public class FormatterException extends Exception {
    @Override
    public final String getMessage() {
        return null;
    }
}
