package com.pelrenor.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.pelrenor.app.R;
import com.pelrenor.app.AccountFixture;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 16: numbers that receive verification codes: the add-on purchase and the codes inbox. */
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
}
