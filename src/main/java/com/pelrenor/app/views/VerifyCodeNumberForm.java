/*
 * Builds a multi-page application form for a verify-code number, with pages chosen by the
 * "countryCode" intent extra. Every page starts from createSubformBuilder, so all pages share
 * verify-code number-type prefs as their form data. onCreate always puts an instruction page
 * first, then name pages, and for AU, GB and FI an address page, plus a documents page for AU and
 * GB. The list is handed to the base class as mPages. submitForm validates, then shows either a
 * holding-ID photo notice or a final confirmation, and sendVerifyCodeNumberRequest logs the
 * submission and sends the application.
 */
package com.pelrenor.app.views;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.models.AddressKind;
import com.pelrenor.app.models.ContactType;
import com.pelrenor.app.models.InternationalNumberInfo;
import com.pelrenor.app.models.NumberType;
import com.pelrenor.app.models.PerNumberTypePrefs;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.form.FormActivity;
import com.pelrenor.app.views.form.InternationalAddressSubform;
import com.pelrenor.app.views.form.SingleFieldSubform;
import com.pelrenor.app.views.form.Subform;
import com.pelrenor.app.views.form.VerifyCodeNumberDocumentsSubform;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.TaskDispatcher;
import app.callbacks.ToolbarHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class VerifyCodeNumberForm extends FormActivity {
    /** The request code the form is started with for a result. */
    public static final int REQUEST_CODE = 138;
    /**
     * Set to 0 in the static initializer at the end of the class.
     */
    public static final int DEFAULT_INDEX;
    /**
     * Read from the intent in onCreate and null when the extra is absent. The page switch, the
     * documents page and submitForm all use it.
     */
    public String countryCode;

    /**
     * The field name is the contact type's value followed by "_address", and only the given
     * address kind is accepted.
     */
    public static Subform createAddressSubform(ContactType contactType, String countryCode, AddressKind addressKind) {
        String instruction = addressKind.getInstructionText();
        return createSubformBuilder()
                .setInstruction(instruction)
                .setSubformClass(InternationalAddressSubform.class)
                .setField(contactType.value.concat("_address"))
                .setCountryCode(countryCode)
                .setAcceptableAddress(addressKind)
                .create();
    }

    /**
     * Reads the instruction through the application context holder instead of an activity, so it
     * can be called statically.
     */
    public static Subform createFirstNameSubform() {
        String instruction = AppContextHolder.instance.getContext().getString(R.string.foreign_number_form_instruction);
        return createSubformBuilder()
                .setInstruction(instruction)
                .setSubformClass(SingleFieldSubform.class)
                .setField("first_name")
                .create();
    }

    public static Subform createLastNameSubform() {
        String instruction = AppContextHolder.instance.getContext().getString(R.string.foreign_number_form_instruction);
        return createSubformBuilder()
                .setInstruction(instruction)
                .setSubformClass(SingleFieldSubform.class)
                .setField("last_name")
                .create();
    }

    /**
     * Each call creates a new builder with a new prefs object for NumberType.VERIFY_CODE, and
     * every page is built from it.
     */
    public static Subform.Builder createSubformBuilder() {
        return new Subform.Builder()
                .setFormData(new PerNumberTypePrefs(NumberType.VERIFY_CODE));
    }

    /**
     * The "sent" event is logged before the request goes out, so it records the attempt, not the
     * result.
     */
    public static void sendVerifyCodeNumberRequest(Activity activity) {
        AnalyticsLogger.getInstance().logEventWithLabel(
                AnalyticsComponent.SERVER_SIDE_API,
                AnalyticsEvent.submitVerifyCodeNumberDocument,
                "sent");
        ServerSideApi.applyForeignNumber(
                activity,
                UserInfo.instance.getNewNumber(),
                UserInfo.instance.getNumberInfo().numberType,
                true,
                new PerNumberTypePrefs(NumberType.VERIFY_CODE),
                new ForeignNumberCallback(activity,2));
    }

    /**
     * An instance method because it reads countryCode, so it must run after onCreate has set that
     * field.
     */
    public final Subform createDocumentsSubform() {
        return createSubformBuilder()
                .setSubformClass(VerifyCodeNumberDocumentsSubform.class)
                .setTitle(R.string.supporting_documents)
                .setVerifyCodeNumberCountryCode(countryCode)
                .setInstruction(R.string.foreign_number_documents_subform_desc)
                .setWithPrompt(false)
                .setAddDocumentButtonTitle(R.string.add_document)
                .create();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foreign_number_form);

        TextView toolbarLeft = findViewById(R.id.toolbar_left);
        TextView toolbarRight = findViewById(R.id.toolbar_right);
        ToolbarHelper.setToolbarTitles(this, R.string.foreign_number_form_title, R.string.back, R.string.submit);
        toolbarLeft.setOnClickListener(new VerifyCodeNumberFormClickListener(this,0));
        toolbarRight.setOnClickListener(new VerifyCodeNumberFormClickListener(this,1));

        countryCode = getIntent().getStringExtra("countryCode");

        ArrayList<Subform> formPages = new ArrayList<>();
        // An instruction-only page with no field and no prompt, always shown first.
        formPages.add(
            createSubformBuilder()
                .setSubformClass(SingleFieldSubform.class)
                .setField(null)
                .setTitle(R.string.instruction)
                .setInstruction(R.string.foreign_number_form_general_instruction)
                .setWithPrompt(false)
                .create()
        );

        // The null check is needed because a switch on a null String throws NullPointerException.
        // A missing code gets the same name-only pages as an unknown one.
        if (countryCode == null)  {
            formPages.addAll(Arrays.asList(createFirstNameSubform(), createLastNameSubform()));
        } else {
            switch (countryCode) {
                case "AU": {
                    ContactType userType = UserInfo.getUserType();
                    // Non-individual Australian users get a single name field, the user type value
                    // plus "_name", instead of first and last name pages.
                    if (!userType.equals(ContactType.INDIVIDUAL)) {
                        formPages.addAll(Arrays.asList(
                                createSubformBuilder().setSubformClass(SingleFieldSubform.class).setField(userType.value.concat("_name")).create(),
                                createAddressSubform(UserInfo.getUserType(), countryCode, new AddressKind(2, "Australia")),
                                createDocumentsSubform()
                        ));
                    } else {
                        formPages.addAll(Arrays.asList(
                                createFirstNameSubform(),
                                createLastNameSubform(),
                                createAddressSubform(UserInfo.getUserType(), countryCode, new AddressKind(2, "Australia")),
                                createDocumentsSubform()
                        ));
                    }
                    break;
                }
                case "GB": {
                    formPages.addAll(Arrays.asList(
                            createFirstNameSubform(),
                            createLastNameSubform(),
                            createAddressSubform(UserInfo.getUserType(), countryCode, new AddressKind(2, "United Kingdom")),
                            createDocumentsSubform()
                    ));
                    break;
                }
                // Finland has names and an address but no documents page.
                case "FI": {
                    formPages.addAll(Arrays.asList(
                            createFirstNameSubform(),
                            createLastNameSubform(),
                            createAddressSubform(UserInfo.getUserType(), countryCode, new AddressKind(2, "Finland"))
                    ));
                    break;
                }
                default: {
                    formPages.addAll(Arrays.asList(createFirstNameSubform(), createLastNameSubform()));
                    break;
                }
            }
        }
        // The pages are handed to the base class only after the list is complete, in display
        // order.
        mPages = formPages;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super drops whatever the base class saved, so a recreated activity gets
        // an empty, non-null Bundle.
        outState.clear();
    }

    @Override
    public final void submitForm() {
        if (!validate()) {
            return;
        }
        UserInfo.instance.getNumberInfo();
        // Returns on the first field named foreign_number_document_holding_id_or_passport in any
        // group for this country, showing the photo notice instead of the confirmation. When no
        // group has that field, the two-button confirmation follows, with task 1 on "yes, submit"
        // and TaskDispatcher 22 on "no".
        for (Map.Entry<String, ArrayList<String>> entry : ((Map<String, ArrayList<String>>) InternationalNumberInfo.loadVerifyCodeDocuments(countryCode)).entrySet()) {
            for (String fieldName : entry.getValue()) {
                if (fieldName.equals("foreign_number_document_holding_id_or_passport")) {
                    AppDialogs.showAlertDialog(
                            this,
                            "",
                            getString(R.string.holding_id_photo_message),
                            getString(R.string.ok),
                            new VerifyCodeNumberFormTask(this,0));
                    return;
                }
            }
        }
        AppDialogs.showTwoButtonDialog(
                this,
                getString(R.string.foreign_number_form_submit_title),
                getString(R.string.id_passport_not_expired_instruction),
                getString(R.string.yes_submit),
                getString(R.string.no),
                new VerifyCodeNumberFormTask(this,1),
                new TaskDispatcher(22));
    }

    static {
        DEFAULT_INDEX = 0;
    }
}
