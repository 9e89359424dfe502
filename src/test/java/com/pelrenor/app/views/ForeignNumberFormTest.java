package com.pelrenor.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.models.ContactType;
import com.pelrenor.app.models.InternationalNumberInfo;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.form.FormActivity;
import com.pelrenor.app.views.form.InternationalAddressSubform;
import com.pelrenor.app.views.form.SubmitIdentityVerificationSubform;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 7: the regulatory application for a foreign number, with the pages its country's rules ask for. */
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

    @Test
    public void aBritishNumberAsksForNameAddressAndIdentityDocumentsAndAnEmptyOneIsNotSent() throws Exception {
        AccountFixture.signIn("foreign.user@example.com", "secret1");
        // As SelectCountry and SelectUserType leave them for a British local number.
        UserInfo.instance.setUserType(ContactType.INDIVIDUAL);
        UserInfo.setNumberInfo(new InternationalNumberInfo("GB", MobileNumber.Type.LOCAL));
        UserInfo.setNewNumber("+442071234567");
        ForeignNumberForm form = Robolectric.buildActivity(ForeignNumberForm.class).setup().get();
        // instruction, email, first and last name, address, then the documents the bundled country config requires
        assertEquals(6, form.mPages.size());
        assertTrue(form.mPages.get(4) instanceof InternationalAddressSubform);
        assertTrue(form.mPages.get(5) instanceof SubmitIdentityVerificationSubform);

        form.findViewById(R.id.toolbar_right).performClick();
        assertEquals(1, FormActivity.mViewPager.getCurrentItem());
        AccountFixture.waitFor(() -> false);
        assertFalse(AccountFixture.state().toString().contains("foreign_status"));
    }
}
