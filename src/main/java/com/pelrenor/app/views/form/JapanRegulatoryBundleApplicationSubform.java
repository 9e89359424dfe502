/*
 * Runs a four-part questionnaire inside one subform and stores the answers in mData. Part 1 asks
 * whether the applicant is publicly traded and collects a stock ticker and exchange. Part 2 picks
 * an intended use from a yes group or a no group, each ending in an "other" option with free text.
 * Part 3 holds beneficial-owner details and is shown only for a part 1 "no", and part 4 is three
 * agreements. setView binds the views, hides the dependent sections and wires click listeners to
 * refreshView, which toggles visibility and clears stale input; validate checks every part plus
 * the date, and save writes the answers as strings.
 */
package com.pelrenor.app.views.form;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.AppDialogs;
import app.callbacks.AppHelpers;

import com.google.android.material.textfield.TextInputLayout;
import com.pelrenor.app.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JapanRegulatoryBundleApplicationSubform extends Subform {

    /**
     * Copied from the builder; save writes nothing while it is null, and nothing else in this
     * class reads it.
     */
    private String mField;

    /** Part 1 **/
    private RadioButton part1ButtonYes;
    private RadioButton part1ButtonNo;
    
    /**
     * Wrappers around the ticker and exchange inputs, shown only while part 1 is answered yes.
     */
    private TextInputLayout part1LayoutStockTicker;
    private TextInputLayout part1LayoutStockExchange;
    
    private EditText part1EditStockTicker;
    private EditText part1EditStockExchange;

    /** Part 2 **/
    private RadioButton part2ButtonYes;
    private RadioButton part2ButtonNo;

    /**
     * Only the group matching the part 2 yes/no answer is shown; save treats the last child of
     * each group as its "other" option.
     */
    private RadioGroup part2GroupYes;
    private RadioGroup part2GroupNo;

    private RadioButton part2GroupYesButton1;
    private RadioButton part2GroupYesButton2;
    private RadioButton part2GroupYesButton3;
    private RadioButton part2GroupYesButton4;

    private RadioButton part2GroupNoButton1;
    private RadioButton part2GroupNoButton2;
    private RadioButton part2GroupNoButton3;

    /**
     * One "other" text input shared by both part 2 groups; it is shown for yes-button4 or
     * no-button3.
     */
    private TextInputLayout part2LayoutOther;
    private EditText part2EditOther;

    /** English text of the given option **/
    private String getEnglishString(View view, Activity activity) {
        // Maps a part 2 or part 3 option's view id to the English text of its label through
        // AppHelpers; any other id gives an empty string.
        switch (view.getId()) {
            case R.id.part2_group_no_button1:
                return AppHelpers.getEnglishString(activity, R.string.japan_part2_no_button1);
            case R.id.part2_group_no_button2:
                return AppHelpers.getEnglishString(activity, R.string.japan_part2_no_button2);
            case R.id.part2_group_no_button3:
                return AppHelpers.getEnglishString(activity, R.string.japan_part2_no_button3);
            case R.id.part2_group_yes_button1:
                return AppHelpers.getEnglishString(activity, R.string.japan_part2_yes_button1);
            case R.id.part2_group_yes_button2:
                return AppHelpers.getEnglishString(activity, R.string.japan_part2_yes_button2);
            case R.id.part2_group_yes_button3:
                return AppHelpers.getEnglishString(activity, R.string.japan_part2_yes_button3);
            case R.id.part2_group_yes_button4:
                return AppHelpers.getEnglishString(activity, R.string.japan_part2_yes_button4);
            case R.id.part3_button1:
                return AppHelpers.getEnglishString(activity, R.string.japan_part3_button1);
            case R.id.part3_button2:
                return AppHelpers.getEnglishString(activity, R.string.japan_part3_button2);
            case R.id.part3_button3:
                return AppHelpers.getEnglishString(activity, R.string.japan_part3_button3);
            case R.id.part3_button4:
                return AppHelpers.getEnglishString(activity, R.string.japan_part3_button4);
            default:
                return "";
        }
    }

    /** inflate the subform layout **/
    private View getSubformView() {
        // Inflates a separate, parentless copy of the subform layout with the first and fourth
        // part 3 options hidden in that copy; the views bound in setControls come from mView, not
        // from this copy.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_japan_regulatory_bundle_application_subform, null);
        view.findViewById(R.id.part3_button1).setVisibility(View.GONE);
        view.findViewById(R.id.part3_button4).setVisibility(View.GONE);
        return view;
    }

    /** hide views **/
    private void hideSomeView() {
        // Starting state before any answer: part 2's groups and "other" input appear only after
        // refreshPart2 runs, and part 3 only after refreshPart3.
        part2LayoutOther.setVisibility(View.GONE);
        part2GroupYes.setVisibility(View.GONE);
        part2GroupNo.setVisibility(View.GONE);

        part3Subform.setVisibility(View.GONE);
    }

    /** refresh part 1 **/
    private void refreshPart1() {
        // With neither button checked nothing changes; answering no also clears ticker and
        // exchange so stale values are not saved.
        if (part1ButtonYes.isChecked()) {
            part1LayoutStockTicker.setVisibility(View.VISIBLE);
            part1LayoutStockExchange.setVisibility(View.VISIBLE);
        } else if (part1ButtonNo.isChecked()) {
            part1LayoutStockTicker.setVisibility(View.GONE);
            part1LayoutStockExchange.setVisibility(View.GONE);
            part1EditStockTicker.setText("");
            part1EditStockExchange.setText("");
        }
    }

    /** refresh part 2 **/
    private void refreshPart2() {
        // Switching the answer unchecks the other group's options; save scans both groups and the
        // no group is scanned last, so a leftover no choice would override a yes choice.
        if (part2ButtonYes.isChecked()) {
            part2GroupYes.setVisibility(View.VISIBLE);
            part2GroupNo.setVisibility(View.GONE);

            // The fourth yes option is "other"; any other choice hides the text input and clears
            // it.
            if (part2GroupYesButton4.isChecked()) {
                part2LayoutOther.setVisibility(View.VISIBLE);
            } else {
                part2LayoutOther.setVisibility(View.GONE);
                part2EditOther.setText("");
            }

            part2GroupNoButton1.setChecked(false);
            part2GroupNoButton2.setChecked(false);
            part2GroupNoButton3.setChecked(false);
        } else if (part2ButtonNo.isChecked()) {
            part2GroupYes.setVisibility(View.GONE);
            part2GroupNo.setVisibility(View.VISIBLE);

            // In the no group the third option is "other".
            if (part2GroupNoButton3.isChecked()) {
                part2LayoutOther.setVisibility(View.VISIBLE);
            } else {
                part2LayoutOther.setVisibility(View.GONE);
                part2EditOther.setText("");
            }

            part2GroupYesButton1.setChecked(false);
            part2GroupYesButton2.setChecked(false);
            part2GroupYesButton3.setChecked(false);
            part2GroupYesButton4.setChecked(false);
        }
    }


    /** Part 3 **/
    private View part3Subform;

    /**
     * The label of this group's checked child becomes the "grounds" value in save.
     */
    private RadioGroup part3Group;
    private RadioButton part3Button1;
    private RadioButton part3Button2;
    private RadioButton part3Button3;
    private RadioButton part3Button4;

    private EditText part3EditName;
    private EditText part3EditDateOfBirth;
    private EditText part3EditAddress;

    /** refresh part 3 **/
    private void refreshPart3() {
        // Answering yes discards the owner details and ground choice, so validatePart3 and save
        // see an empty section.
        if (part1ButtonYes.isChecked()) {
            part3Subform.setVisibility(View.GONE);

            part3EditName.setText("");
            part3EditDateOfBirth.setText("");
            part3EditAddress.setText("");

            part3Button1.setChecked(false);
            part3Button2.setChecked(false);
            part3Button3.setChecked(false);
            part3Button4.setChecked(false);
        } else if (part1ButtonNo.isChecked()) {
            // Answering no only reveals the section; any values already typed are kept.
            part3Subform.setVisibility(View.VISIBLE);

        }
    }

    /** Part 4 **/
    private RadioButton part4Button1;
    private RadioButton part4Button2;
    private RadioButton part4Button3;

    /** Refresh the view **/
    private void refreshView(int i) {
        // Case 1 refreshes parts 1 and 3 together because part 3's visibility follows the part 1
        // answer; case 2 refreshes part 2; any other value does nothing.
        switch (i) {
            case 1: {
                refreshPart1();
                refreshPart3();
                break;
            }
            case 2: {
                refreshPart2();
                break;
            }
        }
    }

    /** setup views **/
    private void setControls() {
        // Reads from mView, so super.setView must have run; hideSomeView and setListener
        // dereference these fields, so this runs before them.
        part1ButtonYes = mView.findViewById(R.id.part1_button_yes);
        part1ButtonNo = mView.findViewById(R.id.part1_button_no);

        part2ButtonYes = mView.findViewById(R.id.part2_button_yes);
        part2ButtonNo = mView.findViewById(R.id.part2_button_no);

        part2GroupYes = mView.findViewById(R.id.part2_group_yes);
        part2GroupNo = mView.findViewById(R.id.part2_group_no);

        part2GroupYesButton1 = mView.findViewById(R.id.part2_group_yes_button1);
        part2GroupYesButton2 = mView.findViewById(R.id.part2_group_yes_button2);
        part2GroupYesButton3 =  mView.findViewById(R.id.part2_group_yes_button3);
        part2GroupYesButton4 =  mView.findViewById(R.id.part2_group_yes_button4);

        part2GroupNoButton1 =  mView.findViewById(R.id.part2_group_no_button1);
        part2GroupNoButton2 =  mView.findViewById(R.id.part2_group_no_button2);
        part2GroupNoButton3 =  mView.findViewById(R.id.part2_group_no_button3);

        part3Group =  mView.findViewById(R.id.part3_group);

        part3Button1 =  mView.findViewById(R.id.part3_button1);
        part3Button2 =  mView.findViewById(R.id.part3_button2);
        part3Button3 =  mView.findViewById(R.id.part3_button3);
        part3Button4 =  mView.findViewById(R.id.part3_button4);

        part4Button1 =  mView.findViewById(R.id.part4_button1);
        part4Button2 =  mView.findViewById(R.id.part4_button2);
        part4Button3 =  mView.findViewById(R.id.part4_button3);

        part1EditStockTicker =  mView.findViewById(R.id.part1_edit_stock_ticker);
        part1EditStockExchange =  mView.findViewById(R.id.part1_edit_stock_exchange);
        part2EditOther =  mView.findViewById(R.id.part2_edit_other);

        part3EditName =  mView.findViewById(R.id.part3_edit_name);
        part3EditDateOfBirth =  mView.findViewById(R.id.part3_edit_date_of_birth);
        part3EditAddress =  mView.findViewById(R.id.part3_edit_address);

        part1LayoutStockTicker =  mView.findViewById(R.id.part1_layout_stock_ticker);
        part1LayoutStockExchange =  mView.findViewById(R.id.part1_layout_stock_exchange);
        part2LayoutOther =  mView.findViewById(R.id.part2_layout_other);

        part3Subform =  mView.findViewById(R.id.part3_subform);
    }

    private void setListener() {
        // Each click re-derives visibility from the current checked states, so the handlers do not
        // need to know which button was pressed.
        part1ButtonYes.setOnClickListener(v -> refreshView(1));
        part1ButtonNo.setOnClickListener(v -> refreshView(1));
        part2ButtonYes.setOnClickListener(v -> refreshView(2));
        part2ButtonNo.setOnClickListener(v -> refreshView(2));
        part2GroupYesButton1.setOnClickListener(v -> refreshView(2));
        part2GroupYesButton2.setOnClickListener(v -> refreshView(2));
        part2GroupYesButton3.setOnClickListener(v -> refreshView(2));
        part2GroupYesButton4.setOnClickListener(v -> refreshView(2));
        part2GroupNoButton1.setOnClickListener(v -> refreshView(2));
        part2GroupNoButton2.setOnClickListener(v -> refreshView(2));
        part2GroupNoButton3.setOnClickListener(v -> refreshView(2));
    }

    @Override
    public void load() {
    }

    @Override
    public void save() {
        // Saving is skipped with no message when the field is null, parts 1 to 3 are incomplete or
        // the fragment is detached; part 4 and the date format are not rechecked here.
        if (mField == null || !validatePart1() || !validatePart2()
                || !validatePart3()) return;
        if (getActivity() == null) return;
        String grounds;
        JSONArray jsonArray = new JSONArray();
        // Any state other than yes checked is stored as "no".
        String isPublicTraded = part1ButtonYes.isChecked()? "yes" : "no";
        String stockTicker = part1EditStockTicker.getText().toString();
        String stockExchange = part1EditStockExchange.getText().toString();
        String intendedUse = "";
        String tmp;

        // Assume that groups don't overlap
        for (int i=0 ; i<part2GroupYes.getChildCount(); i++) {
            // Takes the first checked child; the last child stores a prefix plus the typed text,
            // e.g. typing "rental" gives "self_other_rental", and other children store their
            // displayed label.
            RadioButton radioButton = (RadioButton) part2GroupYes.getChildAt(i);
            if (radioButton.isChecked()) {
                if (i == part2GroupYes.getChildCount() -1)
                    tmp = "self_other_" + part2EditOther.getText().toString();
                else
                    tmp = radioButton.getText().toString();
                intendedUse = tmp;
                break;
            }
        }
        // Scanned after the yes group, so a checked child here replaces the yes result; its last
        // child gives "reseller_other_" plus the text.
        for (int i=0 ; i<part2GroupNo.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) part2GroupNo.getChildAt(i);
            if (radioButton.isChecked()) {
                if (i == part2GroupNo.getChildCount() -1)
                    tmp = "reseller_other_" + part2EditOther.getText().toString();
                else
                    tmp = radioButton.getText().toString();
                intendedUse = tmp;
                break;
            }
        }

        // Owner details are added only for a part 1 "no"; otherwise the array stays empty and is
        // stored as "[]".
        if (part1ButtonNo.isChecked()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("name", part3EditName.getText().toString());
                jsonObject.put("address", part3EditAddress.getText().toString());
                jsonObject.put("date_of_birth", part3EditDateOfBirth.getText().toString());
                // "grounds" is put only when an option is checked, which validatePart3 already
                // required.
                for (int i=0 ; i<part3Group.getChildCount(); i++) {
                    RadioButton radioButton = (RadioButton) part3Group.getChildAt(i);
                    if (radioButton.isChecked()) {
                        tmp = radioButton.getText().toString();
                        grounds = tmp;
                        jsonObject.put("grounds", grounds);
                        break;
                    }
                }
            } catch (JSONException e) {
                // A failed put is only logged, and the partly filled object is still added to the
                // array.
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        // Every value is stored as a string, the owner array included through toString.
        mData.put("part1_is_public_traded", isPublicTraded);
        mData.put("part1_stock_ticker", stockTicker);
        mData.put("part1_stock_exchange", stockExchange);
        mData.put("part2_intended_use", intendedUse);
        mData.put("part3_beneficial_owners", jsonArray.toString());
    }

    @Override
    public void setView() {
        // super.setView supplies mView, which setControls reads.
        super.setView();
        setControls();
        hideSomeView();
        setListener();
    }

    @Override
    public boolean validate(FormActivity formActivity) {
        // Completeness is checked before the date, so a form that is incomplete and also has a bad
        // date shows only the completeness dialog.
        if (formActivity == null) return false;
        if (!validatePart1() || !validatePart2()
        || !validatePart3() || !validatePart4()) {
            AppDialogs.showSimpleDialogNoCallback(getString(R.string.info_not_complete_for_japan_subform_tip),
                    formActivity, "", formActivity.getString(R.string.okay_got_it));
            return false;
        }
        if (!validateDate()) {
            AppDialogs.showSimpleDialogNoCallback(getString(R.string.invalid_date_title),
                    formActivity, "", formActivity.getString(R.string.okay_got_it));
            return false;
        }
        return true;
    }

    private boolean validateDate() {
        // An empty date passes here because validatePart3 already requires it whenever part 3
        // applies, while a blank of only spaces fails.
        String birthday = part3EditDateOfBirth.getText().toString();
        if (birthday.isEmpty()) return true;
        Random random = AppHelpers.random;
        if (birthday.trim().equals("")) return false;
        // Leniency is off, so an impossible date such as "2020-02-30" throws ParseException and
        // fails instead of rolling over.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setLenient(false);
        try {
            format.parse(birthday);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * No answer gives false; yes needs both ticker and exchange non-empty; no always passes.
     */
    private boolean validatePart1() {
        boolean res = false;
        if (part1ButtonYes.isChecked())
            res = !part1EditStockExchange.getText().toString().isEmpty() && !part1EditStockTicker.getText().toString().isEmpty();
        else if (part1ButtonNo.isChecked())
            res = true;
        return res;
    }

    /**
     * Passes for any non-"other" option in either group, or for an "other" option with non-empty
     * text; nothing checked fails.
     */
    private boolean validatePart2() {
        boolean res = false;
        if (part2GroupYesButton1.isChecked() || part2GroupYesButton2.isChecked() || part2GroupYesButton3.isChecked()
                || part2GroupNoButton1.isChecked() || part2GroupNoButton2.isChecked())
            res = true;
        else if (part2GroupYesButton4.isChecked() || part2GroupNoButton3.isChecked())
            res = !part2EditOther.getText().toString().isEmpty();
        return res;
    }

    /**
     * Yes skips part 3; no needs name, date and address filled plus one of the four grounds; no
     * answer fails.
     */
    private boolean validatePart3() {
        boolean res = false;
        if (part1ButtonYes.isChecked()) return true;
        if (part1ButtonNo.isChecked()) {
            if (part3EditName.getText().toString().isEmpty() ||
                part3EditDateOfBirth.getText().toString().isEmpty() ||
                part3EditAddress.getText().toString().isEmpty())
                res = false;
            else
                res = part3Button1.isChecked() || part3Button2.isChecked() || part3Button3.isChecked()
                        || part3Button4.isChecked();
        }
        return res;
    }

    private boolean validatePart4() {
        // All three agreements must be checked.
        return part4Button1.isChecked() && part4Button2.isChecked() && part4Button3.isChecked();
    }

    /**
     * Leaves mField null, so save on an instance built this way stores nothing.
     */
    public JapanRegulatoryBundleApplicationSubform() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_japan_regulatory_bundle_application_subform, container, false);
    }

    /**
     * Takes the field name from the builder; save stores nothing while it is null.
     */
    public JapanRegulatoryBundleApplicationSubform(Builder builder) {
        super(builder);
        mField = builder.field;
    }
}
