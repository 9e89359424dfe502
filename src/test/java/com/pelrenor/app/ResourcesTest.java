package com.pelrenor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;
import android.os.Parcelable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AppleAuthManager;
import app.welcome.CampaignType;

import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.choose_channels.WelcomeChooseChannelsActivity;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.model.VerifyCodeChannelArgs;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.reactivate_verify_number.model.GetChannelVerifyNumberArgs;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.reactivate_verify_number.model.ReactivateVerifyNumberArgs;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.tabs.MoreResourcesTab;
import com.pelrenor.app.views.MyApplication;
import com.pelrenor.app.views.ReceiveVerificationCode;
import com.pelrenor.app.views.VerifyCodeNumberForm;
import com.pelrenor.app.views.form.FormActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The app's resources as the code uses them: ids written as numbers, and every layout it inflates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void numericIdsInTheCodeNameResourcesOfTheTypeTheCodeUses() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("string", res.getResourceTypeName(2131886624));   // Chat: dialog button text
        assertEquals("drawable", res.getResourceTypeName(2131232256)); // ChatMessageAdapter: avatar
        assertEquals("id", res.getResourceTypeName(2131361942));       // Chat: findViewById(...) as Button
        assertEquals("layout", res.getResourceTypeName(2131558457));   // EarnCredits: inflate(...)
        assertEquals("raw", res.getResourceTypeName(2131951677));      // UserInfo: default ringtone uri
        assertEquals("mtrl_layout_snackbar_include", res.getResourceEntryName(2131558677));
        assertEquals("design_layout_snackbar_include", res.getResourceEntryName(2131558554));
    }

    @Test
    public void everyLayoutOfTheAppInflates() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Pelrenor);
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout parent = new FrameLayout(context);
        String[] files = new File("src/main/res/layout").list();
        assertTrue(files != null && files.length > 0);
        List<String> failures = new ArrayList<>();
        for (String file : files) {
            String name = file.replace(".xml", "");
            int id = R.layout.class.getField(name).getInt(null);
            try {
                inflater.inflate(id, parent, false);
            } catch (RuntimeException | LinkageError e) {
                failures.add(name + ": " + e);
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
    }

    /**
     * Each manifest screen, opened by a signed-in user with the extras its callers give, finds the views its code
     * binds, of the types it casts them to, also once the backend's answers arrive; and every android:onClick
     * of what it shows names a method of the screen.
     */
    @Test
    @Config(application = MyApplication.class)
    public void everyScreenFindsTheViewsItsCodeBindsAndCasts() throws Exception {
        AccountFixture.start();
        try {
            String number = AccountFixture.createAccount("screens@example.com", "secret1", "free_ads");
            AccountFixture.signIn("screens@example.com", "secret1");
            // ImportNumberEnterNumber keeps the number before it opens ImportNumberVerification.
            AppleAuthManager.getInstance().putObject(new MobileNumber("+12025550123"), "import_number");
            Application app = RuntimeEnvironment.getApplication();
            List<String> failures = new ArrayList<>();
            Map<String, String> clicks = new HashMap<>();
            for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                Class<? extends Activity> screen = Class.forName(info.name).asSubclass(Activity.class);
                try {
                    Activity shown = Robolectric.buildActivity(screen, callersExtras(new Intent(app, screen), number)).setup().get();
                    for (int i = 0; i < 3; i++) {
                        Thread.sleep(50);
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    }
                    clicks.put(screen.getSimpleName(), declaredClicks(shown.getWindow().getDecorView(), shown, failures));
                } catch (Throwable t) {
                    while (t.getCause() != null) t = t.getCause();
                    String message = String.valueOf(t.getMessage());
                    if (t instanceof ClassCastException && message.contains("android") || message.startsWith("Missing required view")
                            || t instanceof NullPointerException && message.matches("Cannot invoke \"androidx?\\.[\\w.]*(widget|view)\\..*")) {
                        failures.add(info.name + ": " + t);
                    }
                }
            }
            // The taps each screen's layout wires to its methods.
            String[][] taps = {
                {"ImportNumberVerification", "clickContinue", "clickCallToVerify", "clickResendVerifyCode"},
                {"ChooseCarrier", "clickContinue", "clickChangeCarrier"}, {"ReferralGeneration", "clickContinue"},
                {"PointsPurchase", "clickContinue", "clickSeeRates"}, {"UpgradePlanNew", "clickSeeRates", "clickAddMoreCredits"},
                {"GetPlanNew", "clickChange"}, {"EarnCredits", "clickMission", "clickAds", "clickSurvey", "clickShareLink"},
                {"ReceiveVerificationCode", "clickNeedMoreNumber"}, {"Chat", "onClickPhoto", "onClickFile", "onClickCamera"},
                {"InternationalService", "clickApplyForPromotion", "clickCheckoutUsage"}, {"EnterNumberSignIn", "clickNextStep"},
                {"EnterPasswordSignIn", "clickSignIn", "clickForgetPassword"}, {"SearchUser", "clickAdd"},
                {"ResetPassword", "clickResendVerifyCode"}, {"SignUpOld", "clickCreateNewAccount", "clickResendVerifyCode"},
                {"AddOnVerificationCodeNew", "clickGetHelp"}, {"PurchaseRandomNumber", "clickFreePlan", "clickSelectNumber"},
            };
            for (String[] tap : taps) {
                for (int i = 1; i < tap.length; i++) {
                    if (!String.valueOf(clicks.get(tap[0])).contains(" " + tap[i] + " ")) {
                        failures.add(tap[0] + " shows no view wired to " + tap[i]);
                    }
                }
            }
            assertEquals(String.join("\n", failures), 0, failures.size());
        } finally {
            AccountFixture.stop();
        }
    }

    /** Rows filled from data the backend stand-in does not serve here hold the view types their adapters cast. */
    @Test
    @Config(application = MyApplication.class)
    public void channelAndVerificationNumberRowsHoldTheTypesTheirAdaptersCast() {
        WelcomeChooseChannelsActivity channels = Robolectric.buildActivity(WelcomeChooseChannelsActivity.class).setup().get();
        RecyclerView list = channels.findViewById(R.id.choose_apps_all_list);
        assertTrue(channels.allAdapter.onCreateViewHolder(list, 0).itemView instanceof ConstraintLayout);
        assertTrue(channels.selectedAdapter.onCreateViewHolder(list, 0).itemView instanceof ConstraintLayout);
        Intent withNumbers = new Intent().putStringArrayListExtra("verify_code_numbers", new ArrayList<>(List.of("+12025550123")));
        ReceiveVerificationCode codes = Robolectric.buildActivity(ReceiveVerificationCode.class, withNumbers).create().get();
        ListView numbers = codes.findViewById(R.id.list_view_verify_code_numbers);
        assertTrue(AccountFixture.shows(numbers.getAdapter().getView(0, null, numbers), "+1 202-555-0123"));
    }

    /** The documents page of the verification-code number form, as InsightProceedCallback opens it for a British number. */
    @Test
    @Config(application = MyApplication.class)
    public void theNumberFormsDocumentsPageShowsItsTitleAndUploadButton() {
        VerifyCodeNumberForm form = Robolectric.buildActivity(VerifyCodeNumberForm.class, new Intent().putExtra("countryCode", "GB")).setup().get();
        FormActivity.mViewPager.setCurrentItem(form.mPages.size() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        View page = form.mPages.get(form.mPages.size() - 1).getView();
        assertTrue(AccountFixture.shows(page, form.getString(R.string.supporting_documents)));
        assertTrue(AccountFixture.shows(page, form.getString(R.string.add_document)));
    }

    /** The extras the screens' callers put in their intents (each screen reads the ones it knows). */
    private static Intent callersExtras(Intent intent, String number) {
        MobileNumber own = new MobileNumber(number);
        Context context = RuntimeEnvironment.getApplication();
        return intent.putExtra("mobileNumber", own).putExtra("callingNumber", own).putExtra("selectedMobileNumber", new MobileNumber("+12025550188"))
                .putExtra("country", Country.UNITED_STATES).putExtra("numberType", (Parcelable) MobileNumber.Type.LOCAL)
                .putExtra("FRAGMENT_NAME", MoreResourcesTab.class.getName())
                .putExtra(context.getString(R.string.esim_package_id), "esim_us_1gb")
                .putExtra("campaign_type_key", CampaignType.FREE_TEXT.campaignName)
                .putExtra("verify_code_channel_args", new VerifyCodeChannelArgs("whatsapp", "WhatsApp", "", List.of(), "", "", 6, List.of(), 300.0))
                .putExtra("reactiveate_verify_number_args", new ReactivateVerifyNumberArgs(List.of("whatsapp"), List.of("WhatsApp"), List.of("whatsapp"), 1, 1.0, "month", ""))
                .putExtra("get_channel_verify_number_args", new GetChannelVerifyNumberArgs("WhatsApp", "whatsapp", 1.0, "month", 0L, ""));
    }

    /** " name name ... " of the android:onClick methods under view; one that the screen lacks is a failure. */
    private static String declaredClicks(View view, Activity screen, List<String> failures) {
        StringBuilder names = new StringBuilder(" ");
        Object info = ReflectionHelpers.getField(view, "mListenerInfo");
        Object listener = info == null ? null : ReflectionHelpers.getField(info, "mOnClickListener");
        if (listener != null && listener.getClass().getName().endsWith("DeclaredOnClickListener")) {
            String method = ReflectionHelpers.getField(listener, "mMethodName");
            try {
                screen.getClass().getMethod(method, View.class);
                names.append(method).append(' ');
            } catch (NoSuchMethodException e) {
                failures.add(screen.getClass().getName() + " has no " + method + "(View) for its android:onClick");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                names.append(declaredClicks(((ViewGroup) view).getChildAt(i), screen, failures).substring(1));
            }
        }
        return names.toString();
    }
}
