/*
 * Callback contract that delivers one CachedOptionGroup result or an error message.
 */
package app.callbacks3;

import esim.CachedOptionGroup;

public interface ResultListener {
    void onResult(CachedOptionGroup group);
    void onError(String msg);
}
