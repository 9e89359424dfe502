/*
 * Describes a carrier for number import and builds the ordered list of subforms the import form
 * shows. A static initializer reads the carrier list once from a raw JSON resource, and the list
 * stays null if that read fails. Each instance holds a carrier name and its instructions object,
 * whose keys decide which optional subforms appear. Equality and hashing use only the name.
 */
package com.pelrenor.app.models;

import android.content.Context;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;
import app.config.ServerResponseHandler;
import parsing.CheckInDialogBinding;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.views.form.ImportNumberNameSubform;
import com.pelrenor.app.views.form.InternationalAddressSubform;
import com.pelrenor.app.views.form.PhoneNumberSubform;
import com.pelrenor.app.views.form.SigningSubform;
import com.pelrenor.app.views.form.SingleFieldSubform;
import com.pelrenor.app.views.form.Subform;
import com.pelrenor.app.views.form.UploadFilesSubform;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class  ImportNumberForm2 {
    /**
     * Array of carrier objects, each with a name and an optional instructions object. It is null
     * when the resource could not be read or lacks the import_number_config.carrier path.
     */
    public static final JSONArray carrierList;
    public final String name;
    public final JSONObject instructions;

    static {
        JSONArray elements = null;
        Context context = AppContextHolder.instance.getContext();
        try {
            InputStream inStream =
                    context.getResources().openRawResource(R.raw.import_carrier_info);
            ServerResponseHandler parser = new ServerResponseHandler(inStream);
            ((HashSet) parser.callback).add("/import_number_config/carrier");
            CheckInDialogBinding parsed = parser.parseConfig();
            inStream.close();
            elements =
                    Objects.requireNonNull((JSONObject) parsed.json)
                    .getJSONObject("import_number_config")
                            .getJSONArray("carrier");
        } catch (Exception e) {
            AnalyticsLogger.getInstance().reportError(e);
            e.printStackTrace();
        }
        carrierList = elements;
    }
    /**
     * Declared after the static block because static initializers run in textual order, and the
     * constructor reads carrierList.
     */
    public static final ImportNumberForm2 defaultInstance = new ImportNumberForm2();

    public ImportNumberForm2() {
        this.name = "Not Selected";
        JSONObject instructions = null;
        // Takes the instructions of the first carrier named "Not Selected". With no match, an
        // empty object is used, so getInstruction returns null for every key.
        for (int i = 0; i < carrierList.length(); i++) {
            if (carrierList.optJSONObject(i).optString("name").equals("Not Selected")) {
                instructions = carrierList.optJSONObject(i).optJSONObject("instructions");
                break;
            }
        }
        this.instructions = instructions == null ? new JSONObject() :
                instructions;
    }

    public ImportNumberForm2(JSONObject carrierInfo) {
        this.name = carrierInfo.optString("name");
        // instructions may be null here, and getInstruction treats that as having no keys.
        this.instructions = carrierInfo.optJSONObject("instructions");
    }

    public final String getInstruction(String key) {
        // A null result makes buildSubforms leave out the subform for that key.
        if (instructions != null && instructions.has(key)) {
            return instructions.optString(key);
        }
        return null;
    }

    public static Subform.Builder newBuilder() {
        // Every subform is built with the prefs for the import number type.
        return new Subform.Builder()
                .setFormData(new PerNumberTypePrefs(NumberType.IMPORT));
    }

    public ArrayList buildSubforms() {
        Subform mainInstruction = newBuilder()
                .setSubformClass(SingleFieldSubform.class)
                .setField(null)
                .setTitle(R.string.instruction)
                .setInstruction(R.string.import_number_form_general_instruction)
                .setWithPrompt(false)
                .create();
        // The first non-blank line of the prelude becomes the title and is removed once from the
        // body. For example, "\nStep 1\nCall us" gives the title "Step 1" and the body "\n\nCall
        // us". With no non-blank line, the generic instruction title is kept.
        String prelude = getInstruction("prelude");
        String title = AppContextHolder.instance.getContext().getString(R.string.instruction);
        if (prelude != null) {
            for (String line : prelude.split("\n")) {
                if (!line.trim().isEmpty()) {
                    title = line.trim();
                    break;
                }
            }
        }
        // Pattern.quote makes the title match literally, even if it contains regex characters.
        Subform preludeInstruction = (prelude == null) ? null : newBuilder()
                .setSubformClass(SingleFieldSubform.class)
                .setField(null)
                .setTitle(title)
                .setInstruction(prelude.replaceFirst(Pattern.quote(title), ""))
                .setWithPrompt(false)
                .create();
        // The carrier name field depends on the user's chosen carrier from UserInfo, not on this
        // instance, and appears only when that carrier is named "Other".
        Subform carrierNameInput = UserInfo
                .getImportNumberCarrier().name.equals("Other")
                ? newBuilder()
                    .setSubformClass(SingleFieldSubform.class)
                    .setField("carrier")
                    .setTitle(R.string.subform_carrier_name_title)
                    .setWithPrompt(false)
                    .create() : null;
        Subform nameInput =  newBuilder()
                .setSubformClass(ImportNumberNameSubform.class)
                .setInstruction(getInstruction("name"))
                .setTitle(R.string.subform_import_number_name_title)
                .create();
        Subform emailInput =
                newBuilder().setSubformClass(SingleFieldSubform.class).setField("email").create();
        Subform addressInput = newBuilder()
                .setSubformClass(InternationalAddressSubform.class)
                .setField("address")
                .setInstruction(getInstruction("address"))
                .create();
        // Account number and PIN apply only when the stored import_number_type is WIRELESS. The
        // PIN also needs a pin instruction.
        Subform accountNumberInput = (AppleAuthManager
                .getPrefsInstance().getObject("import_number_type",
                        MobileNumber.Type.class, null) != MobileNumber.Type.WIRELESS) ? null : newBuilder()
                .setSubformClass(SingleFieldSubform.class)
                .setField("account_number")
                .setInstruction(getInstruction("account_number"))
                .create();

        Subform pinNumberInput = (AppleAuthManager
                .getPrefsInstance().getObject("import_number_type",
                        MobileNumber.Type.class, null) != MobileNumber.Type.WIRELESS
                || this.getInstruction("pin") == null) ? null : newBuilder()
                .setSubformClass(SingleFieldSubform.class)
                .setField("pin_number")
                .setInstruction(getInstruction("pin"))
                .create();
        // Billing number and billing password appear only when this carrier's instructions contain
        // those keys.
        Subform billingNumberSubform = (getInstruction("billing_number") == null) ? null :
                newBuilder()
                .setSubformClass(PhoneNumberSubform.class)
                .setField("billing_number")
                .setInstruction(this.getInstruction("billing_number"))
                .create();
        Subform billingPasswordSubform = (getInstruction("billing_password") == null) ? null :
                newBuilder()
                .setSubformClass(SingleFieldSubform.class)
                .setField("billing_password")
                .setInstruction(this.getInstruction("billing_password"))
                .create();
        Subform billingStatementUpload = newBuilder()
                .setSubformClass(UploadFilesSubform.class)
                .setTitle(R.string.billing_statements)
                .setAddDocumentButtonTitle(R.string.add_billing_document)
                .setInstruction(R.string.subform_billing_statement_instruction)
                .create();
        Subform signing = newBuilder()
                .setSubformClass(SigningSubform.class)
                .setTitle(R.string.signing)
                .create();
        // Arrays.asList keeps the nulls and the order. The loop below drops the nulls, so the
        // result lists only the subforms that apply, in display order.
        List optionalSubforms = Arrays.asList(
                mainInstruction,
                preludeInstruction,
                carrierNameInput,
                nameInput,
                emailInput,
                addressInput,
                accountNumberInput,
                pinNumberInput,
                billingNumberSubform,
                billingPasswordSubform,
                billingStatementUpload,
                signing
        );
        ArrayList subforms = new ArrayList();
        for (Object optionalSubform : optionalSubforms) {
            if (optionalSubform != null) {
                subforms.add(optionalSubform);
            }
        }
        return subforms;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) return true;
        if (that == null || this.getClass() != that.getClass()) return false;
        ImportNumberForm2 form = (ImportNumberForm2) that;
        // Forms with the same carrier name are equal, whatever their instructions.
        return this.name.equals(form.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name);
    }
}
