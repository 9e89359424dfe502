/*
 * Holds display content for one proof item: bullet strings, bold and plain text, a footer and an
 * image resource id.
 */
package com.pelrenor.app.models;

import java.util.ArrayList;

public final class ProofOfItem {
    public ArrayList<String> items;
    public String boldText;
    public String text;
    public String footer;
    public int imageResId;

    // Describes the item
    @Override
    public final String toString() {
        // Only imageResId, boldText and text are printed; items and footer are left out.
        StringBuilder builder = new StringBuilder("ProofOfXXXItem{imageResId=").append(imageResId).append(", boldText='").append(boldText).append("', text='");
        return e0.ToStringAndHashHelpers.j(text, "'}", builder);
    }
}
