package com.pelrenor.app.views;

import static com.pelrenor.app.views.ImportNumberTest.show;
import static com.pelrenor.app.views.ImportNumberTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.JsonObject;

import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.models.ContactType;
import com.pelrenor.app.models.InternationalNumberInfo;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.utils.GenericFileProvider;
import com.pelrenor.app.views.form.FormActivity;
import com.pelrenor.app.views.form.InternationalAddressSubform;
import com.pelrenor.app.views.form.SubmitIdentityVerificationSubform;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The regulatory application for a foreign number, with the pages its country's rules ask for. */
@RunWith(RobolectricTestRunner.class)
public class ForeignNumberFormTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
        AccountFixture.createAccount("foreign.user@example.com", "secret1", "phone_number_month");
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    /** Signs in and opens the form as SelectCountry and SelectUserType leave things for a British local number. */
    private static ActivityController<ForeignNumberForm> openForm() throws Exception {
        AccountFixture.signIn("foreign.user@example.com", "secret1");
        UserInfo.instance.setUserType(ContactType.INDIVIDUAL);
        UserInfo.setNumberInfo(new InternationalNumberInfo("GB", MobileNumber.Type.LOCAL));
        UserInfo.setNewNumber("+442071234567");
        return Robolectric.buildActivity(ForeignNumberForm.class).setup();
    }

    @Test
    public void aBritishNumberAsksForNameAddressAndIdentityDocumentsAndAnEmptyOneIsNotSent() throws Exception {
        ForeignNumberForm form = openForm().get();
        // instruction, email, first and last name, address, then the documents the bundled country config requires
        assertEquals(6, form.mPages.size());
        assertTrue(form.mPages.get(4) instanceof InternationalAddressSubform);
        assertTrue(form.mPages.get(5) instanceof SubmitIdentityVerificationSubform);

        form.findViewById(R.id.toolbar_right).performClick();
        assertEquals(1, FormActivity.mViewPager.getCurrentItem());
        AccountFixture.waitFor(() -> false);
        assertFalse(AccountFixture.state().toString().contains("foreign_status"));
    }

    @Test
    public void aFilledApplicationWithBothSidesOfAnIdIsStoredByTheServerAndTheNextStepShown() throws Exception {
        ActivityController<ForeignNumberForm> controller = openForm();
        ForeignNumberForm form = controller.get();
        // Page by page, as the user swipes to it and types.
        type(form, 1, R.id.subform_input_edit, "foreign.user@example.com");
        type(form, 2, R.id.subform_input_edit, "Ada");
        type(form, 3, R.id.subform_input_edit, "Lovelace");
        type(form, 4, R.id.subform_address_line_1_edit, "10 Downing Street");
        type(form, 4, R.id.subform_address_city_edit, "London");
        type(form, 4, R.id.subform_address_region_edit, "Greater London");
        type(form, 4, R.id.subform_address_postal_code_edit, "SW1A 2AA");
        uploadBothSidesOfId(controller, 5, true);
        // back from the upload screen, the identity row reads complete
        ListView rows = form.mPages.get(5).getView().findViewById(R.id.listview);
        assertEquals("Complete", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.textview)).getText().toString());

        form.findViewById(R.id.toolbar_right).performClick();
        press(form.getString(R.string.yes_submit));
        String next = form.getString(R.string.foreign_number_form_next_step_title);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(next));
        assertTrue(AccountFixture.dialogShows(next));
        JsonObject account = AccountFixture.state().getAsJsonObject("accounts").entrySet().iterator().next().getValue().getAsJsonObject();
        assertEquals("pending", account.getAsJsonObject("settings").get("foreign_status").getAsString());
        assertEquals("+442071234567", account.getAsJsonArray("requests").get(0).getAsJsonObject().get("phone_number").getAsString());
        assertEquals("2", account.getAsJsonArray("requests").get(0).getAsJsonObject().get("files").getAsString()); // front and back of the ID
        assertEquals("2", account.getAsJsonArray("requests").get(0).getAsJsonObject().get("file_num").getAsString()); // file_num counts them
    }

    /**
     * On the identity page: its row opens the upload screen; there the front, then the back of the ID
     * come from the picker (a content Uri of the app's file provider, or a file:// Uri), and the form
     * comes back to the front.
     */
    private static void uploadBothSidesOfId(ActivityController<ForeignNumberForm> controller, int page, boolean contentUri) throws Exception {
        ForeignNumberForm form = controller.get();
        show(page);
        ((ListView) form.mPages.get(page).getView().findViewById(R.id.listview)).performItemClick(null, 0, 0);
        ProofOfXXX proof = Robolectric.buildActivity(ProofOfXXX.class, shadowOf(form).getNextStartedActivity()).setup().get();
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.pelrenor.app.fileprovider";
        info.grantUriPermissions = true;
        Robolectric.buildContentProvider(GenericFileProvider.class).create(info);
        for (String side : new String[]{"foreign_number_document_government_id_front", "foreign_number_document_government_id_back"}) {
            proof.uploadDocumentLayout.performClick();
            ShadowActivity.IntentForResult kind = shadowOf(proof).getNextStartedActivityForResult();
            shadowOf(proof).receiveResult(kind.intent, Activity.RESULT_OK, new Intent().putExtra("value", side)); // as SingleSelection returns it
            press(proof.getString(R.string.dialog_ok));
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            ShadowActivity.IntentForResult picker = shadowOf(proof).getNextStartedActivityForResult();
            File image = new File(proof.getCacheDir(), side + ".jpg");
            Files.write(image.toPath(), new byte[]{1});
            Uri uri = contentUri ? FileProvider.getUriForFile(proof, info.authority, image) : Uri.fromFile(image);
            shadowOf(proof).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
            ShadowActivity.IntentForResult preview = shadowOf(proof).getNextStartedActivityForResult();
            shadowOf(proof).receiveResult(preview.intent, Activity.RESULT_OK, new Intent().putExtra("uriString", uri.toString())); // PreviewDocument's OK
        }
        proof.doneButtonLayout.performClick();
        assertTrue(proof.isFinishing());
        controller.pause().stop().restart().start().resume(); // the form comes back to the front
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aJapaneseBusinessApplicationWithItsRegulatoryAnswersAndIdIsStoredByTheServer() throws Exception {
        String number = AccountFixture.createAccount("japan.user@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("japan.user@example.com", "secret1");
        UserInfo.instance.setUserType(ContactType.BUSINESS);
        UserInfo.setNumberInfo(new InternationalNumberInfo("JP", MobileNumber.Type.LOCAL));
        UserInfo.setNewNumber("+81312345678");
        ActivityController<ForeignNumberForm> controller = Robolectric.buildActivity(ForeignNumberForm.class).setup();
        ForeignNumberForm form = controller.get();
        // Instruction, email, name, address, representative's name and address, the ID, the
        // regulatory answers and the signature: one identity page, the one Japan's list places.
        assertEquals(9, form.mPages.size());
        type(form, 1, R.id.subform_input_edit, "japan.user@example.com");
        type(form, 2, R.id.subform_input_edit, "Sakura Trading KK");
        type(form, 3, R.id.subform_address_line_1_edit, "1-1 Marunouchi");
        type(form, 3, R.id.subform_address_city_edit, "Chiyoda");
        type(form, 3, R.id.subform_address_region_edit, "Tokyo");
        type(form, 3, R.id.subform_address_postal_code_edit, "100-0005");
        type(form, 4, R.id.subform_input_edit, "Hanako Sato");
        type(form, 5, R.id.subform_input_edit, "2-2 Otemachi, Chiyoda, Tokyo");
        uploadBothSidesOfId(controller, 6, false); // picked files come as file:// Uris
        // Publicly traded (ticker and exchange), its own use, and the three agreements.
        type(form, 7, R.id.part1_edit_stock_ticker, "7203");
        type(form, 7, R.id.part1_edit_stock_exchange, "TSE");
        for (int id : new int[]{R.id.part1_button_yes, R.id.part2_button_yes, R.id.part2_group_yes_button1,
                R.id.part4_button1, R.id.part4_button2, R.id.part4_button3}) {
            form.mPages.get(7).getView().findViewById(id).performClick();
        }
        show(8); // the signature, then submit from the last page
        android.view.View pad = form.mPages.get(8).getView().findViewById(R.id.signature_pad);
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 90, 50, 0));
        form.findViewById(R.id.toolbar_right).performClick();
        press(form.getString(R.string.yes_submit));
        String next = form.getString(R.string.foreign_number_form_next_step_title);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(next));
        JsonObject request = AccountFixture.accountOf(AccountFixture.state(), number).getAsJsonArray("requests").get(0).getAsJsonObject();
        assertEquals("+81312345678", request.get("phone_number").getAsString());
        assertEquals("3", request.get("files").getAsString()); // both sides of the ID and the signature
    }

    @Test
    public void aBusinessApplicantsNamePageAndTheUploadInstructionReadInWords() throws Exception {
        AccountFixture.createAccount("foreign.business@example.com", "secret1", "phone_number_month");
        AccountFixture.signIn("foreign.business@example.com", "secret1");
        String userTypeBefore = app.callbacks.AppleAuthManager.getInstance().getString2("user_type"); // the other tests' accounts keep theirs
        UserInfo.instance.setUserType(ContactType.BUSINESS);
        UserInfo.setNumberInfo(new InternationalNumberInfo("JP", MobileNumber.Type.LOCAL));
        ForeignNumberForm form = Robolectric.buildActivity(ForeignNumberForm.class).setup().get();
        show(2);
        assertEquals("Business name", ((android.widget.TextView) form.mPages.get(2).getView().findViewById(R.id.subform_title)).getText().toString());
        Intent upload = new Intent(form, ProofOfXXX.class).putStringArrayListExtra("documentList", new java.util.ArrayList<>(java.util.Arrays.asList(
                "foreign_number_document_government_id_front", "foreign_number_document_government_id_back")));
        ProofOfXXX proof = Robolectric.buildActivity(ProofOfXXX.class, upload).setup().get();
        assertTrue(proof.instructionText.getText().toString().contains("\n• Government ID (front)\n• Government ID (back)\n"));
        app.callbacks.AppleAuthManager.getInstance().putString2("user_type", userTypeBefore);
    }

    @Test
    public void anIndianTollFreeApplicantsAddressKeepsTheCountryPickedAfterIndiaInTheList() throws Exception {
        AccountFixture.signIn("foreign.user@example.com", "secret1");
        UserInfo.instance.setUserType(ContactType.INDIVIDUAL);
        UserInfo.setNumberInfo(new InternationalNumberInfo("IN", MobileNumber.Type.TOLLFREE));
        ActivityController<ForeignNumberForm> controller = Robolectric.buildActivity(ForeignNumberForm.class).setup();
        ForeignNumberForm form = controller.get();
        assertTrue(form.mPages.get(4) instanceof InternationalAddressSubform);
        show(4);
        form.mPages.get(4).getView().findViewById(R.id.subform_address_change_country).performClick();
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        controller.pause().stop(); // the country picker covers the form
        SingleSelection picker = Robolectric.buildActivity(SingleSelection.class, request.intent).setup().get();
        // India is left out of this list, so Italy (IT) sits one place before its ISO position.
        ((android.widget.EditText) picker.findViewById(R.id.search_box)).setText("Italy");
        ListView rows = picker.findViewById(R.id.single_selection_options_list);
        AccountFixture.waitFor(() -> picker.optionsAdapter.getCount() == 1);
        rows.getChildAt(0).findViewById(R.id.selection_option).performClick();
        controller.restart().start();
        shadowOf(form).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        controller.resume();
        java.util.Map<?, ?> address = (java.util.Map<?, ?>) new com.pelrenor.app.models.PerNumberTypePrefs(com.pelrenor.app.models.NumberType.FOREIGN)
                .getValue("individual_address", java.util.Map.class);
        assertEquals("IT", address.get("country_code"));
    }

    /** Presses the button showing text (the confirm button) of the latest dialog. */
    private static void press(String text) {
        Button button = ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM);
        assertEquals(text, button.getText().toString());
        button.performClick();
    }

    @Test
    public void settingsForeignNumberOpensTheCountryChoiceForAPlainAccount() throws Exception {
        android.app.Activity main = AccountFixture.openFromSettings("foreign.row@example.com", "phone_number_month", R.id.settings_foreign_number);
        Intent next = GetNumberTest.started(main, SelectCountry.class);
        assertTrue(next.getBooleanExtra("isFromForeignNumberItem", false));
    }

    @Test
    public void theCountryLetGoOnTheWheelBecomesTheScreensCountryAndNumberType() throws Exception {
        AccountFixture.signIn("foreign.user@example.com", "secret1");
        SelectCountry page = Robolectric.buildActivity(SelectCountry.class).setup().get();
        assertFalse("GB".equals(page.country.countryCode));
        int gb = 0;
        while (!"GB".equals(page.numberInfos.get(gb).countryCode)) gb++;
        com.weigan.loopview.LoopView wheel = page.findViewById(R.id.select_country_loop_view);
        wheel.setCurrentPosition(gb);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("GB", page.country.countryCode);
        assertEquals(page.numberInfos.get(gb).numberType, page.numberType);
    }
}
