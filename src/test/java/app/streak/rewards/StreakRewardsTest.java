package app.streak.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.network.ApiService;
import com.pelrenor.app.tabs.feature_chat_streak.SolneToActivity;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;
import okhttp3.ResponseBody;

/** The chat-streak rewards: the status as the server answers it, and the rewards screen with its claim. */
@RunWith(RobolectricTestRunner.class)
public class StreakRewardsTest {
    private static ApiService api;

    @BeforeClass
    public static void startServer() throws Exception {
        AccountFixture.start();
        api = AccountFixture.api();
    }

    @AfterClass
    public static void stopServer() {
        AccountFixture.stop();
    }

    @Test
    public void twoDaysOfTextsShowTheProgressAndAClaimReachesTheBackend() throws Exception {
        String number = AccountFixture.createAccount("streak.texts@example.com", "secret1", "free_ads");
        // Texts sent yesterday and today stand for two days of chatting.
        AccountFixture.changeState(state -> {
            for (int day = 0; day < 2; day++) {
                JsonObject text = new JsonObject();
                text.addProperty("id", 9000 + day);
                text.addProperty("from", number);
                text.addProperty("to", "+12125550199");
                text.addProperty("time", Instant.now().minus(day, ChronoUnit.DAYS).toString());
                state.getAsJsonArray("messages").add(text);
            }
        });
        AccountFixture.signIn("streak.texts@example.com", "secret1");
        SolneToActivity page = Robolectric.buildActivity(SolneToActivity.class).setup().get();
        View claim = page.findViewById(R.id.btn_claim);
        AccountFixture.waitFor(() -> claim.getVisibility() == View.VISIBLE);
        // Two days of three toward the next reward; the first day's 5 points are ready.
        assertEquals(page.getString(R.string.chat_streak_reward_progress, 2, 3), ((TextView) page.findViewById(R.id.progress_label)).getText().toString());

        claim.performClick();
        String claimed = page.getString(R.string.chat_streak_claim_success_body, "5");
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(claimed));
        assertTrue(AccountFixture.dialogShows(claimed));
        JsonObject account = AccountFixture.accountOf("streak.texts@example.com");
        assertEquals("[1]", account.get("claimedStreakDays").toString());
        assertEquals(5, account.get("points").getAsInt());
    }

    private static JSONObject body(Response<ResponseBody> response) throws Exception {
        assertTrue(response.isSuccessful());
        return new JSONObject(response.body().string());
    }

    @Test
    public void newUserSeesEveryMilestoneLockedAndClaimingOneChangesOnlyThatDay() throws Exception {
        String email = "streak@example.com";
        JSONObject created = body(api.createUser("key", "android", "dev-s", email, "individual", "", "pw", "no", null).execute());
        String token = created.getString("user_token");
        body(api.tryAccountPlan("key", "android", "dev-s", token, email, "me").execute());

        JSONObject status = body(api.getSolneToRewardsStatus(null, "r1", "key", "android", "dev-s", token, email, null).execute());
        StreakRewards rewards = StreakRewards.fromJson("none", status);

        assertEquals(status.getJSONArray("reward_list").length(), rewards.rewards.size());
        RewardMilestone first = (RewardMilestone) rewards.rewards.get(0);
        // A new user has no streak: nothing claimable yet, and the first milestone is next.
        assertEquals(RewardClaimState.LOCKED, first.claimState);
        assertEquals(first.absoluteDay, rewards.nextRewardAtDay);
        for (int i = 1; i < rewards.rewards.size(); i++) {
            assertTrue(((RewardMilestone) rewards.rewards.get(i - 1)).absoluteDay
                    <= ((RewardMilestone) rewards.rewards.get(i)).absoluteDay);
        }

        StreakRewards claimed = rewards.withClaimState(first.absoluteDay, RewardClaimState.CLAIMED);
        assertEquals(RewardClaimState.CLAIMED, ((RewardMilestone) claimed.rewards.get(0)).claimState);
        assertEquals(rewards.rewards.subList(1, rewards.rewards.size()), claimed.rewards.subList(1, claimed.rewards.size()));
        assertNotEquals(rewards, claimed);
    }

    @Test
    public void onlyLowercaseYesCountsAndAMissingKeyFails() throws Exception {
        JSONObject json = new JSONObject("{\"longest_streak_days\":2,\"cycle_index\":0,\"next_reward_days_left\":1,"
                + "\"next_reward_at_day\":3,\"reward_list\":[{\"milestone_day\":3,\"absolute_day\":3,\"points\":5,"
                + "\"is_claimed\":\"Yes\",\"can_claim\":\"yes\"},{\"milestone_day\":1,\"absolute_day\":1,\"points\":2,"
                + "\"is_claimed\":\"yes\",\"can_claim\":\"no\"}]}");
        StreakRewards rewards = StreakRewards.fromJson("keep", json);
        assertEquals("keep", rewards.restoreRule);
        assertEquals(RewardClaimState.CLAIMED, ((RewardMilestone) rewards.rewards.get(0)).claimState);
        assertEquals(RewardClaimState.CLAIMABLE, ((RewardMilestone) rewards.rewards.get(1)).claimState);

        json.getJSONArray("reward_list").getJSONObject(0).remove("can_claim");
        try {
            StreakRewards.fromJson("keep", json);
            throw new AssertionError("a missing can_claim must fail");
        } catch (JSONException expected) {
        }
    }
}
