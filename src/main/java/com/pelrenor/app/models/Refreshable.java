/*
 * Single callback for objects that can reload their own content.
 */
package com.pelrenor.app.models;

public interface Refreshable {
    void refresh();
}
