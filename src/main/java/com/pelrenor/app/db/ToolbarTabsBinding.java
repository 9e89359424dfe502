package com.pelrenor.app.db;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout toolbar_tabs, written by hand: its root and the views the code reads. */
public final class ToolbarTabsBinding implements ViewBinding {
    public final android.widget.LinearLayout rootView;
    public final android.widget.LinearLayout root;
    public final android.widget.TextView textTab;
    public final android.widget.TextView callTab;

    public ToolbarTabsBinding(android.widget.LinearLayout rootView, android.widget.TextView textTab, android.widget.TextView callTab) {
        this.rootView = rootView;
        this.root = rootView;
        this.textTab = textTab;
        this.callTab = callTab;
    }

    @NonNull
    public static ToolbarTabsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarTabsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.toolbar_tabs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarTabsBinding bind(@NonNull View rootView) {
        return new ToolbarTabsBinding((android.widget.LinearLayout) rootView, (android.widget.TextView) rootView.findViewById(R.id.toolbar_tab_text), (android.widget.TextView) rootView.findViewById(R.id.toolbar_tab_call));
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }
}
