package com.pelrenor.app.db;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout ad_layout, written by hand: its root and the views the code reads. */
public final class AdLayoutBinding implements ViewBinding {
    public final android.widget.FrameLayout rootView;
    public final android.widget.FrameLayout root;

    public AdLayoutBinding(android.widget.FrameLayout rootView) {
        this.rootView = rootView;
        this.root = rootView;
    }

    @NonNull
    public static AdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ad_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdLayoutBinding bind(@NonNull View rootView) {
        return new AdLayoutBinding((android.widget.FrameLayout) rootView);
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }
}
