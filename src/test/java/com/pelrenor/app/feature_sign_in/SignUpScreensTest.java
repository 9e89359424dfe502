package com.pelrenor.app.feature_sign_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.tabs.TabLayout;

import com.pelrenor.app.AccountFixture;
import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.network.ApiService;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.views.EnterEmailSignIn;
import com.pelrenor.app.views.EnterPasswordSignIn;
import com.pelrenor.app.views.MultiSelectActivity;
import com.pelrenor.app.views.VerifyYourAccount;

import app.callbacks.AppleAuthManager;
import app.callbacks.ContactUtils;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * The sign-up / sign-in screens a new user goes through after the welcome page: the option
 * screen, the e-mail-or-phone entry, the use-case picker and the password step, with the rules
 * each field enforces, and a password sign-in against the backend stand-in. Each test is skipped
 * while its screen is not in the build yet (excluded.txt).
 */
@RunWith(RobolectricTestRunner.class)
// The app keeps the signed-in user in process-wide state: the new user signs up before the returning one signs in.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SignUpScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start(0);
        System.setProperty("pelrenor.api.base", BackendServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
        System.clearProperty("pelrenor.api.base");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screen(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            assumeTrue(name + " is not in the build yet", false);
            return null;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static CharSequence errorOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getError();
    }

    @Test
    public void emailOptionOpensTheUnifiedEntry() {
        Class<? extends Activity> option = screen("com.pelrenor.app.feature_welcome.SignUpOptionNew");
        Class<? extends Activity> entry = screen("com.pelrenor.app.feature_sign_in.UnifiedAuthEntryActivity");
        Activity page = Robolectric.buildActivity(option).setup().get();
        page.findViewById(R.id.sign_up_option_email).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(entry.getName(), next.getComponent().getClassName());
    }

    @Test
    public void entryWithNothingTypedMarksTheField() {
        Activity page = Robolectric.buildActivity(screen("com.pelrenor.app.feature_sign_in.UnifiedAuthEntryActivity")).setup().get();
        page.findViewById(R.id.unified_auth_continue).performClick();
        idle();
        assertEquals(page.getString(R.string.email_empty), String.valueOf(errorOf(page, R.id.unified_auth_identifier)));
    }

    /** A provider's ending typed with an extra letter before "com" is a typo: the entry offers the right spelling. */
    @Test
    public void entryOffersTheProvidersSpellingForAnExtraLetterBeforeCom() {
        Activity page = Robolectric.buildActivity(screen("com.pelrenor.app.feature_sign_in.UnifiedAuthEntryActivity")).setup().get();
        ((EditText) page.findViewById(R.id.unified_auth_identifier)).setText("someone@gmail.xcom");
        page.findViewById(R.id.unified_auth_continue).performClick();
        idle();
        assertTrue(AccountFixture.dialogShows(page.getString(R.string.email_typo_title, "someone@gmail.com")));
    }

    @Test
    public void useCasePickerNeedsAChoice() {
        Activity page = Robolectric.buildActivity(screen("com.pelrenor.app.views.MultiSelectActivity")).setup().get();
        page.findViewById(R.id.multi_select_continue).performClick();
        TextView error = page.findViewById(R.id.multi_select_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(page.getString(R.string.multi_select_none_selected), error.getText().toString());
    }

    @Test
    public void newPasswordStepMarksTheFirstBrokenRule() {
        Intent intent = new Intent().putExtra("unified_password_flow_mode", "CREATE_PASSWORD")
                .putExtra("email", "new.user@example.com");
        Activity page = Robolectric.buildActivity(
                screen("com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity"), intent).setup().get();
        EditText code = page.findViewById(R.id.unified_password_code);
        EditText password = page.findViewById(R.id.unified_password_password);
        EditText confirm = page.findViewById(R.id.unified_password_confirm);
        View submit = page.findViewById(R.id.unified_password_submit);

        submit.performClick();
        assertEquals(page.getString(R.string.edittext_error_verify_code_empty), String.valueOf(code.getError()));

        code.setText("12a4");
        submit.performClick();
        assertEquals(page.getString(R.string.edittext_error_verify_chars_incorrect), String.valueOf(code.getError()));

        code.setText("1234");
        password.setText("abc");
        submit.performClick();
        assertEquals(page.getString(R.string.edittext_error_password_requirement, 6), String.valueOf(password.getError()));

        password.setText("abcdef");
        confirm.setText("abcdeg");
        submit.performClick();
        assertEquals(page.getString(R.string.enter_password_not_match), String.valueOf(confirm.getError()));
    }

    @Test
    public void signInWithAWrongPasswordIsRefused() throws Exception {
        Class<? extends Activity> passwordScreen = screen("com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity");
        ApiService api = AccountFixture.api();
        api.createUser("YOUR_API_KEY", "android", "device-1", "known.user@example.com", "individual", "",
                "secret1", "no", null).execute();

        Intent intent = new Intent().putExtra("unified_password_flow_mode", "SIGN_IN")
                .putExtra("email", "known.user@example.com");
        Activity page = Robolectric.buildActivity(passwordScreen, intent).setup().get();
        EditText password = page.findViewById(R.id.unified_password_password);

        page.findViewById(R.id.unified_password_submit).performClick();
        assertEquals(page.getString(R.string.enter_password_empty), String.valueOf(password.getError()));

        password.setText("wrong-password");
        page.findViewById(R.id.unified_password_submit).performClick();
        for (int i = 0; i < 50 && password.getError() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(page.getString(R.string.signin_failed), String.valueOf(password.getError()));
    }

    @Test
    public void verificationCodeMustBeFourDigits() {
        Intent intent = new Intent().putExtra("phone_number", "+12025550123")
                .putExtra("verify_method", "sms").putExtra("code_request_result", "sent");
        Activity page = Robolectric.buildActivity(
                screen("com.pelrenor.app.feature_sign_in.VerifySmsActivity"), intent).setup().get();
        EditText code = page.findViewById(R.id.verify_code_input);
        page.findViewById(R.id.verify_code_continue).performClick();
        assertEquals(page.getString(R.string.edittext_error_verify_code_empty), String.valueOf(code.getError()));
        code.setText("123");
        page.findViewById(R.id.verify_code_continue).performClick();
        assertEquals(page.getString(R.string.edittext_error_verify_chars_incorrect), String.valueOf(code.getError()));
    }

    /** Waits (main looper and the backend's answers) until the screen starts its next screen. */
    private static Intent nextScreen(Activity page) throws Exception {
        for (int i = 0; i < 400; i++) {
            idle();
            Intent next = shadowOf(page).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(page.getClass().getSimpleName() + " opened no next screen");
    }

    private static Activity open(Intent intent) throws Exception {
        Activity page = Robolectric.buildActivity(screen(intent.getComponent().getClassName()), intent).setup().get();
        idle();
        return page;
    }

    private static Activity welcome() throws Exception {
        return open(new Intent().setClassName("com.pelrenor.app", "com.pelrenor.app.feature_welcome.WelcomeNew")
                .putExtra("stay_on_welcome", true));
    }

    /** Welcome page -> "Continue with email or phone" -> the identifier typed and sent: the password step. */
    private static Activity passwordStepFor(Activity welcomePage, int button, String email) throws Exception {
        welcomePage.findViewById(button).performClick();
        Activity option = open(nextScreen(welcomePage));
        option.findViewById(R.id.sign_up_option_email).performClick();
        Activity entry = open(nextScreen(option));
        ((EditText) entry.findViewById(R.id.unified_auth_identifier)).setText(email);
        entry.findViewById(R.id.unified_auth_continue).performClick();
        return open(nextScreen(entry));
    }

    @Test
    public void newUserSignsUpFromTheWelcomePageWithTheCodeAndAPassword() throws Exception {
        Activity password = passwordStepFor(welcome(), R.id.select_plan, "fresh.user@example.com");
        ((EditText) password.findViewById(R.id.unified_password_code))
                .setText(BackendServer.codeSentTo("fresh.user@example.com"));
        ((EditText) password.findViewById(R.id.unified_password_password)).setText("secret1");
        ((EditText) password.findViewById(R.id.unified_password_confirm)).setText("secret1");
        password.findViewById(R.id.unified_password_submit).performClick();

        assertEquals("com.pelrenor.app.views.MultiSelectActivity", nextScreen(password).getComponent().getClassName());
        ApiService api = AccountFixture.api();
        JSONObject known = new JSONObject(api.hasUser("YOUR_API_KEY", "android", "device-1", "fresh.user@example.com").execute().body().string());
        assertEquals("yes", known.getString("has_user"));
    }

    private static String signInResult(String email, String password) throws Exception {
        return new JSONObject(AccountFixture.api().signinUser("YOUR_API_KEY", "android", "device-1", email, password, "", null)
                .execute().body().string()).getString("result");
    }

    @Test
    public void passwordForgottenIsResetWithTheCodeSent() throws Exception {
        AccountFixture.createAccount("forgetful@example.com", "secret1", "free_ads");
        Activity password = passwordStepFor(welcome(), R.id.sign_in, "forgetful@example.com");
        password.findViewById(R.id.unified_password_forgot).performClick();
        Activity reset = open(nextScreen(password));
        EditText code = reset.findViewById(R.id.unified_password_code);
        ((EditText) reset.findViewById(R.id.unified_password_password)).setText("secret2");
        ((EditText) reset.findViewById(R.id.unified_password_confirm)).setText("secret2");
        // A wrong code marks the code field only, with no failure dialog.
        code.setText(wrong(BackendServer.codeSentTo("forgetful@example.com")));
        reset.findViewById(R.id.unified_password_submit).performClick();
        AccountFixture.waitFor(() -> code.getError() != null);
        assertEquals(reset.getString(R.string.edittext_error_verify_chars_incorrect), String.valueOf(code.getError()));
        assertFalse(AccountFixture.dialogShows(reset.getString(R.string.connection_failed)));

        code.setText(BackendServer.codeSentTo("forgetful@example.com"));
        reset.findViewById(R.id.unified_password_submit).performClick();

        nextScreen(reset); // signed in with the new password
        assertEquals("success", signInResult("forgetful@example.com", "secret2"));
        assertEquals("failed", signInResult("forgetful@example.com", "secret1"));
    }

    /** The confirm field's "Show" toggle goes with its field: hidden on sign-in, shown when a new password is chosen. */
    @Test
    public void passwordPageShowsTheConfirmToggleOnlyWithItsField() {
        for (String mode : new String[]{"SIGN_IN", "CREATE_PASSWORD"}) {
            Activity page = Robolectric.buildActivity(UnifiedAccountPasswordActivity.class, new Intent()
                    .putExtra("unified_password_flow_mode", mode).putExtra("email", "toggle.user@example.com")).setup().get();
            assertEquals(mode, page.findViewById(R.id.unified_password_confirm).getVisibility(),
                    page.findViewById(R.id.unified_password_confirm_toggle).getVisibility());
        }
    }

    /** Sign-in by phone number: a UK mobile and a US number, logins of accounts on the stand-in, open the password page. */
    @Test
    public void phoneNumbersOfAccountsOnTheEntryOpenThePasswordPage() throws Exception {
        AccountFixture.createAccount("+447911123456", "secret1", "free_ads");
        AccountFixture.createAccount("+14158672391", "secret1", "free_ads");
        for (String typed : new String[]{"+44 7911 123456", "(415) 867-2391"}) {
            Activity entry = Robolectric.buildActivity(UnifiedAuthEntryActivity.class).setup().get();
            ((EditText) entry.findViewById(R.id.unified_auth_identifier)).setText(typed);
            entry.findViewById(R.id.unified_auth_continue).performClick();
            assertEquals(typed, UnifiedAccountPasswordActivity.class.getName(), nextScreen(entry).getComponent().getClassName());
        }
    }

    /** Sign-in by a valid number no account uses: "Not registered", and its register button opens the sign-up with the number. */
    @Test
    public void phoneNumberWithoutAnAccountOnTheEntryOffersToCreateOne() throws Exception {
        Activity entry = Robolectric.buildActivity(UnifiedAuthEntryActivity.class).setup().get();
        ((EditText) entry.findViewById(R.id.unified_auth_identifier)).setText("(646) 739-2281");
        entry.findViewById(R.id.unified_auth_continue).performClick();
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(entry.getString(R.string.ask_register)));
        assertTrue(AccountFixture.dialogShows(entry.getString(R.string.not_registered)));
        ((cn.pedant.SweetAlert.SweetAlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(cn.pedant.SweetAlert.SweetAlertDialog.BUTTON_CONFIRM).performClick();
        Intent next = nextScreen(entry);
        assertEquals("CREATE_PASSWORD", next.getStringExtra("unified_password_flow_mode"));
        assertEquals("+16467392281", next.<MobileNumber>getParcelableExtra("mobileNumber").number);
    }

    /** The number page once the device is registered: Next answers with the number's account check ("Not registered"). */
    @Test
    public void numberPageAnswersOnceTheDeviceIsRegistered() throws Exception {
        AppleAuthManager.sharedInstance = null;
        app.callbacks.AppPreferences.getInstance().put("device_register", true);
        Activity page = Robolectric.buildActivity(com.pelrenor.app.views.EnterNumberSignIn.class).setup().get();
        ((EditText) page.findViewById(R.id.phone_editText)).setText("(646) 739-2281");
        page.findViewById(R.id.goto_sign_in_btn).performClick();
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(page.getString(R.string.ask_register)));
        assertTrue(AccountFixture.dialogShows(page.getString(R.string.not_registered)));
        AppleAuthManager.sharedInstance = null;
    }

    /** The e-mail pages' "Use a phone number instead" link opens the number page. */
    @Test
    public void emailPagesLinkToTheNumberPage() throws Exception {
        for (Class<? extends Activity> c : java.util.Arrays.asList(EnterEmailSignIn.class, com.pelrenor.app.views.EnterEmailSignUp.class)) {
            Activity page = Robolectric.buildActivity(c).setup().get();
            page.findViewById(R.id.login_with_phone_number).performClick();
            assertEquals(com.pelrenor.app.views.EnterNumberSignIn.class.getName(), nextScreen(page).getComponent().getClassName());
        }
    }

    /** The older e-mail pages: an address cut short after the "@" is answered with "not valid". */
    @Test
    public void olderEmailPagesSayAnAddressCutShortIsNotValid() throws Exception {
        String[][] pages = {{EnterEmailSignIn.class.getName(), "ines.falk@"}, {"com.pelrenor.app.views.EnterEmailSignUp", "lena.berg@"}};
        for (String[] typed : pages) {
            Activity page = Robolectric.buildActivity(screen(typed[0])).setup().get();
            ((EditText) page.findViewById(R.id.phone_editText)).setText(typed[1]);
            page.findViewById(R.id.goto_sign_in_btn).performClick();
            idle();
            assertTrue(typed[0], AccountFixture.dialogShows(page.getString(R.string.account_info_email_not_valid_title)));
        }
    }

    /** The older sign-up page: a 4-digit code that is not the one sent gets "Create new account failed". */
    @Test
    public void olderSignUpPageSaysAWrongCodeFailed() throws Exception {
        ServerSideApi.rebuildApiService(null);
        Activity page = Robolectric.buildActivity(screen("com.pelrenor.app.views.SignUpOld"),
                new Intent().putExtra("mobileNumber", new MobileNumber("+16467392281", "(646) 739-2281"))).setup().get();
        ((EditText) page.findViewById(R.id.verify_code_edit)).setText("1234");
        ((EditText) page.findViewById(R.id.password_edit)).setText("secret1");
        ((com.pelrenor.app.views.SignUpOld) page).clickCreateNewAccount(page.findViewById(R.id.password_edit));
        String failed = page.getString(R.string.create_new_account_failed);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(failed));
        assertTrue(AccountFixture.dialogShows(failed));
    }

    /** The number page's "Not registered" dialog: the button reading "Create account" is the one that opens the sign-up. */
    @Test
    public void numberPageRegisterButtonReadsCreateAccount() throws Exception {
        Activity page = Robolectric.buildActivity(com.pelrenor.app.views.EnterNumberSignIn.class).setup().get();
        ((EditText) page.findViewById(R.id.phone_editText)).setText("(646) 739-2281");
        page.findViewById(R.id.goto_sign_in_btn).performClick();
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(page.getString(R.string.ask_register)));
        android.widget.Button register = ((cn.pedant.SweetAlert.SweetAlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(cn.pedant.SweetAlert.SweetAlertDialog.BUTTON_CONFIRM);
        assertEquals(page.getString(R.string.register_account), register.getText().toString());
        register.performClick();
        assertEquals("com.pelrenor.app.views.SignUpOld", nextScreen(page).getComponent().getClassName());
    }

    @Test
    public void returningUserSignsInToTheMainTabsShowingTheirNumber() throws Exception {
        String number = AccountFixture.createAccount("owner@example.com", "secret1", "free_ads");
        // The user has allowed contacts and microphone before, so no permission page comes between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ContactUtils.requiredPermissions());

        Activity password = passwordStepFor(welcome(), R.id.sign_in, "owner@example.com");
        ((EditText) password.findViewById(R.id.unified_password_password)).setText("secret1");
        password.findViewById(R.id.unified_password_submit).performClick();

        Intent next = nextScreen(password);
        assertEquals("com.pelrenor.app.tabs.MainTabNew", next.getComponent().getClassName());
        Activity tabs = open(next);
        String shown = ((TextView) tabs.findViewById(R.id.tv_my_number)).getText().toString();
        assertTrue(shown + " shows " + number, number.endsWith(shown.replaceAll("\\D", "")));
    }

    @Test
    public void newUserTakingOnlyEsimGetsTheFreePlanAndTheMainTabsShowTheirNumber() throws Exception {
        // A fresh install: the preferences an earlier test of this JVM signed a user into are let go.
        AppleAuthManager.sharedInstance = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ContactUtils.requiredPermissions());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        Activity password = passwordStepFor(welcome(), R.id.select_plan, "esim.user@example.com");
        ((EditText) password.findViewById(R.id.unified_password_code))
                .setText(BackendServer.codeSentTo("esim.user@example.com"));
        ((EditText) password.findViewById(R.id.unified_password_password)).setText("secret1");
        ((EditText) password.findViewById(R.id.unified_password_confirm)).setText("secret1");
        password.findViewById(R.id.unified_password_submit).performClick();

        Activity picker = open(nextScreen(password));
        ((ViewGroup) picker.findViewById(R.id.multi_select_items)).findViewWithTag("esim").performClick();
        picker.findViewById(R.id.multi_select_continue).performClick();

        Intent next = nextScreen(picker);
        assertEquals("com.pelrenor.app.tabs.MainTabNew", next.getComponent().getClassName());
        Activity tabs = open(next);
        ((TabLayout) tabs.findViewById(R.id.tabLayout)).getTabAt(0).select();
        idle();
        ApiService api = AccountFixture.api();
        JSONObject account = new JSONObject(api.signinUser("YOUR_API_KEY", "android", "device-1", "esim.user@example.com",
                "secret1", "", null).execute().body().string()).getJSONArray("accounts").getJSONObject(0);
        assertEquals("free_ads", account.getString("account_plan"));
        String number = account.getString("account_phone_number");
        String shown = ((TextView) tabs.findViewById(R.id.tv_my_number)).getText().toString().replaceAll("\\D", "");
        assertTrue(shown + " shows " + number, !shown.isEmpty() && number.endsWith(shown));
        MultiSelectActivity.selectedUseCases.clear(); // the picks are process-wide: later tests start with none
    }

    /** The recall sign-in screen as a to_bind_email link opens it. */
    private static Activity recallSignIn() {
        com.pelrenor.app.network.ServerSideApi.rebuildApiService(null);
        app.callbacks.SpecialPromotionLinkRouter.routeSpecialPromotionLink(RuntimeEnvironment.getApplication(),
                "to_bind_email_text", null, null, "", null, "tray");
        return Robolectric.buildActivity(UseCaseRecallLoginActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    /** A mistyped domain on the recall sign-in: the spelling picked in the dialog fills the field and is looked up. */
    @Test
    public void recallSignInAsksWhichSpellingOfAMistypedDomainIsMeant() throws Exception {
        Activity page = recallSignIn();
        EditText email = page.findViewById(R.id.recall_login_email);
        email.setText("someone@gmail.comm");
        page.findViewById(R.id.recall_login_continue).performClick();
        idle();
        assertTrue(AccountFixture.dialogShows(page.getString(R.string.email_typo_title, "someone@gmail.com")));
        ((cn.pedant.SweetAlert.SweetAlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(cn.pedant.SweetAlert.SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals("someone@gmail.com", email.getText().toString());
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(page.getString(R.string.recall_login_failed_title)));
        assertTrue(AccountFixture.dialogShows(page.getString(R.string.recall_login_failed_title)));
    }

    /** The recall sign-in a to_bind_email link opens: an unknown e-mail is refused, a known user signs in on its password step. */
    @Test
    public void recallSignInRefusesAnUnknownEmailAndSignsAKnownUserIn() throws Exception {
        AccountFixture.api().createUser("YOUR_API_KEY", "android", "device-1", "recall.user@example.com", "individual", "",
                "secret1", "no", null).execute();
        Activity page = recallSignIn();
        EditText email = page.findViewById(R.id.recall_login_email);
        email.setText("nobody.here@example.com");
        page.findViewById(R.id.recall_login_continue).performClick();
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(page.getString(R.string.recall_login_failed_title)));
        assertTrue(AccountFixture.dialogShows(page.getString(R.string.recall_login_failed_title)));
        assertNull(shadowOf(page).peekNextStartedActivity());

        email.setText("recall.user@example.com");
        page.findViewById(R.id.recall_login_continue).performClick();
        AccountFixture.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Activity password = Robolectric.buildActivity(UnifiedAccountPasswordActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) password.findViewById(R.id.unified_password_password)).setText("secret1");
        String before = com.pelrenor.app.models.UserInfo.getUserToken();
        password.findViewById(R.id.unified_password_submit).performClick();
        AccountFixture.waitFor(() -> !com.pelrenor.app.models.UserInfo.getUserToken().equals(before));
        assertEquals("recall.user@example.com", com.pelrenor.app.models.UserInfo.getLoginId());
    }

    /** A wrong password on the password page: the refusal shows with the "Connecting…" dialog closed, so the user can retry. */
    @Test
    public void wrongPasswordOnThePasswordPageClosesTheConnectingDialog() throws Exception {
        AccountFixture.createAccount("retry@example.com", "secret1", "free_ads");
        ServerSideApi.rebuildApiService(null);
        EnterPasswordSignIn page = Robolectric.buildActivity(EnterPasswordSignIn.class,
                new Intent().putExtra("mobileNumber", new MobileNumber("retry@example.com"))).setup().get();
        ((EditText) page.findViewById(R.id.entered_password)).setText("wrong1");
        page.clickSignIn(page.findViewById(R.id.entered_password));
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(page.getString(R.string.signin_user_failed)));
        assertTrue(AccountFixture.dialogShows(page.getString(R.string.signin_user_failed)));
        assertFalse(ServerSideApi.loadingDialog.isShowing());
    }

    /** Email sign-in on a fresh install: the device is registered, then a known address opens the password page. */
    @Test
    public void emailSignInOnAFreshInstallOpensThePasswordPage() throws Exception {
        AccountFixture.createAccount("fresh@example.com", "secret1", "free_ads");
        ServerSideApi.rebuildApiService(null);
        EnterEmailSignIn page = Robolectric.buildActivity(EnterEmailSignIn.class).setup().get();
        ((EditText) page.findViewById(R.id.phone_editText)).setText("fresh@example.com");
        page.clickNextStep(page.findViewById(R.id.phone_editText));
        AccountFixture.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(EnterPasswordSignIn.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** The password page after the e-mail page, on a fresh install: OK after "You are signed in" opens the main tabs of an active account. */
    @Test
    public void returningUserOnThePasswordPageAfterTheEmailPageReachesTheMainTabs() throws Exception {
        AppleAuthManager.sharedInstance = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ContactUtils.requiredPermissions());
        AccountFixture.createAccount("returning.email@example.com", "secret1", "free_ads");
        ServerSideApi.rebuildApiService(null);
        EnterPasswordSignIn page = Robolectric.buildActivity(EnterPasswordSignIn.class,
                new Intent().putExtra("mobileNumber", new MobileNumber("returning.email@example.com"))).setup().get();
        ((EditText) page.findViewById(R.id.entered_password)).setText("secret1");
        page.clickSignIn(page.findViewById(R.id.entered_password));
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(page.getString(R.string.user_sign_in_success)));
        ((cn.pedant.SweetAlert.SweetAlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(cn.pedant.SweetAlert.SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals("com.pelrenor.app.tabs.MainTabNew", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** A code that is not the one sent. */
    private static String wrong(String sent) {
        return "0000".equals(sent) ? "1111" : "0000";
    }

    /** The code check by text message: a wrong code marks the field, the code sent verifies the account. */
    @Test
    public void verifySmsRefusesAWrongCodeAndTakesTheCodeSent() throws Exception {
        String number = AccountFixture.createAccount("sms.verify@example.com", "secret1", "free_ads");
        AccountFixture.signIn("sms.verify@example.com", "secret1");
        Activity page = Robolectric.buildActivity(VerifySmsActivity.class,
                new Intent().putExtra("phone_number", number).putExtra("verify_method", "sms")).setup().get();
        AccountFixture.waitFor(() -> BackendServer.codeSentTo("verify:sms.verify@example.com") != null);
        // The code request's answer is in (its loading dialog gone) before a code can be submitted.
        AccountFixture.waitFor(() -> ((VerifySmsActivity) page).state == 2);
        String sent = BackendServer.codeSentTo("verify:sms.verify@example.com");
        EditText code = page.findViewById(R.id.verify_code_input);
        code.setText(wrong(sent));
        page.findViewById(R.id.verify_code_continue).performClick();
        AccountFixture.waitFor(() -> code.getError() != null);
        assertEquals(page.getString(R.string.edittext_error_verify_chars_incorrect), String.valueOf(code.getError()));

        code.setText(sent);
        page.findViewById(R.id.verify_code_continue).performClick();
        AccountFixture.waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    /**
     * The verify-your-account screen (method "info") with the account's code asked for: a wrong code
     * says it is not correct, the code sent verifies the account and closes the screen.
     */
    @Test
    public void verifyYourAccountSaysAWrongCodeIsNotCorrectAndTakesTheCodeSent() throws Exception {
        String number = AccountFixture.createAccount("info.verify@example.com", "secret1", "free_ads");
        AccountFixture.signIn("info.verify@example.com", "secret1");
        UserInfo.setVerifyMethod("info");
        VerifyYourAccount page = Robolectric.buildActivity(VerifyYourAccount.class).setup().get();
        // The code goes by text to the account's number; its answer brings the screen's code step.
        ServerSideApi.requestVerifyAccountCode(page, "sms", number, page);
        AccountFixture.waitFor(() -> page.verificationCodePart.getVisibility() == View.VISIBLE);
        String sent = BackendServer.codeSentTo("verify:info.verify@example.com");
        EditText code = page.findViewById(R.id.et_verification_code);
        code.setText(wrong(sent));
        page.findViewById(R.id.btn_continue).performClick();
        String notCorrect = page.getString(R.string.verify_code_not_correct);
        AccountFixture.waitFor(() -> AccountFixture.dialogShows(notCorrect));
        assertTrue(AccountFixture.dialogShows(notCorrect));

        code.setText(sent);
        page.findViewById(R.id.btn_continue).performClick();
        AccountFixture.waitFor(page::isFinishing);
        assertEquals("none", UserInfo.instance.getVerifyMethod());
    }
}
