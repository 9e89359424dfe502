package com.pelrenor.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.form.FormActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 6: import (port) a number: the number, the ownership code, the carrier, the application form. */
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

    @Test
    public void theOwnersCodeLeadsToTheCarrierAndItsApplicationForm() throws Exception {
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

        ImportNumberForm form = Robolectric.buildActivity(ImportNumberForm.class, formIntent).setup().get();
        // "Other" adds the carrier-name page; a wireless number the account-number and PIN pages.
        assertEquals(10, form.mPages.size());
        // An application with nothing filled in stops at its first empty page and is not sent.
        form.findViewById(R.id.toolbar_right).performClick();
        assertTrue(FormActivity.mViewPager.getCurrentItem() > 0);
        assertFalse(AccountFixture.state().toString().contains("import_status"));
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
