/*
 * Caches one usage row's three text views in the row's tag for UsageAdapter.getView.
 */
package app.ui;

import android.widget.TextView;

public final class UsageRowHolder {
    public TextView countryName;
    public TextView callUsage;
    public TextView textUsage;
}
