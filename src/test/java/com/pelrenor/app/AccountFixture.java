package com.pelrenor.app;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ApiService;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import retrofit2.Retrofit;
import server.BackendServer;

/**
 * Test set-up: the backend stand-in with its state in a file (so tests can read what it stored), an
 * account made on it, and a sign-in through the app's own password screen.
 */
public final class AccountFixture {
    public static Path stateFile;
    private static int port;

    private AccountFixture() {
    }

    public static ApiService api() {
        return new Retrofit.Builder().baseUrl(BackendServer.baseUrl()).build().create(ApiService.class);
    }

    public static void start() throws Exception {
        stateFile = Files.createTempFile("backend-state", ".json");
        Files.delete(stateFile);
        // The same port for every test class: the app keeps its service (and base URL) in statics
        // that live on from one test class to the next.
        port = BackendServer.start(port, stateFile);
        System.setProperty("pelrenor.api.base", BackendServer.baseUrl());
    }

    public static void stop() {
        BackendServer.stop();
        System.clearProperty("pelrenor.api.base");
    }

    /** The backend's stored state, as saved after the last request. */
    public static JsonObject state() throws Exception {
        return JsonParser.parseString(Files.readString(stateFile, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The account of the user with this e-mail, as the backend stores it. */
    public static JsonObject accountOf(String email) throws Exception {
        return accountOfIn(state(), email);
    }

    /** The account of the user with this e-mail in the given stored state. */
    public static JsonObject accountOfIn(JsonObject state, String email) {
        for (com.google.gson.JsonElement user : state.getAsJsonObject("users").asMap().values()) {
            if (email.equals(user.getAsJsonObject().get("email").getAsString())) {
                return state.getAsJsonObject("accounts").getAsJsonObject(user.getAsJsonObject().get("accountId").getAsString());
            }
        }
        throw new AssertionError("no account for " + email);
    }

    /**
     * Makes a user with its free number (try_account_plan). A plan other than "free_ads" stands for a
     * line bought earlier: the stored account and line are given that plan and the server restarts.
     * Returns the account's number.
     */
    public static String createAccount(String email, String password, String plan) throws Exception {
        JSONObject made = new JSONObject(api().createUser("YOUR_API_KEY", "android", "device-1", email,
                "individual", "", password, "no", null).execute().body().string());
        JSONObject tried = new JSONObject(api().tryAccountPlan("YOUR_API_KEY", "android", "device-1",
                made.getString("user_token"), email, "").execute().body().string());
        String number = tried.getJSONArray("accounts").getJSONObject(0).getString("account_phone_number");
        if (!"free_ads".equals(plan)) {
            int port = java.net.URI.create(BackendServer.baseUrl()).getPort();
            // Under the server's lock (which its request handling takes): an app request still in flight is
            // answered before the stop or by the restarted server, and never saves the old state over this change.
            synchronized (BackendServer.class) {
                BackendServer.stop();
                String json = Files.readString(stateFile, StandardCharsets.UTF_8).replace("\"free_ads\"", "\"" + plan + "\"");
                Files.writeString(stateFile, json, StandardCharsets.UTF_8);
                BackendServer.start(port, stateFile);
            }
        }
        return number;
    }

    /**
     * Changes the backend's stored state (what an earlier purchase or setting left there) and restarts
     * the server with it.
     */
    public static void changeState(java.util.function.Consumer<JsonObject> change) throws Exception {
        int port = java.net.URI.create(BackendServer.baseUrl()).getPort();
        // Under the server's lock, as in createAccount.
        synchronized (BackendServer.class) {
            BackendServer.stop();
            JsonObject state = state();
            change.accept(state);
            Files.writeString(stateFile, state.toString(), StandardCharsets.UTF_8);
            BackendServer.start(port, stateFile);
        }
    }

    /** The stored account that holds number. */
    public static JsonObject accountOf(JsonObject state, String number) {
        for (var account : state.getAsJsonObject("accounts").entrySet()) {
            if (account.getValue().toString().contains("\"" + number + "\"")) {
                return account.getValue().getAsJsonObject();
            }
        }
        return null;
    }

    /** Signs in on the app's password screen and waits until the token is stored. */
    public static void signIn(String email, String password) throws Exception {
        // An earlier test class may have built the app's service for another server.
        com.pelrenor.app.network.ServerSideApi.rebuildApiService(null);
        Intent intent = new Intent().putExtra("unified_password_flow_mode", "SIGN_IN").putExtra("email", email);
        Activity page = Robolectric.buildActivity(UnifiedAccountPasswordActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.unified_password_password)).setText(password);
        // A user signed in before has a token already: wait for this sign-in's own token.
        String before = String.valueOf(UserInfo.getUserToken());
        page.findViewById(R.id.unified_password_submit).performClick();
        waitFor(() -> !UserInfo.getUserToken().isEmpty() && UserInfo.hasAccounts() && !before.equals(UserInfo.getUserToken()));
        assertFalse("signed in", UserInfo.getUserToken().isEmpty());
    }

    /** True when view or one of its children is a TextView showing text. */
    public static boolean shows(android.view.View view, String text) {
        return find(view, text) != null;
    }

    /** The view under view (or view itself) that is a TextView showing text, or null. */
    public static android.view.View find(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** True when the latest dialog shows text. */
    public static boolean dialogShows(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && shows(dialog.getWindow().getDecorView(), text);
    }

    /** Signs in (a new account on plan), opens the Settings tab of the main screen and taps the row; returns the main screen. */
    public static Activity openFromSettings(String email, String plan, int rowId) throws Exception {
        createAccount(email, "secret1", plan);
        return openFromSettings(email, rowId);
    }

    /** Signs in (an account made before, password "secret1"), opens the Settings tab and taps the row. */
    public static Activity openFromSettings(String email, int rowId) throws Exception {
        signIn(email, "secret1");
        Intent tab = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.pelrenor.app.tabs.MainTabNew.class)
                .putExtra("selectedTab", "Settings");
        Activity main = Robolectric.buildActivity(com.pelrenor.app.tabs.MainTabNew.class, tab).setup().get();
        android.view.View[] row = new android.view.View[1];
        waitFor(() -> (row[0] = main.findViewById(rowId)) != null);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // Screens opened while the main screen started are not the row's.
        }
        row[0].performClick();
        return main;
    }

    /** A delivered text from another number to to, added to the backend state; returned for more fields. */
    public static JsonObject addText(JsonObject state, String from, String to, String body) {
        int id = state.get("nextMessageId").getAsInt();
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("from", from);
        m.addProperty("to", to);
        m.addProperty("body", body);
        m.addProperty("time", java.time.Instant.now().toString());
        m.addProperty("status", "delivered");
        state.getAsJsonArray("messages").add(m);
        state.addProperty("nextMessageId", id + 1);
        return m;
    }

    /** A real tap on v (down and up at its middle): a disabled view takes it without a click. */
    public static void touch(android.view.View v) {
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until condition holds (at most ~10 s): answers come from the server thread. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
