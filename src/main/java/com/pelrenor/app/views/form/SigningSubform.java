/*
 * Captures a handwritten signature on a SignaturePad with a button to clear it. validate fails
 * with a dialog while the pad is unbound or empty, and save writes the pad's bitmap through
 * ContactUtils to a file named by AppConstants.
 */
package com.pelrenor.app.views.form;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.AppConstants;
import app.callbacks.AppDialogs;
import app.callbacks.ContactUtils;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.ndroid.CoolButton;

public class SigningSubform extends Subform {

    /**
     * A fixed file name, so each save overwrites the previous signature.
     */
    private final String signaturePath = AppConstants.signatureFileName;
    private CoolButton mButtonClear;
    private SignaturePad mSignaturePad;

    /** Static entry point so a click dispatcher can reach the private clear handler. */
    public static void onClearClick(SigningSubform subform, View view) {
        subform.onClearClick(view);
    }

    private void onClearClick(View view) {
        // clear() empties the pad and marks it as edited.
        mSignaturePad.clear();
    }

    @Override
    public void load() {
    }

    @Override
    public void save() {
        // Before setView binds the pad there is nothing to save.
        if (mSignaturePad == null) return;
        Bitmap signature = mSignaturePad.getSignatureBitmap();
        ContactUtils.saveBitmap(AppContextHolder.instance.getContext(), signature, signaturePath);
    }

    @Override
    public void setView() {
        super.setView();
        // mView is set by super.setView, so both lookups must follow it.
        mSignaturePad = mView.findViewById(R.id.signature_pad);
        mButtonClear = mView.findViewById(R.id.clear);
        mButtonClear.setOnClickListener(this::onClearClick);

    }

    @Override
    public boolean validate(FormActivity formActivity) {
        // An unbound pad counts as unsigned, so validate before setView fails.
        if (mSignaturePad == null || mSignaturePad.isEmpty()) {
            AppDialogs.showSimpleDialogNoCallback(getString(R.string.empty_signature), formActivity, null,
                    formActivity.getString(R.string.confirm));
            return false;
        }
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_signing_subform, container, false);
    }

    public SigningSubform() {
    }

    public SigningSubform(Builder builder) {
        super(builder);
    }
}
