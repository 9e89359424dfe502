/*
 * Single-method contract that derives a String from an Android Context.
 */
package app.contacts.sync;

import android.content.Context;

public interface ContextNameProvider {
    String resolveName(Context context);
}
