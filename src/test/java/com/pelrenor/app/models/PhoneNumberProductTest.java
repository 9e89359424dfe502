package com.pelrenor.app.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Phone number plans: the period a product id names, and the same plan for another period. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberProductTest {

    @Test
    public void anAnnualIdIsAnnualAndSwapsToTheWeeklyPlainId() {
        PhoneNumberProduct annual = new PhoneNumberProduct("gb_mobile_number_annual_promo2", null);
        assertTrue(annual.isAnnual());
        assertEquals("gb_mobile_number_week", annual.withPeriod(1).productId);
        assertEquals("phone_number_month", PhoneNumberProduct.phoneNumberAnnual.withPeriod(2).productId);
    }
}
