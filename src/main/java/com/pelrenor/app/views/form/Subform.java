/*
 * Base fragment for one page of a multi-page form: subclasses supply load, save and validate, and
 * this class wires them into the fragment lifecycle. onViewCreated stores the root view, calls
 * setView to fill the title and instruction, then calls load. onResume calls load again, and
 * onPause calls save once a view exists. Pages are built through Builder, whose create()
 * reflectively calls the chosen subclass's constructor that takes a Builder. Each assignment of
 * the form's PerNumberTypePrefs here also writes SubmitIdentityVerificationSubform's static mData,
 * so that page sees the latest data object.
 */
package com.pelrenor.app.views.form;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppHelpers;
import app.callbacks.AppDialogs;
import app.callbacks.HasScreen;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.models.AddressKind;
import com.pelrenor.app.models.NumberType;
import com.pelrenor.app.models.PerNumberTypePrefs;
import com.pelrenor.app.views.EditTextAutoClear;
import com.pelrenor.app.views.TrackableFragment;

import java.lang.reflect.Constructor;
import java.util.Date;

public abstract class Subform extends TrackableFragment {

    /**
     * Root view of the page, set in onViewCreated; while it is still null, onPause skips save.
     */
    protected View mView;
    protected NumberType mFormType;
    /**
     * Values of the form for one number type; each time it is assigned here,
     * SubmitIdentityVerificationSubform.mData is assigned the same object.
     */
    protected PerNumberTypePrefs mData;
    protected String mTitle;
    /**
     * Instruction text as shown, with the prompt string already prepended by the Builder
     * constructor when withPrompt is set.
     */
    private String mInstruction;

    /**
     * Leaves every field null; mData is created later on demand by isFieldEmpty, or by a
     * subclass's load.
     */
    public Subform() {}

