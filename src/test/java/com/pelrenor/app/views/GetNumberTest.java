package com.pelrenor.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.feature_welcome.vanity_number.VanityNumberSearch;
import com.pelrenor.app.feature_welcome.vanity_number.WelcomeGetVanityNumber;
import com.pelrenor.app.models.MobileNumber;

import java.util.ArrayList;

import app.prefix.CityOption;
import app.prefix.SearchState;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 3: get a phone number (area code, the server's numbers, the chosen one) and choose a plan. */
@RunWith(RobolectricTestRunner.class)
public class GetNumberTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
        AccountFixture.createAccount("get.number@example.com", "secret1", "free_ads");
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    /** The next screen of cls that page started; screens started before it (the inbox after sign-in) are skipped. */
    static Intent started(Activity page, Class<?> cls) throws Exception {
        Intent[] found = new Intent[1];
        AccountFixture.waitFor(() -> {
            for (Intent i = shadowOf(page).getNextStartedActivity(); i != null && found[0] == null;
                    i = shadowOf(page).getNextStartedActivity()) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static SelectAreaCode enterAreaCode(String code) throws Exception {
        AccountFixture.signIn("get.number@example.com", "secret1");
        SelectAreaCode page = Robolectric.buildActivity(SelectAreaCode.class).setup().get();
        ((EditText) page.findViewById(R.id.area_code_edit)).setText(code);
        page.findViewById(R.id.click_next_step).performClick();
        return page;
    }

    @Test
    public void anAreaCodeGivesServerNumbersAndTheChosenOneGoesToThePlansUnpaid() throws Exception {
        SelectAreaCode page = enterAreaCode("415");
        Intent choose = started(page, ChooseMobileNumber.class);
        ArrayList<MobileNumber> offered = choose.getParcelableArrayListExtra("availableNumbers");
        assertFalse(offered.isEmpty());
        assertTrue(offered.get(0).number.startsWith("+1415"));

        ChooseMobileNumber chooser = Robolectric.buildActivity(ChooseMobileNumber.class, choose).setup().get();
        ListView list = chooser.findViewById(R.id.mobile_numbers_list);
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.list_view_row_mobile_numbers).performClick();
        Dialog askTexts = ShadowDialog.getLatestDialog();
        if (askTexts != null && askTexts.isShowing()) {
            askTexts.findViewById(R.id.btn_two_choice_positive).performClick();
        }
        Intent plans = started(chooser, GetPlanNew.class);
        assertEquals(offered.get(0).number, plans.getStringExtra("numberStr"));

        GetPlanNew planPage = Robolectric.buildActivity(GetPlanNew.class, plans).setup().get();
        android.widget.Button go = planPage.findViewById(R.id.btnContinue);
        AccountFixture.waitFor(go::isEnabled);
        go.performClick();
        String unpaid = planPage.getString(R.string.google_play_store_required_title);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(unpaid));
        assertTrue(AccountFixture.dialogShows(unpaid));
    }

    @Test
    public void aVanityPatternSearchShowsTheServersMatchingNumbers() throws Exception {
        com.pelrenor.app.network.ServerSideApi.rebuildApiService(null);
        WelcomeGetVanityNumber welcome = Robolectric.buildActivity(WelcomeGetVanityNumber.class).setup().get();
        welcome.startSearch();
        VanityNumberSearch search = Robolectric.buildActivity(VanityNumberSearch.class,
                shadowOf(welcome).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.vanity_search_keyword_input)).setText("CALL-555");
        search.findViewById(R.id.vanity_search_button).performClick();
        AccountFixture.waitFor(() -> search.viewModel.results.getValue().state == SearchState.RESULTS
                && "CALL-555".equals(search.viewModel.results.getValue().message));
        java.util.List<?> shown = search.resultsAdapter.items;
        assertFalse(shown.isEmpty());
        for (Object option : shown) {
            assertTrue(((CityOption) option).label.substring(2).contains("555"));
        }
        assertEquals(search.getString(R.string.vanity_number_search_results_count, shown.size()),
                ((android.widget.TextView) search.findViewById(R.id.vanity_result_count)).getText().toString());
    }

    @Test
    public void anAreaCodeOfOtherThanThreeDigitsIsRefusedOnTheField() throws Exception {
        SelectAreaCode page = enterAreaCode("41");
        EditText field = page.findViewById(R.id.area_code_edit);
        assertEquals(page.getString(R.string.enter_area_code_invalid), String.valueOf(field.getError()));
        assertNull(started(page, ChooseMobileNumber.class));
    }
}
