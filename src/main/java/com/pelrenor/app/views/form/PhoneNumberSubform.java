/*
 * Phone-number variant of SingleFieldSubform: it formats input while typing and replaces validate
 * with a check that rejects an empty saved value and consults PhoneNumberUtils, showing a dialog
 * for each failure.
 */
package com.pelrenor.app.views.form;

import android.telephony.PhoneNumberFormattingTextWatcher;

import app.callbacks.AppDialogs;
import app.callbacks.AppHelpers;
import app.callbacks.PhoneNumberUtils;

import com.pelrenor.app.R;

public class PhoneNumberSubform extends SingleFieldSubform {

    public PhoneNumberSubform() {

    }

    @Override
    public void setView() {
        super.setView();
        // Added after super.setView has bound mEditText; the watcher formats the digits as they
        // are typed.
        mEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
    }

    @Override
    public boolean validate(FormActivity formActivity) {
        if (mField != null) {
            // Reads the saved value rather than the edit text, so save must run first for the
            // latest input to count.
            String phone = mData.get(mField, String.class);
            String okayText = formActivity.getString(R.string.okay_got_it);
            if (phone == null || phone.isEmpty()) {
                AppDialogs.showSimpleDialogNoCallback(getString(R.string.empty_info, AppHelpers.getStringByName(mField)),
                        formActivity, null, okayText);
                return false;
            }
            if (PhoneNumberUtils.isAllowedNumber(phone)) {
                AppDialogs.showInvalidPhoneDialog(formActivity, phone, false, null);
                return false;
            }
        }
        return true;
    }

    public PhoneNumberSubform(Builder builder) {
        super(builder);
    }
}
