package com.google.android.material.bottomsheet;

import android.view.View;

import java.lang.ref.WeakReference;

/** Reads a bottom sheet behaviour's reference to its sheet view, which the library keeps package-private. */
public final class BottomSheetViewAccess {
    private BottomSheetViewAccess() {
    }

    public static WeakReference<? extends View> viewRef(BottomSheetBehavior<?> behavior) {
        return behavior.viewRef;
    }

    /** The behaviour's drag helper (package-private in the library), or null before layout. */
    public static androidx.customview.widget.ViewDragHelper dragHelper(BottomSheetBehavior<?> behavior) {
        return behavior.viewDragHelper;
    }

    /** Sets the state without settling, as the library's own settle runnable does. */
    public static void setStateInternal(BottomSheetBehavior<?> behavior, int state) {
        behavior.setStateInternal(state);
    }
}
