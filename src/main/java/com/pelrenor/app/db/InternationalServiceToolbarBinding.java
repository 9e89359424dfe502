package com.pelrenor.app.db;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout international_service_toolbar, written by hand: its root and the views the code reads. */
public final class InternationalServiceToolbarBinding implements ViewBinding {
    public final android.widget.LinearLayout rootView;
    public final android.widget.LinearLayout root;
    public final android.widget.TextView toolbarTitle;

    public InternationalServiceToolbarBinding(android.widget.LinearLayout rootView, android.widget.TextView toolbarTitle) {
        this.rootView = rootView;
        this.root = rootView;
        this.toolbarTitle = toolbarTitle;
    }

    @NonNull
    public static InternationalServiceToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InternationalServiceToolbarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.international_service_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InternationalServiceToolbarBinding bind(@NonNull View rootView) {
        return new InternationalServiceToolbarBinding((android.widget.LinearLayout) rootView, (android.widget.TextView) rootView.findViewById(R.id.toolbar_title));
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }
}
