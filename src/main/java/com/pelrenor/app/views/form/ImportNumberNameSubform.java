/*
 * Form page that records whether the number is residential or business and the matching names. The
 * user type comes from the stored preference, can be changed through a SingleSelection screen
 * under request code 120, and decides which name layout load shows and which fields validate
 * requires. save writes the type and the trimmed names into mData.
 */
package com.pelrenor.app.views.form;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.callbacks.AppleAuthManager;
import app.callbacks.SwitchingClickListener;

import com.pelrenor.app.R;
import com.pelrenor.app.views.EditTextAutoClear;
import com.pelrenor.app.views.SingleSelection;

import java.util.ArrayList;
import java.util.Arrays;

public class ImportNumberNameSubform extends Subform {

    private EditTextAutoClear mFirstNameEdit;
    private EditTextAutoClear mLastNameEdit;
    private EditTextAutoClear mBusinessNameEdit;
    private EditText mUserTypeEdit;

    /**
     * Order matters: the index returned by the selection screen indexes this array, and load shows
     * the individual layout for entry 0 and the business layout for entry 1.
     */
    private final String[] userTypes = {
            "residential",
            "business",
    };

    private String mUserType;

    public ImportNumberNameSubform(Builder builder) {
        super(builder);
    }

    public ImportNumberNameSubform() {
        super();
    }

    public void clickChangeUserType(View view) {
        Intent intent = new Intent(getContext(), SingleSelection.class);
        intent.putExtra("title", R.string.select_user_type);
        intent.putStringArrayListExtra("values", new ArrayList<>(Arrays.asList(userTypes)));
        startActivityForResult(intent, 120);
    }

    @Override
    public void load() {
        // Read through the stored key for import_user_type, defaulting to residential when nothing
        // is stored.
        mUserType = (String) AppleAuthManager.getInstance().getObject(mData.prefKey("import_user_type"), String.class, "residential");
        mUserTypeEdit.setText(mUserType);
        mView.findViewById(R.id.subform_individual_name_layout).setVisibility(mUserType.equals(userTypes[0]) ? View.VISIBLE : View.GONE);
        mView.findViewById(R.id.subform_business_name_layout).setVisibility(mUserType.equals(userTypes[1]) ? View.VISIBLE : View.GONE);
        mFirstNameEdit.setText((CharSequence) mData.getValue("first_name", String.class));
        mLastNameEdit.setText((CharSequence) mData.getValue("last_name", String.class));
        mBusinessNameEdit.setText((CharSequence) mData.getValue("business_name", String.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 120 && resultCode == Activity.RESULT_OK) {
            int index = data.getIntExtra("index", -1);
            // An index of -1, given when the extra is missing, leaves the type unchanged.
            if (index >=0) {
                mUserType = userTypes[index];
                mUserTypeEdit.setText(mUserType);
                // Saves at once so the new type and the current names are stored before the page
                // is left.
                save();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_import_number_name_subform, container, false);
        return mView;
    }

    @Override
    public void save() {
        mData.putValue("import_user_type", mUserType);
        // Each name is written trimmed, so " Ann " is stored as "Ann"; a field whose getText is
        // null keeps its stored value.
        if (mFirstNameEdit.getText() != null)
            mData.putValue("first_name", mFirstNameEdit.getText().toString().trim());
        if (mLastNameEdit.getText() != null)
            mData.putValue("last_name", mLastNameEdit.getText().toString().trim());
        if (mBusinessNameEdit.getText() != null)
            mData.putValue("business_name", mBusinessNameEdit.getText().toString().trim());
    }

    @Override
    public void setView() {
        super.setView();
        mFirstNameEdit = mView.findViewById(R.id.subform_first_name_edit);
        mLastNameEdit = mView.findViewById(R.id.subform_last_name_edit);
        mBusinessNameEdit = mView.findViewById(R.id.subform_business_name_edit);

        mUserTypeEdit = mView.findViewById(R.id.subform_user_type_edit);
        mView.findViewById(R.id.subform_change_user_type).setOnClickListener(new SwitchingClickListener(this, 9));

        mFirstNameEdit.setHint("First Name");
        mLastNameEdit.setHint("Last Name");
        mBusinessNameEdit.setHint("Business Name");

        // Same lookup as load, so mUserType and the type field are set from the stored preference
        // as soon as the view is bound.
        mUserType = (String) AppleAuthManager.getInstance().getObject(mData.prefKey("import_user_type"), String.class, "residential");
        mUserTypeEdit.setText(mUserType);
    }

    @Override
    public boolean validate(FormActivity sourceForm) {
        // A residential user needs both first and last name; e.g. residential with an empty last
        // name fails here.
        if (mUserType != null && mUserType.equals("residential") &&
                (isFieldEmpty(sourceForm, "first_name")
                        || isFieldEmpty(sourceForm, "last_name"))) {
            return false;
        }
        // Any non-null type other than business passes here; business, or a null type, needs a
        // business name.
        return ((mUserType != null && !mUserType.equals("business")) || !isFieldEmpty(sourceForm, "business_name"));
    }
}
