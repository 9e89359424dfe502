package app.streak.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.pelrenor.app.network.ApiService;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;
import retrofit2.Retrofit;
import okhttp3.ResponseBody;
import server.BackendServer;

/** The chat-streak reward status as the server answers it. */
@RunWith(RobolectricTestRunner.class)
public class StreakRewardsTest {
    private static ApiService api;

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start(0);
        api = new Retrofit.Builder().baseUrl(BackendServer.baseUrl()).build().create(ApiService.class);
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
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
