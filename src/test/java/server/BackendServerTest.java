package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelrenor.app.network.ApiService;

import java.io.IOException;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/** The stand-in backend, driven through the app's own Retrofit interface. */
@RunWith(RobolectricTestRunner.class)
public class BackendServerTest {

    private static ApiService api;

    @BeforeClass
    public static void startServer() throws IOException {
        BackendServer.start(0);
        api = new Retrofit.Builder().baseUrl(BackendServer.baseUrl()).build().create(ApiService.class);
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    private static JSONObject call(Call<ResponseBody> call) throws Exception {
        Response<ResponseBody> response = call.execute();
        assertTrue(response.isSuccessful());
        return new JSONObject(response.body().string());
    }

    private static RequestBody part(String value) {
        return RequestBody.create(value, MediaType.parse("text/plain"));
    }

    /** Signs up, takes the free plan and returns {token, number}. */
    private static String[] signUpWithFreeNumber(String email) throws Exception {
        JSONObject created = call(api.createUser("key", "android", "dev-" + email, email, "individual", "", "pw", "no", null));
        assertEquals("success", created.getString("result"));
        String token = created.getString("user_token");
        JSONObject plan = call(api.tryAccountPlan("key", "android", "dev-" + email, token, email, "me"));
        String number = plan.getJSONObject("account").getJSONArray("accounts").getJSONObject(0).getString("account_phone_number");
        assertFalse(number.isEmpty());
        return new String[]{token, number};
    }

    @Test
    public void textFromOneUserShowsInTheOthersInboxAndBalanceReads() throws Exception {
        String[] alice = signUpWithFreeNumber("alice@example.com");
        String[] bob = signUpWithFreeNumber("bob@example.com");

        JSONObject sent = call(api.sendTwilioText(part("key"), part("android"), part("dev"), part(alice[0]), part("n1"),
                part("alice@example.com"), part(alice[1]), part(""), part(bob[1]), part("hello bob"), part("no"),
                part("no"), part(""), part(""), part("no"), Collections.emptyList()));
        assertEquals("success", sent.getString("result"));

        JSONObject inbox = call(api.getInboxSnapshot(null, null, "key", "android", "dev", bob[0], "bob@example.com", null, null, 20, null));
        JSONArray threads = inbox.getJSONArray("threads");
        assertEquals(1, threads.length());
        assertEquals(alice[1], threads.getJSONObject(0).getString("other_number"));
        JSONObject item = threads.getJSONObject(0).getJSONObject("last_item");
        assertEquals("hello bob", item.getString("msg"));
        assertEquals("in", item.getString("type"));
        assertEquals(sent.getInt("msg_id"), item.getInt("id"));

        JSONObject balance = call(api.getAccountBalance(null, null, "key", "android", "dev", bob[0], "bob@example.com", null, "yes"));
        assertEquals("points", balance.getString("currency_unit"));
        assertEquals(0, balance.getInt("account_balance"));
    }

    @Test
    public void emptyOrWrongFieldsGetTheErrorShape() throws Exception {
        JSONObject missing = call(api.signinUser("key", "android", "dev", "carol@example.com", "", null, null));
        assertEquals("failed", missing.getString("result"));
        assertEquals("invalid_params", missing.getString("reason"));

        call(api.createUser("key", "android", "dev", "carol@example.com", "individual", "", "right", "no", null));
        JSONObject wrong = call(api.signinUser("key", "android", "dev", "carol@example.com", "wrong", null, null));
        assertEquals("failed", wrong.getString("result"));
        assertEquals("wrong_password", wrong.getString("reason"));
    }
}
