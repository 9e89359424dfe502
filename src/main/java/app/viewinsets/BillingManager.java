package app.viewinsets;

import android.view.View;

/** Told when the window insets of a view change; returns the insets to pass on. */
public interface BillingManager {
    InsetValues onInsetsChanged(View view, InsetValues insets);
}
