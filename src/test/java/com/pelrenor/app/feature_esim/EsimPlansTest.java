package com.pelrenor.app.feature_esim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.tellelix.DataPlanCheckoutViewModel;

import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.feature_esim.ui.data_tab.DataTab;
import com.pelrenor.app.feature_esim.ui.esim_activation.EsimActivationActivity;
import com.pelrenor.app.feature_esim.ui.esim_checkout.TelleLixActivity;
import com.pelrenor.app.feature_esim.ui.esim_detail.EsimDetailActivity;
import com.pelrenor.app.feature_esim.ui.esim_faq.EsimFaqActivity;
import com.pelrenor.app.feature_esim.ui.esim_management.EsimManagementActivity;
import com.pelrenor.app.feature_esim.ui.esim_purchase.EsimPurchaseActivity;
import com.pelrenor.app.tabs.MainTabNew;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * eSIM data plans: the Data tab lists the packages of the backend stand-in and a package opens its
 * plans screen; my eSIMs lists none while nothing was bought.
 */
@RunWith(RobolectricTestRunner.class)
public class EsimPlansTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Signs in and opens the Data tab of the main screen (Navigator.openDataTab's intent). */
    private static DataTab openDataTab(String email) throws Exception {
        AccountFixture.createAccount(email, "secret1", "free_ads");
        AccountFixture.signIn(email, "secret1");
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainTabNew.class).putExtra("selectedTab", "Data");
        MainTabNew main = Robolectric.buildActivity(MainTabNew.class, tab).setup().get();
        DataTab[] data = new DataTab[1];
        AccountFixture.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof DataTab && f.getView() != null) {
                    data[0] = (DataTab) f;
                }
            }
            return data[0] != null;
        });
        assertNotNull("the Data tab is shown", data[0]);
        // The first visit (of this install) shows the eSIM introduction over the tab: the user skips it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View skip = data[0].getView().findViewById(R.id.data_introduction_skip);
        if (skip != null) {
            skip.performClick();
        }
        AccountFixture.waitFor(() -> ((RecyclerView) data[0].getView().findViewById(R.id.data_plans)).getChildCount() > 0);
        return data[0];
    }

    @Test
    public void theDataTabListsTheServersPackagesAndOpensOne() throws Exception {
        DataTab data = openDataTab("esim.user@example.com");
        RecyclerView packages = data.getView().findViewById(R.id.data_plans);
        StringBuilder firstRow = new StringBuilder();
        texts(packages.getChildAt(0), firstRow);
        assertTrue(firstRow.toString(), firstRow.toString().contains("United States 1 GB"));

        EsimPurchaseActivity purchase = openFirstPackage(data);
        assertEquals("esim_us_1gb", purchase.getIntent().getStringExtra(data.getString(R.string.esim_package_id)));
        assertNotNull(purchase.planList);
    }

    /** Opens the plans screen of the Data tab's first package (the US 1 GB package). */
    private static EsimPurchaseActivity openFirstPackage(DataTab data) {
        ((RecyclerView) data.getView().findViewById(R.id.data_plans)).getChildAt(0).performClick();
        Intent plans = shadowOf(data.getActivity()).getNextStartedActivity();
        while (plans != null && !EsimPurchaseActivity.class.getName().equals(plans.getComponent().getClassName())) {
            plans = shadowOf(data.getActivity()).getNextStartedActivity();
        }
        return Robolectric.buildActivity(EsimPurchaseActivity.class, plans).setup().get();
    }

    /** Signs in and opens the checkout of the first package's first plan. */
    private static TelleLixActivity openCheckout(String email) throws Exception {
        EsimPurchaseActivity purchase = openFirstPackage(openDataTab(email));
        AccountFixture.waitFor(() -> purchase.planList.getChildCount() > 0);
        // The first tap selects the plan, the second opens its checkout.
        purchase.planList.getChildAt(0).performClick();
        purchase.planList.getChildAt(0).performClick();
        Intent checkout = shadowOf(purchase).getNextStartedActivity();
        assertNotNull("the plan opens its checkout", checkout);
        assertEquals(TelleLixActivity.class.getName(), checkout.getComponent().getClassName());
        return Robolectric.buildActivity(TelleLixActivity.class, checkout).setup().get();
    }

    @Test
    public void aChosenPlanOpensItsCheckoutWithItsPrice() throws Exception {
        TelleLixActivity screen = openCheckout("esim.checkout@example.com");
        AccountFixture.waitFor(() -> screen.viewModel.state.getValue() != null && screen.priceSymbol.getText().length() > 0);
        // The US 1 GB package: 1 GB for 7 days at 3.00 USD.
        String plan = screen.flagName.getText().toString();
        assertTrue(plan, plan.startsWith("United States") && plan.endsWith(" 1 GB"));
        assertTrue(screen.usageDesc.getText().toString().startsWith("7 "));
        assertEquals("3.00", screen.priceSymbol.getText().toString());
        assertEquals("USD", screen.pointUnit.getText().toString());
        // The purchase tap finds the chosen option in the package kept as the view model's state.
        assertEquals(screen.getIntent().getStringExtra(screen.getString(R.string.esim_product_id)),
                DataPlanCheckoutViewModel.findMatchingItem((esim.CachedOptionGroup) screen.viewModel.state.getValue(),
                        screen.productId).productId);
    }

    @Test
    public void theBuyTapAsksTheStoreForThePlanAndAnUnpaidAnswerGrantsNothing() throws Exception {
        TelleLixActivity screen = openCheckout("esim.buyer@example.com");
        AccountFixture.waitFor(() -> screen.topCardLayout.getVisibility() == View.VISIBLE);

        screen.topCardLayout.performClick();
        String notice = screen.getString(R.string.something_went_wrong);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(notice));
        // The store was asked for the chosen plan and answered unpaid: the loading dialog is gone,
        // the notice shows, the checkout stays and no eSIM order exists.
        assertTrue(BackendServer.unpaidAsks().contains("purchase:" + screen.productId));
        assertFalse(screen.progressDialog.isShowing());
        assertTrue(AccountFixture.dialogShows(notice));
        assertFalse(screen.isFinishing());
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> account
                : AccountFixture.state().getAsJsonObject("accounts").entrySet()) {
            assertEquals(0, account.getValue().getAsJsonObject().getAsJsonArray("esimOrders").size());
        }
    }

    @Test
    public void thePlansPagesBuyBarAsksTheStoreForThePlanAndAnUnpaidAnswerShowsTheNotice() throws Exception {
        EsimPurchaseActivity purchase = openFirstPackage(openDataTab("esim.bar@example.com"));
        AccountFixture.waitFor(() -> purchase.loadingContainer.isShown() && purchase.priceText.length() > 0);
        // The bar names its action beside the chosen plan's price.
        String buy = purchase.getString(R.string.buy_now);
        assertTrue(AccountFixture.shows(purchase.loadingContainer, buy));
        assertEquals("3.00", purchase.priceText.getText().toString());

        purchase.loadingContainer.performClick();
        String notice = purchase.getString(R.string.something_went_wrong);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(notice));
        // The store was asked for the chosen plan and answered unpaid: the page stays with the notice.
        assertTrue(BackendServer.unpaidAsks().contains("purchase:esim_us_1gb"));
        assertTrue(AccountFixture.dialogShows(notice));
        assertFalse(purchase.progressDialog.isShowing());
        assertFalse(purchase.isFinishing());
    }

    @Test
    public void searchingFindsJapanAndSaysSoForAtlantis() throws Exception {
        DataTab data = openDataTab("esim.search@example.com");
        android.widget.EditText search = data.getView().findViewById(R.id.search_box);
        RecyclerView packages = data.getView().findViewById(R.id.data_plans);
        search.setText("Japan");
        AccountFixture.waitFor(() -> {
            StringBuilder rows = new StringBuilder();
            texts(packages, rows);
            return rows.toString().contains("Japan 1 GB");
        });
        StringBuilder rows = new StringBuilder();
        texts(packages, rows);
        // Japan's three packages, each with its data, validity and price.
        assertEquals(3, packages.getAdapter().getItemCount());
        assertTrue(rows.toString(), rows.toString().startsWith("Japan 1 GB|1 GB 7 days|") && rows.toString().contains("|3|")
                && !rows.toString().contains("null"));

        search.setText("Atlantis");
        View none = data.getView().findViewById(R.id.data_tab_no_results_container);
        AccountFixture.waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, packages.getVisibility());
        assertTrue(AccountFixture.shows(none, data.getString(R.string.esim_data_tab_no_results_found_title)));
    }

    @Test
    public void ordersHeldByTheBackendListInMyEsimsAndOpenTheirDetailAndActivation() throws Exception {
        DataTab data = openDataTab("esim.orders@example.com");
        // Two orders bought earlier: one in use, one still to install.
        AccountFixture.changeState(state -> {
            com.google.gson.JsonArray orders = AccountFixture.accountOfIn(state, "esim.orders@example.com").getAsJsonArray("esimOrders");
            orders.add(order("ord-fr-2", "FR", "France", "pending"));
            orders.add(order("ord-jp-1", "JP", "Japan", "active"));
        });
        // The list comes from the backend as the screen opens.
        EsimManagementActivity mine = openMyEsims(data);
        AccountFixture.waitFor(() -> mine.esimAdapter.getItemCount() == 2);
        assertEquals("France", mine.esimAdapter.items.get(0).name);
        assertEquals("Japan", mine.esimAdapter.items.get(1).name);

        mine.installedList.getChildAt(0).performClick();
        Intent open = shadowOf(mine).getNextStartedActivity();
        EsimDetailActivity detail = Robolectric.buildActivity(EsimDetailActivity.class, open).setup().get();
        assertTrue(AccountFixture.shows(detail.getWindow().getDecorView(), detail.getString(R.string.eism_detail_order, "ord-fr-2")));
        // The pending order's help link opens its activation with the code to install.
        TextView help = detail.findViewById(R.id.data_sub_detail_bottom_help);
        ((android.text.Spanned) help.getText()).getSpans(0, help.length(), android.text.style.ClickableSpan.class)[0].onClick(help);
        EsimActivationActivity activation = Robolectric.buildActivity(EsimActivationActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        AccountFixture.waitFor(() -> AccountFixture.shows(activation.getWindow().getDecorView(), "LPA:1$smdp.example.com$ord-fr-2"));
        assertTrue(AccountFixture.shows(activation.getWindow().getDecorView(), "LPA:1$smdp.example.com$ord-fr-2"));
    }

    @Test
    public void anActiveOrdersDetailShowsItsPlanBelowTheUsage() throws Exception {
        DataTab data = openDataTab("esim.detail@example.com");
        AccountFixture.changeState(state -> AccountFixture.accountOfIn(state, "esim.detail@example.com")
                .getAsJsonArray("esimOrders").add(order("ord-jp-7", "JP", "Japan", "active")));
        EsimManagementActivity mine = openMyEsims(data);
        AccountFixture.waitFor(() -> mine.installedList.getChildCount() == 1);
        mine.installedList.getChildAt(0).performClick();
        EsimDetailActivity detail = Robolectric.buildActivity(EsimDetailActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        String inUse = detail.getString(R.string.esim_data_detail_second_active_desc);
        AccountFixture.waitFor(() -> inUse.equals(detail.secondDescView.getText().toString()));
        // The plan's lines (in use, its data and validity) show; only the refund panel stays hidden.
        assertEquals(inUse, detail.secondDescView.getText().toString());
        assertTrue(detail.secondDescView.isShown());
        assertEquals(View.GONE, detail.findViewById(R.id.data_sub_detail_bottom_refunded).getVisibility());
    }

    @Test
    public void installOnAPendingEsimKeepsMyEsimsAndMarksTheRowFailedWhereTheDeviceHasNoEsim() throws Exception {
        DataTab data = openDataTab("esim.install@example.com");
        AccountFixture.changeState(state -> AccountFixture.accountOfIn(state, "esim.install@example.com")
                .getAsJsonArray("esimOrders").add(order("ord-fr-4", "FR", "France", "pending")));
        EsimManagementActivity mine = openMyEsims(data);
        AccountFixture.waitFor(() -> mine.installedList.getChildCount() == 1);
        mine.installedList.getChildAt(0).findViewById(R.id.data_sub_bottom_pending_btn).performClick();
        // No eSIM on this device: the install result comes back failed and the screen stays.
        AccountFixture.waitFor(() -> AccountFixture.shows(mine.installedList, mine.getString(R.string.esim_data_sub_install_retry)));
        assertEquals(products.ProductStatus.INSTALL_FAILED, mine.esimAdapter.items.get(0).author);
        assertFalse(mine.isFinishing());
    }

    @Test
    public void aPendingOrderWithItsPlansTotalStaysToInstall() throws Exception {
        DataTab data = openDataTab("esim.total@example.com");
        AccountFixture.changeState(state -> AccountFixture.accountOfIn(state, "esim.total@example.com")
                .getAsJsonArray("esimOrders").add(order("ord-fr-5", "FR", "France", "pending")));
        EsimManagementActivity mine = openMyEsims(data);
        AccountFixture.waitFor(() -> mine.esimAdapter.getItemCount() == 1);
        assertEquals(products.ProductStatus.PENDING, mine.esimAdapter.items.get(0).author);
    }

    @Test
    public void anOrderHeldByTheBackendOpensOnItsActivationWithTheInstallButtons() throws Exception {
        DataTab data = openDataTab("esim.stored@example.com");
        AccountFixture.changeState(state -> AccountFixture.accountOfIn(state, "esim.stored@example.com")
                .getAsJsonArray("esimOrders").add(order("ord-de-3", "DE", "Germany", "pending")));
        // As the checkout does for an order the backend already holds.
        app.callbacks.Navigator.openEsimOrder(data.getActivity(), "esim_de_1gb", "ord-de-3");
        Intent open = shadowOf(data.getActivity()).getNextStartedActivity();
        while (!EsimActivationActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(data.getActivity()).getNextStartedActivity();
        }
        EsimActivationActivity activation = Robolectric.buildActivity(EsimActivationActivity.class, open).setup().get();
        AccountFixture.waitFor(() -> activation.findViewById(R.id.data_plan_activation_safe_install_btn) != null);
        assertNotNull(activation.findViewById(R.id.data_plan_activation_manual));
        // The order's plan (Germany 1 GB, 7 days) gives the package details their days.
        AccountFixture.waitFor(() -> AccountFixture.shows(activation.getWindow().getDecorView(), "7 days"));
        assertTrue(AccountFixture.shows(activation.getWindow().getDecorView(), "7 days"));
    }

    @Test
    public void tryAgainOnTheFailurePageOpensAnOrderTheBackendNowHolds() throws Exception {
        DataTab data = openDataTab("esim.retry@example.com");
        // The order is not on the backend yet: the page stays on its failure layout.
        app.callbacks.Navigator.openEsimOrder(data.getActivity(), "esim_de_1gb", "ord-de-6");
        Intent open = shadowOf(data.getActivity()).getNextStartedActivity();
        while (!EsimActivationActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(data.getActivity()).getNextStartedActivity();
        }
        EsimActivationActivity activation = Robolectric.buildActivity(EsimActivationActivity.class, open).setup().get();
        AccountFixture.waitFor(() -> activation.viewModel.errors.getValue() != null);
        assertNotNull(activation.findViewById(R.id.data_plan_activation_try_again));
        AccountFixture.changeState(state -> AccountFixture.accountOfIn(state, "esim.retry@example.com")
                .getAsJsonArray("esimOrders").add(order("ord-de-6", "DE", "Germany", "pending")));
        activation.findViewById(R.id.data_plan_activation_try_again).performClick();
        AccountFixture.waitFor(() -> activation.findViewById(R.id.data_plan_activation_safe_install_btn) != null);
        assertNotNull(activation.findViewById(R.id.data_plan_activation_safe_install_btn));
    }

    private static com.google.gson.JsonObject order(String id, String country, String name, String status) {
        com.google.gson.JsonObject order = new com.google.gson.JsonObject();
        order.addProperty("order_id", id);
        order.addProperty("product_id", "esim_" + country.toLowerCase() + "_1gb");
        order.addProperty("region_id", country);
        order.addProperty("display_name", name);
        order.addProperty("status", status);
        order.addProperty("activation_code", "LPA:1$smdp.example.com$" + id);
        if ("active".equals(status)) {
            order.addProperty("activated_at", "2024-01-01T00:00:00");
            order.addProperty("data_total_mb", "1024");
        }
        return order;
    }

    /** My eSIMs, opened from the Data tab's card. */
    private static EsimManagementActivity openMyEsims(DataTab data) {
        data.getView().findViewById(R.id.data_plan_top_card).performClick();
        Intent open = shadowOf(data.getActivity()).getNextStartedActivity();
        while (open != null && !EsimManagementActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(data.getActivity()).getNextStartedActivity();
        }
        assertNotNull("my eSIMs is opened", open);
        return Robolectric.buildActivity(EsimManagementActivity.class, open).setup().get();
    }

    @Test
    public void myEsimsListsNoneWhileNothingWasPaid() throws Exception {
        EsimManagementActivity mine = openMyEsims(openDataTab("no.esim@example.com"));
        AccountFixture.waitFor(() -> mine.findViewById(R.id.data_sub_empty_state).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.data_sub_empty_state).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.data_sub_rv).getVisibility());
        // The toolbar's FAQ opens the eSIM questions.
        mine.findViewById(R.id.toolbar_right).performClick();
        assertEquals(EsimFaqActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        // "Browse plans" goes back to the Data tab.
        mine.findViewById(R.id.data_sub_browse_plans_btn).performClick();
        assertTrue(mine.isFinishing());
    }
}
