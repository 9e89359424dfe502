/*
 * Edits one named text field of the shared mData. setView binds the input and its hint, load fills
 * it from mData or hides it when no field name was given, and save stores the trimmed text.
 * validate checks the stored value: it must be non-empty, and fields named "email" or containing
 * "date_of_birth" get extra format checks.
 */
package com.pelrenor.app.views.form;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.AppDialogs;
import app.callbacks.AppHelpers;

import com.pelrenor.app.R;
import com.pelrenor.app.views.EditTextAutoClear;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Random;

public class SingleFieldSubform extends Subform {
    protected EditTextAutoClear mEditText;
    protected String mField;
    /**
     * Captured in onCreateView; validate uses its own parameter instead.
     */
    private FormActivity formActivity;
    protected String mPlaceholder;
    @Override
    public void load() {
        // Without a field name the input is hidden and nothing is loaded.
        if (mField == null) {
            mEditText.setVisibility(View.GONE);
            return;
        }
        mEditText.setHint(mPlaceholder);
        mEditText.setText(mData.get(mField, String.class));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        formActivity = (FormActivity) getActivity();
        return inflater.inflate(R.layout.fragment_single_field_subform, container, false);
    }

    @Override
    public void save() {
        // Trimming means input of only spaces is stored as empty and then fails validate.
        if (mField != null && mEditText != null && mEditText.getText() != null) {
            mData.put(mField, mEditText.getText().toString().trim());
        }
    }

    @Override
    public void setView() {
        super.setView();
        mEditText = mView.findViewById(R.id.subform_input_edit);
        mEditText.setHint(mPlaceholder);
        setEditTextListener(mEditText);
    }

    @Override
    public boolean validate(FormActivity formActivity) {
        if (mField != null) {
            // Checks the value last saved into mData, not the current edit text.
            String field = mData.get(mField, String.class);
            String okayText = formActivity.getString(R.string.okay_got_it);
            if (field == null || field.isEmpty()) {
                AppDialogs.showSimpleDialogNoCallback(formActivity.getString(R.string.empty_info, AppHelpers.getStringByName(mField)),
                        formActivity, null, okayText);
                return false;
            }
            // Only the exact key "email" gets the address check.
            if (mField.equals("email") && !AppHelpers.isValidEmail(field)) {
                AppDialogs.showSimpleDialogNoCallback(getString(R.string.contact_us_enter_correct_email),
                        formActivity, null, okayText);
                return false;
            }
            // Any key containing the text, e.g. "owner_date_of_birth", needs a strict yyyy-MM-dd
            // date; "1990-13-01" is rejected, and blank or unparseable input both reach the dialog
            // below.
            if (mField.contains("date_of_birth")) {
                Random random = AppHelpers.random;
                if (!field.trim().equals("")) {
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    format.setLenient(false);
                    try {
                        format.parse(field);
                        return true;
                    } catch (ParseException e) {
                        // not a valid date, fall through to the dialog
                    }
                }
                AppDialogs.showSimpleDialogNoCallback(getString(R.string.invalid_date_title),
                        formActivity, null, okayText);
                return false;
            }
        }
        return true;
    }

    public SingleFieldSubform() {
    }

    /**
     * Field name and hint come from the builder; a null field name makes load hide the input and
     * save store nothing.
     */
    public SingleFieldSubform(Builder builder) {
        super(builder);
        mField = builder.field;
        mPlaceholder = builder.placeholder;
    }
}
