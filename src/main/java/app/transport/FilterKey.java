/*
 * Adds mutable category and label fields on top of a superclass built from value.
 */
package app.transport;

import androidx.appcompat.view.menu.e_2;

public final class FilterKey extends e_2 {
    public String category;
    public String label;

    public FilterKey(String value) {
        super(value);
    }
}
