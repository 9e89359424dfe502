package com.pelrenor.app.feature_verify_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.tabs.MainTabNew;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A verification number held after its plan ended; the Home banner offers to reactivate it. */
@RunWith(RobolectricTestRunner.class)
public class ReactivateVerificationNumberTest {
    static final String VCN = "+14155550999";

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    /** The account of number had a verification number whose plan ended daysAgo days ago. */
    static void lapsedVerificationNumber(String number, int daysAgo) throws Exception {
        AccountFixture.changeState(all -> {
            JsonObject account = AccountFixture.accountOf(all, number);
            JsonObject numbers = new JsonObject();
            numbers.addProperty(VCN, "addon_verify_code_month|whatsapp");
            account.add("verifyCodeNumbers", numbers);
            JsonObject ends = new JsonObject();
            ends.addProperty(VCN, Instant.now().minus(daysAgo, ChronoUnit.DAYS).toString());
            account.add("verifyCodeNumberEnds", ends);
            all.getAsJsonObject("numberOwners").addProperty(VCN, account.get("id").getAsString());
        });
    }

    /** The signed-in user's main screen: its Home banner shows the string text and is tapped; returns what it opens. */
    static Intent tapHomeBanner(int text, Class<?> screen) throws Exception {
        MainTabNew main = Robolectric.buildActivity(MainTabNew.class).setup().get();
        String label = RuntimeEnvironment.getApplication().getString(text);
        AccountFixture.waitFor(() -> main.findViewById(R.id.btn_remove_ads) != null
                && AccountFixture.shows(main.findViewById(R.id.btn_remove_ads), label));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // Screens opened while the main screen started are not the banner's.
        }
        main.findViewById(R.id.btn_remove_ads).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        return opened;
    }

    @Test
    public void theHomeBannerOfAHeldNumberShowsItsProductsAndReactivatesWithThePickedOne() throws Exception {
        String number = AccountFixture.createAccount("vcn.held@example.com", "secret1", "free_ads");
        lapsedVerificationNumber(number, 10);
        AccountFixture.signIn("vcn.held@example.com", "secret1");
        Intent opened = tapHomeBanner(R.string.inbox_reactivate_your_number, ReactivateVerificationNumberActivity.class);
        ReactivateVerificationNumberActivity page = Robolectric.buildActivity(ReactivateVerificationNumberActivity.class, opened).setup().get();
        ViewGroup rows = page.findViewById(R.id.reactivate_verification_products);
        AccountFixture.waitFor(() -> rows.getChildCount() == 3);
        View shown = page.getWindow().getDecorView();
        assertTrue(AccountFixture.shows(shown, "+1 415-555-0999"));
        assertTrue(AccountFixture.shows(shown, page.getString(R.string.verification_number_status_expired)));
        assertTrue(((RadioButton) rows.getChildAt(0)).isChecked());

        rows.getChildAt(1).performClick(); // the monthly product
        assertTrue(((RadioButton) page.<ViewGroup>findViewById(R.id.reactivate_verification_products).getChildAt(1)).isChecked());
        page.findViewById(R.id.reactivate_verification_buy).performClick();
        String unpaid = page.getString(R.string.google_play_store_required_title);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(unpaid));
        assertTrue(AccountFixture.dialogShows(unpaid));
        assertTrue(page.plan.productId.contains("month"));
    }
}
