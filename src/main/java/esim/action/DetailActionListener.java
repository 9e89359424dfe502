/*
 * Host callbacks for a detail screen: state queries, loading, navigation, messages and actions.
 * onEvent does nothing unless overridden.
 */
package esim.action;

import android.net.Uri;

public interface DetailActionListener {
    boolean isLoggedIn();
    boolean isVisible();
    void setLoading2(boolean loading);
    void openUri(Uri uri);
    void showMessage(String message, String title);
    void onBack();
    void onDismiss();
    void onAction(DetailAction action);
    default void onEvent(DetailEvent event) {}
}