    /**
     * Returns true, and shows a dialog naming the field, when the stored String value is null or
     * ""; returns true with no dialog when activity is null.
     */
    public boolean isFieldEmpty(FormActivity activity, String field) {
        // The data object is created before the activity check, so even a call with a null
        // activity leaves mData non-null and shared.
        if(mData == null) {
            // the identity verification form shares the same data object
            SubmitIdentityVerificationSubform.mData = mData = new PerNumberTypePrefs(mFormType);
        }
        if (activity == null) return true;
        // A field that was never stored comes back as null and takes the empty path below.
        String fieldValue = (String) mData.getValue(field, String.class);

        final String defaultPositiveButtonText = activity.getString(R.string.okay_got_it);
        if (fieldValue == null || fieldValue.isEmpty()) {
            // The field key is also used as a string resource name, so its label is shown inside
            // the empty_info message.
            AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.empty_info, AppHelpers.getStringByName(field)), activity, null, defaultPositiveButtonText);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // save is skipped before onViewCreated, because subclasses read their widgets from the
        // view.
        if (this.mView != null)
            save();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display onViewCreated has already called load, so load runs twice; subclasses
        // must tolerate repeated calls.
        load();
    }

    public abstract void load();
    public abstract void save();
    public abstract boolean validate(FormActivity activity);

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Order matters: setView finds widgets through mView, and load may use objects that
        // setView creates, such as UploadFilesSubform's adapter.
        this.mView = view;
        setView();
        load();
    }

    /**
     * Makes the keyboard's Done action hide the keyboard and move the form on through
     * clickNextButton; other actions return false and keep their default handling.
     */
    public void setEditTextListener(EditTextAutoClear editTextAutoClear){
        editTextAutoClear.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(editTextAutoClear.getWindowToken(), 0);
                    FormActivity activity = (FormActivity) getActivity();
                    if (activity != null)
                        activity.clickNextButton(editTextAutoClear);
                    // Returning true consumes the Done action, so the default IME behaviour does
                    // not also run.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Each instruction line is trimmed and ends with a line break, and lines containing "- " get one
     * extra line break. For example, "Send:\n - A" becomes "Send:<br>- A<br><br>". The result is
     * parsed as HTML, so tags in instruction strings are rendered.
     */
    public void setView() {
        TextView title = mView.findViewById(R.id.subform_title);
        TextView instruction = mView.findViewById(R.id.subform_instruction);
        title.setText(mTitle);
        if (mInstruction != null) {
            String[] split = mInstruction.split("\n");
            StringBuilder sbHtmlText = new StringBuilder();
            for (String s : split) {
                sbHtmlText.append(s.trim()).append("<br>");
                if (s.trim().contains("- ")) {
                    sbHtmlText.append("<br>");
                }
            }
            instruction.setText(Html.fromHtml(sbHtmlText.toString()));
        } else {
            // Clears any earlier instruction text when this page has none.
            instruction.setText(null);
        }
    }

    /**
     * Copies the Builder settings; with withPrompt true the instruction prompt string is put in
     * front, so "Send a bill" becomes the prompt text followed by "Send a bill".
     */
    public Subform(Subform.Builder builder) {
        // Writes both the inherited field and SubmitIdentityVerificationSubform's static field, so
        // the most recently built page decides what the static field holds.
        SubmitIdentityVerificationSubform.mData = this.mData = builder.formData;
        this.mFormType = builder.formType;
        this.mTitle = builder.title;
        this.mInstruction = builder.instruction;
        if (this.mInstruction != null && builder.withPrompt) {
            this.mInstruction = AppContextHolder.instance.getAppContext().getString(R.string.instruction) + this.mInstruction;
        }
    }

    /**
     * Collects page settings for create(); the fields beyond title, instruction and data are read
     * only by the subclass constructors that need them.
     */
    public static class Builder implements HasScreen {

        /**
         * Application context taken when the Builder is made, used to resolve the string-resource
         * overloads at once.
         */
        private final Context context = AppContextHolder.instance.getAppContext();

        protected NumberType formType;
        protected PerNumberTypePrefs formData;

        protected String title;
        protected String instruction;
        /**
         * Boxed so null can mean "not chosen": setInstruction(String) defaults it to true only
         * while null, setInstruction(int) always forces true, and setWithPrompt sets it outright.
         */
        protected Boolean withPrompt;

        protected String placeholder;
        protected Date maximumDate;
        protected String field;
        protected String signingFilePath;
        protected String addDocumentButtonTitle;
        protected String countryCode;
        protected String verifyCodeNumberCountryCode;

        protected Class<? extends Subform> subformClass;

        protected AddressKind acceptableAddress;

        public Builder setAcceptableAddress(AddressKind type) {
            this.acceptableAddress = type;
            return this;
        }

        public Builder setAddDocumentButtonTitle(String addDocumentButtonTitle) {
            this.addDocumentButtonTitle = addDocumentButtonTitle;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        /**
         * Title and placeholder are filled from the field's string resource only if not already
         * set, so an earlier setTitle wins and a later setTitle replaces it.
         */
        public Builder setField(String field) {
            this.field = field;
            if (field != null) {
                if (this.title == null) this.title = AppHelpers.getStringByName(field);
                if (this.placeholder == null) this.placeholder = AppHelpers.getStringByName(field);
            }
            return this;
        }

        /**
         * formData must not be null, since its type is read here to set formType.
         */
        public Builder setFormData(PerNumberTypePrefs formData) {
            this.formData = formData;
            this.formType = formData.type;
            return this;
        }

        public Builder setInstruction(String instruction) {
            this.instruction = instruction;
            // A later setWithPrompt(false) still turns the prompt off, because the default is
            // applied only while withPrompt is null.
            if (this.instruction != null && withPrompt == null) this.withPrompt = true;
            return this;
        }

        public Builder setMaximumDate(Date maximumDate) {
            this.maximumDate = maximumDate;
            return this;
        }

        public Builder setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder setSigningFilePath(String signingFilePath) {
            this.signingFilePath = signingFilePath;
            return this;
        }

        public Builder setSubformClass(Class<? extends Subform> subformClass) {
            this.subformClass = subformClass;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setVerifyCodeNumberCountryCode(String verifyCodeNumberCountryCode) {
            this.verifyCodeNumberCountryCode = verifyCodeNumberCountryCode;
            return this;
        }

        public Builder setWithPrompt(boolean withPrompt) {
            this.withPrompt = withPrompt;
            return this;
        }

        public Builder setAddDocumentButtonTitle(@StringRes int addDocumentButtonTitle) {
            this.addDocumentButtonTitle = context.getString(addDocumentButtonTitle);
            return this;
        }

        /**
         * Resolved immediately through the application context, so the stored title is a plain
         * String.
         */
        public Builder setTitle(@StringRes int title) {
            this.title = context.getString(title);
            return this;
        }

        public Builder setInstruction(@StringRes int instruction) {
            this.instruction = context.getString(instruction);
            // Unlike the String overload, this always turns the prompt on, overriding an earlier
            // setWithPrompt(false).
            this.withPrompt = true;
            return this;
        }

        /**
         * The subclass must declare a constructor taking a Builder; if it lacks one, the
         * constructor throws, or subformClass is null, the exception is reported and null is
         * returned, so callers must check for null.
         */
        public Subform create() {
            Subform subform = null;
            try {
                Constructor<? extends Subform> constructor = subformClass.getDeclaredConstructor(Builder.class);
                subform = constructor.newInstance(this);
            } catch (Exception e) {
                e.printStackTrace();
                AnalyticsLogger.getInstance().reportError(e);
            }
            return subform;
        }

    }
}
