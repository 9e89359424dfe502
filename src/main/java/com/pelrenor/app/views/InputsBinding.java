package com.pelrenor.app.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout referral, written by hand: its root and the views the code reads. */
public final class InputsBinding implements ViewBinding {
    public final android.widget.LinearLayout rootView;
    public final android.widget.LinearLayout root;
    public final android.widget.EditText firstField;
    public final android.widget.EditText secondField;
    public final int kind;

    public InputsBinding(android.widget.LinearLayout rootView, android.widget.EditText firstField, android.widget.EditText secondField, int kind) {
        this.rootView = rootView;
        this.root = rootView;
        this.firstField = firstField;
        this.secondField = secondField;
        this.kind = kind;
    }

    @NonNull
    public static InputsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.referral, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputsBinding bind(@NonNull View rootView) {
        return new InputsBinding((android.widget.LinearLayout) rootView, (android.widget.EditText) rootView.findViewById(R.id.firstNameInput), (android.widget.EditText) rootView.findViewById(R.id.lastNameInput), 0);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }
}
