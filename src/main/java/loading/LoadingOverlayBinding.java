package loading;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout loading_overlay, written by hand: its root and the views the code reads. */
public final class LoadingOverlayBinding implements ViewBinding {
    public final android.widget.FrameLayout rootView;
    public final android.widget.FrameLayout root;
    public final android.widget.ImageView spinner;
    public final android.widget.FrameLayout overlay;

    public LoadingOverlayBinding(android.widget.FrameLayout rootView, android.widget.ImageView spinner) {
        this.rootView = rootView;
        this.root = rootView;
        this.spinner = spinner;
        this.overlay = this.rootView;
    }

    @NonNull
    public static LoadingOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingOverlayBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.loading_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingOverlayBinding bind(@NonNull View rootView) {
        return new LoadingOverlayBinding((android.widget.FrameLayout) rootView, (android.widget.ImageView) rootView.findViewById(R.id.loading_spinner));
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }
}
