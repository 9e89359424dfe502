/*
 * Activity for the import-number application form: its pages come from the import carrier's
 * subforms, and submitting validates them and then asks for confirmation in a two-button dialog.
 * The static importNumber sends the application to the server using the import number from
 * UserInfo, the number type stored in preferences under "import_number_type" and the preferences
 * for the import number type.
 */
package com.pelrenor.app.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.NumberType;
import com.pelrenor.app.models.PerNumberTypePrefs;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.form.FormActivity;

import app.callbacks.AppDialogs;
import app.callbacks.AppleAuthManager;
import app.callbacks.TaskDispatcher;
import app.callbacks.ToolbarHelper;

public class ImportNumberForm extends FormActivity {

    /**
     * Static, so every instance, and any other class, reads and writes one shared flag.
     */
    public static boolean formSubmitted;

    /** Opens the form, to (re)submit the import application. */
    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, ImportNumberForm.class));
    }

    public static void importNumber(Activity activity) {
        // The stored type is read with null as its default, and the request's result goes to a
        // ForeignNumberCallback built with code 1.
        ServerSideApi.applyImportNumber(activity,
                UserInfo.getImportNumber().number, (MobileNumber.Type) AppleAuthManager.getPrefsInstance().getObject("import_number_type", MobileNumber.Type.class, null),
                new PerNumberTypePrefs(NumberType.IMPORT),
                new ForeignNumberCallback(activity, 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Reset before super.onCreate so a newly created form never starts out marked as
        // submitted.
        formSubmitted = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_number_form);

        TextView leftText = findViewById(R.id.toolbar_left);
        TextView rightText = findViewById(R.id.toolbar_right);
        ToolbarHelper.setToolbarTitles(this, R.string.import_number_form_title, R.string.back, R.string.submit);
        leftText.setOnClickListener(new ImportNumberFormClickListener(this, 0));
        rightText.setOnClickListener(new ImportNumberFormClickListener(this, 1));

        try {
            // If building the subforms throws, only an error dialog is shown and mPages keeps
            // whatever value it had before.
            mPages = UserInfo.getImportNumberCarrier().buildSubforms();
        } catch (Exception e) {
            AppDialogs.showSimpleDialogNoCallback(getString(R.string.something_went_wrong), this, "", getString(R.string.okay_got_it));
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Emptying the bundle after super has filled it means a re-created form gets back no saved
        // state, not even the views' own.
        outState.clear();
    }

    @Override
    public final void submitForm() {
        // A failed validation returns here, so the confirmation dialog only ever opens for a valid
        // form.
        if (!validate()) {
            return;
        }

        AppDialogs.showTwoButtonDialog(this,
                getString(R.string.import_number_form_submit_title), getString(R.string.import_number_form_submit_desc),
                getString(R.string.yes), getString(R.string.no),
                new RunnableTask(this, 8),
                new TaskDispatcher(19));
    }
}
