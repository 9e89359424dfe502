/*
 * Contract for a verification view; onReady is its only default method, and it does nothing.
 */
package app.callbacks4;

import android.view.View;
import android.widget.EditText;

public interface VerificationView {
    default void onReady() {
    }

    void refresh();

    void logEvent(String str);

    String getChannel();

    EditText getInputField();

    android.app.Activity getActivity();

    View getRootView();
}
