/*
 * Explains why a number application was rejected and offers a way to resubmit. A type extra of
 * "foreign" selects FOREIGN; anything else, including a missing extra, selects IMPORT. The stored
 * reason code for that type is looked up as a string resource and shown as HTML. For imports, the
 * reason also decides the button label and which RejectedAppClickListener variant runs; foreign
 * rejections always offer edit and resubmit.
 */
package com.pelrenor.app.views;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.callbacks.AppHelpers;
import app.callbacks.AppleAuthManager;
import app.callbacks.ToolbarHelper;

import com.pelrenor.app.R;
import com.pelrenor.app.models.NumberType;
import com.ndroid.CoolButton;

import java.util.Locale;

public class ApplicationRejected extends TrackableActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_rejected);
        ToolbarHelper.setBackTitle(this, R.string.application_rejected);
        String type = getIntent().getStringExtra("type");
        if (type == null) {
            type = "";
        }
        final boolean foreignNumber = "foreign".equals(type);
        NumberType numberType = NumberType.IMPORT;
        if (foreignNumber) {
            numberType = NumberType.FOREIGN;
        }
        TextView title = findViewById(R.id.application_rejected_title);
        TextView desc = findViewById(R.id.application_rejected_desc);
        final CoolButton submitButton = findViewById(R.id.application_rejected_button);
        String type1 = numberType.name();
        // Example: IMPORT gives the key "application_rejected_reason_IMPORT", while the resource
        // name uses the lower-case type, as in "import_rejected_reason_number_inactive".
        final String key = "application_rejected_reason_" + type1;
        String rejectedReason = AppleAuthManager.getPrefsInstance().getString2(key);
        type1 = numberType.name().toLowerCase(Locale.ROOT);
        String temp = type1 + "_rejected_reason_" + rejectedReason;
        String reasonDescription = AppHelpers.getStringByName(temp);
        // With no matching string resource (getStringByName gives the name back), the raw reason code is shown.
        if (reasonDescription.equals(temp)) {
            reasonDescription = rejectedReason;
        }
        title.setText(R.string.application_rejected);
        desc.setText(Html.fromHtml(reasonDescription));
        boolean importing = numberType.equals(NumberType.IMPORT);
        if (importing) {
            rejectedReason = AppleAuthManager.getPrefsInstance().getString2("application_rejected_reason_IMPORT");
            // Three reason codes allow resubmitting as-is (variant 0). "number_inportable" offers
            // no button. Any other code requires editing first (variant 1).
            switch (rejectedReason) {
                case "unsatisfactory_business_relationship":
                case "number_inactive":
                case "unlock_google_voice":
                    submitButton.setText(R.string.submit_again);
                    submitButton.setOnClickListener(new RejectedAppClickListener(this, 0));
                    break;
                case "number_inportable":
                    // INVISIBLE keeps the button's space in the layout, so the text above does not
                    // shift.
                    submitButton.setVisibility(View.INVISIBLE);
                    break;
                default:
                    submitButton.setText(R.string.edit_and_submit_again);
                    submitButton.setOnClickListener(new RejectedAppClickListener(this, 1));
            }
        } else {
            submitButton.setText(R.string.edit_and_submit_again);
            submitButton.setOnClickListener(new RejectedAppClickListener(this, 2));
        }
    }
}
