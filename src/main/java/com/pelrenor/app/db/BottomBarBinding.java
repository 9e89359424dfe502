package com.pelrenor.app.db;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout bottom_bar, written by hand: its root and the views the code reads. */
public final class BottomBarBinding implements ViewBinding {
    public final android.widget.LinearLayout rootView;
    public final android.widget.LinearLayout root;
    public final android.widget.TextView priceText;
    public final android.widget.TextView validityText;
    public final android.widget.TextView dataText;
    public final android.widget.TextView statusText;
    public final android.widget.LinearLayout owner;

    public BottomBarBinding(android.widget.LinearLayout rootView, android.widget.TextView priceText, android.widget.TextView validityText, android.widget.TextView dataText, android.widget.TextView statusText, android.widget.LinearLayout owner) {
        this.rootView = rootView;
        this.root = rootView;
        this.priceText = priceText;
        this.validityText = validityText;
        this.dataText = dataText;
        this.statusText = statusText;
        this.owner = owner;
    }

    @NonNull
    public static BottomBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomBarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomBarBinding bind(@NonNull View rootView) {
        return new BottomBarBinding((android.widget.LinearLayout) rootView, (android.widget.TextView) rootView.findViewById(R.id.bottom_bar_price), (android.widget.TextView) rootView.findViewById(R.id.bottom_bar_validity), (android.widget.TextView) rootView.findViewById(R.id.bottom_bar_data), (android.widget.TextView) rootView.findViewById(R.id.bottom_bar_status), (android.widget.LinearLayout) rootView.findViewById(R.id.bottom_bar_loading));
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }
}
