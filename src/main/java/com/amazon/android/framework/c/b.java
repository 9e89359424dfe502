/*
 * Base checked exception that joins category, details and extra with ": ", so a null part prints
 * as "null".
 */
package com.amazon.android.framework.c;

public abstract class b extends Exception {

    public b(String category, String errorDetails, String extra) {
        super(category + ": " + errorDetails + ": " + extra);
    }
}
