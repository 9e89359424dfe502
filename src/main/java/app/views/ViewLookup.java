package app.views;

import android.view.View;
import android.view.ViewGroup;

/** Finds a view by id among the children of a root view, without looking at the root itself. */
public final class ViewLookup {
    private ViewLookup() {
    }

    public static View findChildViewById(int id, View rootView) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    public static View findChild(int id, View rootView) {
        return findChildViewById(id, rootView);
    }
}
