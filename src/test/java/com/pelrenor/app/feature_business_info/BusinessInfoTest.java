package com.pelrenor.app.feature_business_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.models.ContactType;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.SelectCountry;

import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The business details a business user gives on the way to a number (SelectCountry opens the form). */
@RunWith(RobolectricTestRunner.class)
public class BusinessInfoTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
        AccountFixture.createAccount("business.user@example.com", "secret1", "free_ads");
    }

    @AfterClass
    public static void stopServer() {
        app.callbacks.AnalyticsLogger.enableBusinessInfo = false;
        AccountFixture.stop();
    }

    /** The started activity's next screen, its intent checked to be of screen and answered with data. */
    private static Intent answer(Activity activity, Class<?> screen, Intent data) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, data);
        return next;
    }

    @Test
    public void aBusinessUserGivesItsDetailsBeforeTheNumber() throws Exception {
        AccountFixture.signIn("business.user@example.com", "secret1");
        app.callbacks.AnalyticsLogger.enableBusinessInfo = true; // the remote switch of the step
        UserInfo.instance.setUserType(ContactType.NONE);
        SelectCountry country = Robolectric.buildActivity(SelectCountry.class).setup().get();
        int gb = 0;
        while (!"GB".equals(country.numberInfos.get(gb).countryCode)) gb++;
        com.weigan.loopview.LoopView wheel = country.findViewById(R.id.select_country_loop_view);
        wheel.setCurrentPosition(gb);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        while (shadowOf(country).getNextStartedActivity() != null) {
            // Screens opened while the country screen started are not the step's.
        }
        country.findViewById(R.id.toolbar_right).performClick();
        Intent types = shadowOf(country).peekNextStartedActivity();
        ArrayList<String> values = types.getStringArrayListExtra("values");
        answer(country, com.pelrenor.app.feature_selection.ScrollSingleSelection.class,
                new Intent().putExtra("index", values.indexOf(country.getString(R.string.business))));

        Intent form = shadowOf(country).getNextStartedActivity();
        BusinessInfo info = (BusinessInfo) Robolectric.buildActivity(BusinessInfo.class, form).setup().get();
        ((EditText) info.findViewById(R.id.business_info_company_name)).setText("Acme Plumbing");
        info.findViewById(R.id.business_info_use_case).performClick();
        assertTrue(shadowOf(info).peekNextStartedActivity().getStringArrayListExtra("items").contains("Legal"));
        answer(info, com.pelrenor.app.views.EasySingleSelection.class, new Intent().putExtra("value", "Legal"));
        assertEquals("Legal", ((TextView) info.findViewById(R.id.business_info_use_case)
                .findViewById(R.id.business_info_choice_value)).getText().toString());

        info.findViewById(R.id.business_info_submit).performClick();
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(info.getString(R.string.set_business_info_success)));
        assertTrue(AccountFixture.state().toString().contains("Acme Plumbing"));
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(info.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
    }
}
