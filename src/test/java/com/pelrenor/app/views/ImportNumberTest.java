package com.pelrenor.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.JsonObject;
import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.form.FormActivity;
import com.pelrenor.app.views.form.Subform;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Import (port) a number: the number, the ownership code, the carrier, the application form. */
@RunWith(RobolectricTestRunner.class)
public class ImportNumberTest {
    private static final String NUMBER = "+14155550123";

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
        AccountFixture.createAccount("import.user@example.com", "secret1", "phone_number_month");
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    /** Enters the number, picks "wireless", and opens the ownership check, which has the server send a code. */
    private static ImportNumberVerification enterNumber() throws Exception {
        AccountFixture.signIn("import.user@example.com", "secret1");
        ImportNumberEnterNumber page = Robolectric.buildActivity(ImportNumberEnterNumber.class).setup().get();
        ((EditText) page.findViewById(R.id.import_number_input)).setText("(415) 555-0123");
        page.findViewById(R.id.toolbar_right).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent next = GetNumberTest.started(page, ImportNumberVerification.class);
        ImportNumberVerification check = Robolectric.buildActivity(ImportNumberVerification.class, next).setup().get();
        AccountFixture.waitFor(() -> sentCode() != null);
        return check;
    }

    private static String sentCode() {
        try {
            JsonObject codes = AccountFixture.state().getAsJsonObject("codes");
            return codes.has("phone:" + NUMBER) ? codes.get("phone:" + NUMBER).getAsString() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static void typeCode(ImportNumberVerification check, String code) {
        ((EditText) check.findViewById(R.id.verify_code_edit)).setText(code);
        check.clickContinue(check.findViewById(R.id.verify_code_edit));
    }

    private static org.robolectric.android.controller.ActivityController<ImportNumberForm> formController;

    /** The owner's code, then carrier "Other": returns the application form ChooseCarrier opens. */
    private static ImportNumberForm openForm() throws Exception {
        ImportNumberVerification check = enterNumber();
        assertEquals(NUMBER, UserInfo.getImportNumber().number);
        typeCode(check, sentCode());
        Intent carrierIntent = GetNumberTest.started(check, ChooseCarrier.class);

        ChooseCarrier carrier = Robolectric.buildActivity(ChooseCarrier.class, carrierIntent).setup().get();
        carrier.clickContinue(null);
        Intent picker = shadowOf(carrier).getNextStartedActivityForResult().intent;
        assertEquals("Other", picker.getStringArrayListExtra("values").get(1));
        shadowOf(carrier).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("index", 1));
        carrier.clickContinue(null);
        Intent formIntent = GetNumberTest.started(carrier, ImportNumberForm.class);

        return (formController = Robolectric.buildActivity(ImportNumberForm.class, formIntent).setup()).get();
    }

    @Test
    public void theOwnersCodeLeadsToTheCarrierAndItsApplicationForm() throws Exception {
        ImportNumberForm form = openForm();
        // "Other" adds the carrier-name and billing pages; a wireless number the account-number and PIN pages.
        assertEquals(11, form.mPages.size());
        // An application with nothing filled in stops at its first empty page and is not sent.
        form.findViewById(R.id.toolbar_right).performClick();
        assertTrue(FormActivity.mViewPager.getCurrentItem() > 0);
        assertFalse(AccountFixture.state().toString().contains("\"import_status\":\"pending\""));
    }

    @Test
    public void aFilledApplicationIsStoredByTheServerAndTheNextStepShown() throws Exception {
        ImportNumberForm form = openForm();
        // Page by page, as the user swipes to it and types.
        List<Subform> pages = form.mPages;
        type(form, 1, R.id.subform_input_edit, "Pelrenor Mobile");
        type(form, 2, R.id.subform_first_name_edit, "Ada");
        type(form, 2, R.id.subform_last_name_edit, "Lovelace");
        type(form, 3, R.id.subform_input_edit, "import.user@example.com");
        type(form, 4, R.id.subform_address_line_1_edit, "1 Main Street");
        type(form, 4, R.id.subform_address_city_edit, "San Francisco");
        type(form, 4, R.id.subform_address_region_edit, "CA");
        type(form, 4, R.id.subform_address_postal_code_edit, "94105");
        type(form, 5, R.id.subform_input_edit, "123456789");
        type(form, 6, R.id.subform_input_edit, "4321");
        type(form, 7, R.id.subform_input_edit, "+14155550199");
        type(form, 8, R.id.subform_input_edit, "s3cret");
        // A billing statement from the picker, as its result comes back (a file Uri).
        show(9);
        pages.get(9).getView().findViewById(R.id.subform_upload_documents_button).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        java.io.File bill = java.io.File.createTempFile("bill", ".jpg");
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(bill)));
        show(10); // sign, submit and confirm
        android.view.View pad = pages.get(10).getView().findViewById(R.id.signature_pad);
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 90, 50, 0));
        form.findViewById(R.id.toolbar_right).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick(); // "Yes"
        String next = form.getString(R.string.import_number_form_next_step_title);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(next));
        assertTrue(AccountFixture.dialogShows(next));
        JsonObject account = AccountFixture.state().getAsJsonObject("accounts").entrySet().iterator().next().getValue().getAsJsonObject();
        assertEquals("pending", account.getAsJsonObject("settings").get("import_status").getAsString());
        assertEquals(NUMBER, account.getAsJsonArray("requests").get(0).getAsJsonObject().get("phone_number").getAsString());
        assertTrue(account.getAsJsonArray("requests").get(0).getAsJsonObject().get("file_names").getAsString()
                .startsWith(bill.getName() + ":0,signature.png:")); // the statement and the signature reached the server
        assertEquals("2", account.getAsJsonArray("requests").get(0).getAsJsonObject().get("file_num").getAsString()); // file_num counts them
    }

    @Test
    public void theNamePageTakesTheUserTypePickedInItsList() throws Exception {
        ImportNumberForm form = openForm();
        show(2);
        android.view.View page = pickUserType(form, "business");
        assertEquals("business", ((EditText) page.findViewById(R.id.subform_user_type_edit)).getText().toString());
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.subform_business_name_layout).getVisibility());
        page = pickUserType(form, "residential");
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.subform_individual_name_layout).getVisibility());
        assertEquals(android.view.View.GONE, page.findViewById(R.id.subform_business_name_layout).getVisibility());
    }

    /** On the name page: the user-type picker, its row tapped, and back on the form as Android returns to it. */
    private static android.view.View pickUserType(ImportNumberForm form, String type) {
        form.mPages.get(2).getView().findViewById(R.id.subform_change_user_type).performClick();
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        formController.pause().stop(); // the picker covers the form
        SingleSelection picker = Robolectric.buildActivity(SingleSelection.class, request.intent).setup().get();
        android.widget.ListView rows = picker.findViewById(R.id.single_selection_options_list);
        rows.getChildAt(request.intent.getStringArrayListExtra("values").indexOf(type)).findViewById(R.id.selection_option).performClick();
        // Back on the form: onStart, the picker's result, then onResume.
        formController.restart().start();
        shadowOf(form).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        formController.resume();
        shadowOf(Looper.getMainLooper()).idle();
        return form.mPages.get(2).getView();
    }

    /** Swipes to the page (the page left saves what was typed) and types text into its field id. */
    static void type(FormActivity form, int page, int id, String text) {
        show(page);
        ((EditText) form.mPages.get(page).getView().findViewById(id)).setText(text);
    }

    static void show(int page) {
        FormActivity.mViewPager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settings -> Import number for an account whose application the backend has decided on. */
    private static Activity openImportRow(String email, String status) throws Exception {
        String number = AccountFixture.createAccount(email, "secret1", "phone_number_month");
        AccountFixture.changeState(state -> {
            JsonObject account = AccountFixture.accountOf(state, number);
            account.getAsJsonObject("settings").addProperty("import_status", status);
            account.getAsJsonObject("settings").addProperty("import_reason", "wrong_account_number");
        });
        return AccountFixture.openFromSettings(email, R.id.settings_import_number);
    }

    @Test
    public void aRejectedApplicationShowsItsReasonInWords() throws Exception {
        Activity main = openImportRow("import.rejected@example.com", "rejected");
        ApplicationRejected page = Robolectric.buildActivity(ApplicationRejected.class,
                GetNumberTest.started(main, ApplicationRejected.class)).setup().get();
        assertEquals(page.getString(R.string.import_rejected_reason_wrong_account_number),
                ((android.widget.TextView) page.findViewById(R.id.application_rejected_desc)).getText().toString());
        assertEquals(page.getString(R.string.edit_and_submit_again),
                ((android.widget.TextView) page.findViewById(R.id.application_rejected_button)).getText().toString());
    }

    @Test
    public void anApprovedApplicationSaysDone() throws Exception {
        Activity main = openImportRow("import.approved@example.com", "approved");
        String done = main.getString(R.string.import_number_status_done_title);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(done));
        assertTrue(AccountFixture.dialogShows(done));
    }

    @Test
    public void aWrongCodeIsRefusedByTheServer() throws Exception {
        ImportNumberVerification check = enterNumber();
        typeCode(check, "0000".equals(sentCode()) ? "1111" : "0000");
        String wrong = check.getString(R.string.enter_verify_code_wrong);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(wrong));
        assertTrue(AccountFixture.dialogShows(wrong));
        assertNull(GetNumberTest.started(check, ChooseCarrier.class));
    }
}
