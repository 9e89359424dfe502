package includes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout include, written by hand: its root and the views the code reads. */
public final class IncludeBinding implements ViewBinding {
    public final androidx.appcompat.widget.Toolbar rootView;
    public final androidx.appcompat.widget.Toolbar root;
    public final android.widget.TextView toolbarTitle;

    public IncludeBinding(androidx.appcompat.widget.Toolbar rootView, android.widget.TextView toolbarTitle) {
        this.rootView = rootView;
        this.root = rootView;
        this.toolbarTitle = toolbarTitle;
    }

    @NonNull
    public static IncludeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.include, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeBinding bind(@NonNull View rootView) {
        return new IncludeBinding((androidx.appcompat.widget.Toolbar) rootView, (android.widget.TextView) rootView.findViewById(R.id.toolbar_title));
    }

    @Override
    @NonNull
    public androidx.appcompat.widget.Toolbar getRoot() {
        return rootView;
    }
}
