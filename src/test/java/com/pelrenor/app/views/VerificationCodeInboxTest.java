package com.pelrenor.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.JsonObject;

import com.pelrenor.app.R;
import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.feature_get_plan.NumberOnlyAnnualPlanActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Numbers that receive verification codes: the add-on purchase, its documents and the codes inbox. */
@RunWith(RobolectricTestRunner.class)
public class VerificationCodeInboxTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    @Test
    public void notWorkingCodeOffersTheOtherWebsites() throws Exception {
        AccountFixture.createAccount("codes.user@example.com", "secret1", "free_ads");
        AccountFixture.signIn("codes.user@example.com", "secret1");
        Intent intent = new Intent().putExtra("show_try_another_channel", true);
        VerificationCodeInboxActivity page = Robolectric.buildActivity(VerificationCodeInboxActivity.class, intent).setup().get();
        AccountFixture.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        assertNotNull(picker);
        assertEquals(8, ((AlertDialog) picker).getListView().getCount());
    }

    @Test
    public void buyingANumberWithoutTheAddOnAsksForTheMainWebsiteFirst() throws Exception {
        AccountFixture.createAccount("addon.user@example.com", "secret1", "free_ads");
        AccountFixture.signIn("addon.user@example.com", "secret1");
        AddOnVerificationCodeNew page = Robolectric.buildActivity(AddOnVerificationCodeNew.class).setup().get();
        AccountFixture.waitFor(() -> page.getProductForOption(page.selectedOption) != null);
        page.findViewById(R.id.btnContinue).performClick();
        String title = page.getString(R.string.addon_verification_code_choose_main_website_title);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(title));
        assertEquals(8, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
    }

    @Test
    public void theChosenOptionIsTheOneContinueBuys() throws Exception {
        AccountFixture.createAccount("addon.month@example.com", "secret1", "free_ads");
        AccountFixture.signIn("addon.month@example.com", "secret1");
        AddOnVerificationCodeNew page = Robolectric.buildActivity(AddOnVerificationCodeNew.class).setup().get();
        AccountFixture.waitFor(() -> page.getProductForOption(page.monthOption) != null);
        page.monthOption.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the page's state comes back through its view model
        assertSame(page.monthOption, page.selectedOption);
        assertTrue(page.getProductForOption(page.selectedOption).productId.contains("month"));
        String price = page.monthOption.priceTextView.getText().toString();
        assertEquals(page.getString(R.string.continue_with_price, price), page.continueButton.getText().toString());
    }

    @Test
    public void aSupportedSiteAsksForTheCountrysDocumentsAndTheirApplicationReachesTheServer() throws Exception {
        String number = AccountFixture.createAccount("vc.docs@example.com", "secret1", "free_ads");
        AccountFixture.signIn("vc.docs@example.com", "secret1");
        AddOnVerificationCodeNew page = Robolectric.buildActivity(AddOnVerificationCodeNew.class).setup().get();
        AccountFixture.waitFor(() -> page.getProductForOption(page.selectedOption) != null);
        page.findViewById(R.id.subform_address_country_text_view).performClick(); // the country: United Kingdom
        android.content.Intent countries = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(countries, Activity.RESULT_OK, new android.content.Intent().putExtra("index", 1));
        AccountFixture.waitFor(() -> page.getProductForOption(page.selectedOption) != null);
        page.findViewById(R.id.btnContinue).performClick();
        AccountFixture.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // the site
        android.content.Intent next = GetNumberTest.started(page, VerifyCodeNumberForm.class);
        assertEquals("GB", next.getStringExtra("countryCode"));

        VerifyCodeNumberForm form = Robolectric.buildActivity(VerifyCodeNumberForm.class, next).setup().get();
        ImportNumberTest.type(form, 1, R.id.subform_input_edit, "Ada");
        ImportNumberTest.type(form, 2, R.id.subform_input_edit, "Lovelace");
        ImportNumberTest.type(form, 3, R.id.subform_address_line_1_edit, "10 Downing Street");
        ImportNumberTest.type(form, 3, R.id.subform_address_city_edit, "London");
        ImportNumberTest.type(form, 3, R.id.subform_address_region_edit, "Greater London");
        ImportNumberTest.type(form, 3, R.id.subform_address_postal_code_edit, "SW1A 2AA");
        ImportNumberTest.show(4); // supporting documents: the front and the back of the ID
        for (String side : new String[]{"foreign_number_document_government_id_front", "foreign_number_document_government_id_back"}) {
            form.mPages.get(4).getView().findViewById(R.id.subform_upload_documents_button).performClick();
            android.content.Intent kind = shadowOf(form).getNextStartedActivityForResult().intent;
            shadowOf(form).receiveResult(kind, Activity.RESULT_OK, new android.content.Intent().putExtra("value", side));
            ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            android.content.Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
            java.io.File image = java.io.File.createTempFile(side, ".jpg");
            shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(image)));
        }
        form.findViewById(R.id.toolbar_right).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick(); // "Yes, submit"
        String done = form.getString(R.string.verify_code_number_form_next_step_title);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(done));
        assertTrue(AccountFixture.dialogShows(done));
        JsonObject request = AccountFixture.accountOf(AccountFixture.state(), number).getAsJsonArray("requests").get(0).getAsJsonObject();
        assertEquals("verify_code_number", request.get("type").getAsString());
        assertEquals("2", request.get("files").getAsString());
    }

    private static final String VCN = "+14155550999";

    /** A verification number bought earlier by the account of number, registered for WhatsApp. */
    private static void verificationNumber(String number) throws Exception {
        AccountFixture.changeState(all -> {
            JsonObject account = AccountFixture.accountOf(all, number);
            JsonObject numbers = new JsonObject();
            numbers.addProperty(VCN, "addon_verify_code_month|whatsapp");
            account.add("verifyCodeNumbers", numbers);
            all.getAsJsonObject("numberOwners").addProperty(VCN, account.get("id").getAsString());
        });
    }

    /** A text other sent to the verification number, as the backend stored it. */
    private static void codeTexted(String other, String text) throws Exception {
        AccountFixture.changeState(all -> AccountFixture.addText(all, other, VCN, text).addProperty("internal", true));
    }

    @Test
    public void theInstructionsListTheAccountsVerificationNumbers() throws Exception {
        String number = AccountFixture.createAccount("vc.rows@example.com", "secret1", "free_ads");
        verificationNumber(number);
        AccountFixture.signIn("vc.rows@example.com", "secret1");
        VerificationInstructionActivity page = Robolectric.buildActivity(VerificationInstructionActivity.class).setup().get();
        AccountFixture.waitFor(() -> page.adapter.getItemCount() > 0 && AccountFixture.shows(page.binding.recyclerView, "+1 415-555-0999"));
        assertEquals(1, page.adapter.getItemCount());
        assertTrue(AccountFixture.shows(page.binding.recyclerView, "+1 415-555-0999"));
    }

    @Test
    public void theVerificationNumbersRowOpensItsPlanPage() throws Exception {
        String number = AccountFixture.createAccount("vc.row.tap@example.com", "secret1", "free_ads");
        verificationNumber(number);
        AccountFixture.signIn("vc.row.tap@example.com", "secret1");
        VerificationInstructionActivity page = Robolectric.buildActivity(VerificationInstructionActivity.class).setup().get();
        AccountFixture.waitFor(() -> AccountFixture.shows(page.binding.recyclerView, "+1 415-555-0999"));
        page.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = GetNumberTest.started(page, AddOnVerificationCode.class);
        assertEquals("addon_verify_code_month", next.getStringExtra("verifyCodePlan"));
        assertEquals(VCN, next.getStringExtra("verifyCodeNumber"));
    }

    @Test
    public void aReceivingNumberTappedOpensItsPlanPageWithItsSites() throws Exception {
        ReceiveVerificationCode page = tapFirstReceivingNumber("vc.receive.tap@example.com");
        Intent next = GetNumberTest.started(page, AddOnVerificationCode.class);
        assertEquals("addon_verify_code_month", next.getStringExtra("verifyCodePlan"));
        assertEquals(java.util.List.of("whatsapp"), next.getStringArrayListExtra("verifyCodeRegisteredWebsites"));
    }

    @Test
    public void eachRegisteredSiteShowsOnceAfterComingBackToThePlanPage() throws Exception {
        ReceiveVerificationCode list = tapFirstReceivingNumber("vc.sites@example.com");
        org.robolectric.android.controller.ActivityController<AddOnVerificationCode> page =
                Robolectric.buildActivity(AddOnVerificationCode.class, GetNumberTest.started(list, AddOnVerificationCode.class)).setup();
        java.util.List<?> given = page.get().registeredWebsites;
        page.pause().stop().restart().start().resume(); // the user leaves the page and comes back
        AccountFixture.waitFor(() -> page.get().registeredWebsites != given); // the server's answer came in
        android.widget.TextView sites = page.get().findViewById(R.id.addon_verification_code_website);
        assertEquals("\nwhatsapp", sites.getText().toString());
    }

    @Test
    public void codesTextedToTheVerificationNumberShowInItsInbox() throws Exception {
        String other = AccountFixture.createAccount("vc.sender@example.com", "secret1", "phone_number_month");
        String number = AccountFixture.createAccount("vc.codes@example.com", "secret1", "free_ads");
        verificationNumber(number);
        codeTexted(other, "Your WhatsApp code is 123-456");
        AccountFixture.signIn("vc.codes@example.com", "secret1");
        VerificationCodeInboxActivity page = Robolectric.buildActivity(VerificationCodeInboxActivity.class).setup().get();
        AccountFixture.waitFor(() -> AccountFixture.shows(page.messagesView, "Your WhatsApp code is 123-456"));
        assertTrue(AccountFixture.shows(page.messagesView, "Your WhatsApp code is 123-456"));

        codeTexted(other, "Your WhatsApp code is 654-321"); // a second code arrives; the user refreshes
        page.findViewById(R.id.btnRefresh).performClick();
        AccountFixture.waitFor(() -> AccountFixture.shows(page.messagesView, "Your WhatsApp code is 654-321"));
        assertEquals(2, ((java.util.List<?>) page.viewModel.selectedItems.getValue()).size());
        assertTrue(AccountFixture.shows(page.messagesView, "Your WhatsApp code is 654-321"));
    }

    @Test
    public void theAnnualOfferLinkShowsThePriceOnAButtonThatAsksTheStore() throws Exception {
        String number = AccountFixture.createAccount("vc.annual@example.com", "secret1", "free_ads");
        verificationNumber(number);
        AccountFixture.signIn("vc.annual@example.com", "secret1");
        Intent link = new Intent().putExtra("EXTRA_SERVER_NOTIFICATION_LINK", "upgrade_verify_code_annual?number=%2B14155550999");
        com.pelrenor.app.tabs.MainTabNew main = Robolectric.buildActivity(com.pelrenor.app.tabs.MainTabNew.class, link).setup().get();
        Intent next = GetNumberTest.started(main, NumberOnlyAnnualPlanActivity.class);
        NumberOnlyAnnualPlanActivity page = Robolectric.buildActivity(NumberOnlyAnnualPlanActivity.class, next).setup().get();
        AccountFixture.waitFor(() -> page.binding.cta.isEnabled());
        assertTrue(page.plan.productId.contains("annual"));
        assertEquals(page.getString(R.string.number_only_annual_plan_cta_with_price, page.plan.getPriceTag()), page.binding.cta.getText().toString());
        page.binding.cta.performClick();
        String unpaid = page.getString(R.string.google_play_store_required_title);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(unpaid));
        assertTrue(AccountFixture.dialogShows(unpaid));
    }

    @Test
    public void theHomeRowReceiveVerificationCodesOpensTheInstructionsOnceTheInboxHasAThread() throws Exception {
        String other = AccountFixture.createAccount("vc.home.other@example.com", "secret1", "phone_number_month");
        String number = AccountFixture.createAccount("vc.home@example.com", "secret1", "free_ads");
        verificationNumber(number);
        codeTexted(other, "Your WhatsApp code is 123-456");
        AccountFixture.signIn("vc.home@example.com", "secret1");
        com.pelrenor.app.tabs.MainTabNew main = Robolectric.buildActivity(com.pelrenor.app.tabs.MainTabNew.class).setup().get();
        String label = main.getString(R.string.inbox_item_receive_verification_code);
        AccountFixture.waitFor(() -> {
            androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.inbox_items_list);
            return list != null && list.getAdapter() != null && ((app.ui.InboxAdapter) list.getAdapter()).inboxData.items.size() > 0
                    && AccountFixture.shows(list, label);
        });
        androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.inbox_items_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AccountFixture.shows(list.getChildAt(i), label)) {
                list.getChildAt(i).performClick(); // the row as it shows, after the inbox's first thread came in
            }
        }
        assertNotNull(GetNumberTest.started(main, VerificationInstructionActivity.class));
    }

    /** A new account with a receiving number signs in, opens its receiving numbers and taps the first. */
    private static ReceiveVerificationCode tapFirstReceivingNumber(String email) throws Exception {
        String number = AccountFixture.createAccount(email, "secret1", "free_ads");
        verificationNumber(number);
        AccountFixture.signIn(email, "secret1");
        ReceiveVerificationCode list = Robolectric.buildActivity(ReceiveVerificationCode.class).setup().get();
        AccountFixture.waitFor(() -> list.verifyCodeList.getCount() > 0);
        list.verifyCodeList.performItemClick(null, 0, 0);
        return list;
    }

    /** The verification-number form as AddOnVerificationCodeNew opens it for a British site: both name pages say how to enter the name. */
    @Test
    public void bothNamePagesOfTheVerificationNumberFormSayHowToEnterTheName() {
        VerifyCodeNumberForm form = Robolectric.buildActivity(VerifyCodeNumberForm.class, new Intent().putExtra("countryCode", "GB")).setup().get();
        String instruction = form.getString(R.string.instruction) + form.getString(R.string.foreign_number_form_instruction);
        for (int page : new int[]{1, 2}) { // first name, last name
            ImportNumberTest.show(page);
            android.widget.TextView shown = form.mPages.get(page).getView().findViewById(R.id.subform_instruction);
            assertEquals(instruction, shown.getText().toString().trim());
        }
    }
}
