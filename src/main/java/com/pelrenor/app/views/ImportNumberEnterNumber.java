package com.pelrenor.app.views;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.pelrenor.app.R;
import com.pelrenor.app.models.MobileNumber;

import app.callbacks.AppDialogs;
import app.callbacks.AppleAuthManager;
import app.callbacks.PhoneNumberUtils;
import app.callbacks.ToolbarHelper;

/**
 * First step of importing (porting) an existing number: the user enters it, picks whether it is a
 * wireless or landline number (DialogChoiceListener2 mode 2 stores the type and opens the
 * ownership check), and the number is kept as "import_number" for the import form.
 */
public class ImportNumberEnterNumber extends TrackableActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_number_enter_number);
        ToolbarHelper.setToolbarTitles(this, R.string.import_number, R.string.back, R.string.next);
        findViewById(R.id.toolbar_right).setOnClickListener(v -> clickNext());
    }

    public void clickNext() {
        String entered = ((EditText) findViewById(R.id.import_number_input)).getText().toString();
        String number = PhoneNumberUtils.normalize(entered);
        // isAllowedNumber answers true for a number that can't be parsed (see DialPad).
        if (number == null || PhoneNumberUtils.isAllowedNumber(number)) {
            AppDialogs.showInvalidPhoneDialog(this, entered, true, null);
            return;
        }
        AppleAuthManager.getInstance().putObject(new MobileNumber(number), "import_number");
        CharSequence[] items = {getString(R.string.wireless), getString(R.string.landline)};
        new AlertDialog.Builder(this)
                .setTitle(R.string.import_number_type_title)
                .setItems(items, new DialogChoiceListener2(this, items, 2))
                .show();
    }
}
