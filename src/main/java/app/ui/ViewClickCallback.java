/*
 * Callback with a single method that receives the clicked View.
 */
package app.ui;

import android.view.View;

public interface ViewClickCallback {
    void clickListener(View view);
}
