/*
 * Filters String items by two tests. An item must be a member of the given name set and must also
 * contain a side keyword, which the mode picks.
 */
package com.pelrenor.app.views;

import java.util.HashSet;
import java.util.function.Predicate;

public final class FrontBackSetPredicate implements Predicate {
    public final int mode;
    public final HashSet names;

    public FrontBackSetPredicate(final HashSet names, final int mode) {
        this.mode = mode;
        // The set is held by reference, so adding to it or removing from it later changes which
        // items pass.
        this.names = names;
    }

    // Mode 0 accepts known names containing "front", any other mode known names containing "back".
    @Override
    public final boolean test(final Object item) {
        final int filterMode = this.mode;
        final HashSet filterNames = this.names;
        // Any item that is not a String throws ClassCastException here. A null item passes the
        // cast and then throws NullPointerException at contains. Example: mode 0 with names
        // {"front_id"} passes "front_id" and rejects "back_id".
        final String name = (String) item;
        if (filterMode != 0) {
            final int flag = ProofOfXXX.DEFAULT_FLAG_VALUE;
            return name.contains("back") && filterNames.contains(name);
        } else {
            final int flag = ProofOfXXX.DEFAULT_FLAG_VALUE;
            return name.contains("front") && filterNames.contains(name);
        }
    }
}
