package com.pelrenor.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.feature_selection.ScrollSingleSelection;
import com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity;
import com.pelrenor.app.feature_sign_in.UnifiedAuthEntryActivity;
import com.pelrenor.app.feature_welcome.vanity_number.VanityNumberSearch;
import com.pelrenor.app.feature_welcome.vanity_number.WelcomeGetVanityNumber;
import com.pelrenor.app.models.MobileNumber;

import java.util.ArrayList;

import app.callbacks.Navigator;
import app.prefix.CityOption;
import app.prefix.SearchState;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** Get a phone number (country, user type, area code, the server's numbers, the chosen one) and choose a plan. */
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

    /** Signs up a new user on the e-mail entry and the code-and-password screens; returns the use-case step it opens. */
    private static MultiSelectActivity signUp(String email) throws Exception {
        com.pelrenor.app.network.ServerSideApi.rebuildApiService(null);
        UnifiedAuthEntryActivity entry = Robolectric.buildActivity(UnifiedAuthEntryActivity.class).setup().get();
        ((EditText) entry.findViewById(R.id.unified_auth_identifier)).setText(email);
        entry.findViewById(R.id.unified_auth_continue).performClick();
        Activity password = Robolectric.buildActivity(UnifiedAccountPasswordActivity.class,
                started(entry, UnifiedAccountPasswordActivity.class)).setup().get();
        ((EditText) password.findViewById(R.id.unified_password_code)).setText(BackendServer.codeSentTo(email));
        ((EditText) password.findViewById(R.id.unified_password_password)).setText("secret12");
        ((EditText) password.findViewById(R.id.unified_password_confirm)).setText("secret12");
        password.findViewById(R.id.unified_password_submit).performClick();
        return Robolectric.buildActivity(MultiSelectActivity.class, started(password, MultiSelectActivity.class)).setup().get();
    }

    @Test
    public void anAreaCodeGivesServerNumbersAndTheChosenOneGoesToThePlansUnpaid() throws Exception {
        SelectAreaCode page = enterAreaCode("415");
        Intent choose = started(page, ChooseMobileNumber.class);
        ArrayList<MobileNumber> offered = choose.getParcelableArrayListExtra("availableNumbers");
        assertFalse(offered.isEmpty());
        assertTrue(offered.get(0).number.startsWith("+1415"));
        firstNumberToPlansUnpaid(choose);
    }

    /** On the number chooser the first number is taken; the plan page's buy asks the store, which answers unpaid. */
    static void firstNumberToPlansUnpaid(Intent choose) throws Exception {
        ArrayList<MobileNumber> offered = choose.getParcelableArrayListExtra("availableNumbers");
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
    public void aNumberSearchThatFindsNothingShowsNoNumbersFoundNotAFailure() throws Exception {
        SelectAreaCode page = enterAreaCode("415");
        ChooseMobileNumber chooser = Robolectric.buildActivity(ChooseMobileNumber.class,
                started(page, ChooseMobileNumber.class)).setup().get();
        ((EditText) chooser.findViewById(R.id.search_box)).setText("QUIETRIVERVALLEY");
        chooser.findViewById(R.id.choose_number_search_button).performClick();
        AccountFixture.waitFor(() -> chooser.state != 2);
        assertEquals(chooser.getString(R.string.vanity_number_no_numbers_title),
                ((android.widget.TextView) chooser.findViewById(R.id.choose_number_fallback_title)).getText().toString());
    }

    @Test
    public void aNewCallsUserGoesFromCountryThroughUserTypeAndAreaCodeToAPlanInTheUsAndCanada() throws Exception {
        MultiSelectActivity uses = signUp("new.caller@example.com");
        ((CheckBox) ((ViewGroup) uses.findViewById(R.id.multi_select_items)).getChildAt(1)).setChecked(true);
        uses.findViewById(R.id.multi_select_continue).performClick();
        SingleSelectionNew countries = Robolectric.buildActivity(SingleSelectionNew.class,
                started(uses, SingleSelectionNew.class)).setup().get();
        RecyclerView list = countries.findViewById(R.id.single_selection_options_list);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        String[][] routes = {{"US", "415"}, {"CA", "416"}};
        for (String[] route : routes) {
            list.findViewHolderForAdapterPosition(Navigator.supportedCountries.indexOf(route[0])).itemView.performClick();
            SelectCountry country = Robolectric.buildActivity(SelectCountry.class, started(countries, SelectCountry.class)).setup().get();
            assertEquals(route[0], country.country.countryCode);
            country.findViewById(R.id.click_continue).performClick();
            if (route == routes[0]) {
                // The new user has no user type yet: it is picked once, before the first area code.
                Intent userTypes = started(country, ScrollSingleSelection.class);
                ScrollSingleSelection types = Robolectric.buildActivity(ScrollSingleSelection.class, userTypes).setup().get();
                ListView typeList = types.findViewById(R.id.lv_single_selection);
                shadowOf(typeList).populateItems();
                typeList.performItemClick(typeList.getChildAt(0), 0, 0);
                shadowOf(country).receiveResult(userTypes, Activity.RESULT_OK, shadowOf(types).getResultIntent());
            }
            SelectAreaCode area = Robolectric.buildActivity(SelectAreaCode.class, started(country, SelectAreaCode.class)).setup().get();
            ((EditText) area.findViewById(R.id.area_code_edit)).setText(route[1]);
            area.findViewById(R.id.click_next_step).performClick();
            Intent choose = started(area, ChooseMobileNumber.class);
            assertTrue(((MobileNumber) choose.getParcelableArrayListExtra("availableNumbers").get(0)).number.startsWith("+1" + route[1]));
            firstNumberToPlansUnpaid(choose);
        }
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
