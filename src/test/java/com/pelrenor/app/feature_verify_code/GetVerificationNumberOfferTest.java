package com.pelrenor.app.feature_verify_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.feature_welcome.SignUpOptionNew;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A verification number recycled after its plan ended; the Home banner offers a new one. */
@RunWith(RobolectricTestRunner.class)
public class GetVerificationNumberOfferTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    @Test
    public void theHomeBannerOfARecycledNumberOffersANewOneThroughTheSignInOptions() throws Exception {
        String number = AccountFixture.createAccount("vcn.recycled@example.com", "secret1", "free_ads");
        ReactivateVerificationNumberTest.lapsedVerificationNumber(number, 40);
        AccountFixture.signIn("vcn.recycled@example.com", "secret1");
        Intent opened = ReactivateVerificationNumberTest.tapHomeBanner(R.string.verification_offer_title, GetVerificationNumberOfferActivity.class);
        GetVerificationNumberOfferActivity page = Robolectric.buildActivity(GetVerificationNumberOfferActivity.class, opened).setup().get();
        assertTrue(AccountFixture.shows(page.getWindow().getDecorView(), page.getString(R.string.verification_offer_title)));

        page.findViewById(R.id.verification_offer_get_number).performClick();
        assertEquals(SignUpOptionNew.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
