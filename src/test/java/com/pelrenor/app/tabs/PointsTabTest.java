package com.pelrenor.app.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.feature_check_in.ui.CheckIn;
import com.pelrenor.app.models.UserInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Earning free points from the Points tab of the main screen (free plan): the balance comes from the
 * backend stand-in, "watch" runs the ad waterfall, which the ads stand-ins never fill, so it ends in
 * the not-ready fallback dialog; the check-in card opens the daily check-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsTabTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    private static PointsTab openPointsTab(String email) throws Exception {
        AccountFixture.createAccount(email, "secret1", "free_ads");
        AccountFixture.signIn(email, "secret1");
        return showPointsTab();
    }

    /** The main screen opened on its Points tab. */
    private static PointsTab showPointsTab() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabNew.class).putExtra("selectedTab", "Points");
        MainTabNew main = Robolectric.buildActivity(MainTabNew.class, intent).setup().get();
        List<PointsTab> tab = new ArrayList<>();
        AccountFixture.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof PointsTab && f.getView() != null) {
                    tab.add((PointsTab) f);
                    return true;
                }
            }
            return false;
        });
        assertTrue("the Points tab is shown", !tab.isEmpty());
        return tab.get(0);
    }

    @Test
    public void afterAnEmailSignInTheBackendsFlagsShowTheCheckInAndChatStreakCards() throws Exception {
        // The e-mail sign-in asks for the bootstrap, which brings the account's feature flags; they
        // give a free account the check-in.
        openPointsTab("points.flags@example.com");
        AccountFixture.waitFor(UserInfo::isCheckInEnabled);
        PointsTab tab = showPointsTab();
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.cv_check_in).getVisibility());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.cv_chat_streak).getVisibility());
    }

    @Test
    public void watchingAnAdWithNoFillEndsInTheNotReadyDialog() throws Exception {
        PointsTab tab = openPointsTab("points.user@example.com");
        assertEquals("0 points", ((TextView) tab.getView().findViewById(R.id.tv_points_value)).getText().toString());

        tab.getView().findViewById(R.id.btn_watch).performClick();
        // The waterfall gives up after its 12 s timeout at the latest.
        AccountFixture.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue("the not-ready dialog is shown", shown instanceof SweetAlertDialog);
        assertEquals(tab.getString(R.string.rewarded_ad_not_loaded_content), ((SweetAlertDialog) shown).getContentText());

        View checkInCard = tab.getView().findViewById(R.id.cv_check_in);
        checkInCard.performClick();
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        while (next != null && !CheckIn.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(tab.getActivity()).getNextStartedActivity();
        }
        assertNotNull("the check-in screen is opened", next);
        assertEquals("points_tab", next.getStringExtra("check_in_entry_source"));
    }
}
