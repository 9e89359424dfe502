/*
 * Resizes the bottom sheet when its dialog shows, making it full screen height and opening it half
 * expanded.
 */
package app.callbacks5;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.appsflyer.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SheetShowListener
implements DialogInterface.OnShowListener {
    public final BottomSheetDialog dialog;
    public final View root;

    public SheetShowListener(BottomSheetDialog bottomSheetDialog, View view) {
        this.dialog = bottomSheetDialog;
        this.root = view;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        BottomSheetDialog bottomSheetDialog = this.dialog;
        View view = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        // If the dialog has no design_bottom_sheet view, the default sizing is kept.
        if (view == null) {
            return;
        }
        int n = this.root.getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = n;
        view.setLayoutParams(layoutParams);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
        // Fit-to-contents must be off for the half-expanded state to apply. On a 2000 px screen
        // the sheet rests about 1440 px high, and skipping collapsed lets a drag down from there
        // hide it.
        behavior.setFitToContents(false);
        behavior.setHalfExpandedRatio(0.72f);
        behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
        behavior.setSkipCollapsed(true);
    }
}
