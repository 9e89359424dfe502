/*
 * Static holders for a current MultiRoleHandler, a shared record built with null arguments, and a
 * singleton instance.
 */
package app.coroutines;

import com.pelrenor.app.db.MultiRoleHandler;

import androidx.annotation.NonNull;

public final class ContactDefaults {
    public static MultiRoleHandler current;
    public static final MultiRoleHandler emptyRecord = new MultiRoleHandler(null, null, null, 21);

    @NonNull
    public static final ContactDefaults instance = new ContactDefaults();
}
