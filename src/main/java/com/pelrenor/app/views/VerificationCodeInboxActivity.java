/*
 * Shows a verification-code inbox screen with a list of managed phone numbers and a list of
 * messages, both driven by LiveData in a view model. onCreate seeds the number list from the
 * add-on number when it is empty, wires the toolbar, tip banner and buttons, attaches observers,
 * logs an event and requests an inbox snapshot. Each onResume registers a local receiver for
 * "ACTION_REFRESH_CHAT_PAGE" and refetches the numbers into the view model, and onPause
 * unregisters that receiver, so the two calls stay paired. Back presses can be taken over by a
 * rating prompt, and two dialogs let the user pick a phone number or a website channel.
 */
package com.pelrenor.app.views;

import androidx.lifecycle.ViewModelStoreOwner;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.R;
import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.feature_rating.AppRating;
import com.pelrenor.app.models.ChatMessage;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.InboxRequests;
import com.pelrenor.app.network.ServerSideApi;

import app.ads2.NotificationConfig;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.CharSequenceArrayFactory;
import app.callbacks.ToolbarHelper;
import app.coachmark.OnboardingUtils;
import app.pricing.ResultMapper;
import app.ui.VerificationInboxAdapter;
import app.verification.ManagedNumber;
import app.verification.VerificationStatus;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VerificationCodeInboxActivity extends IAPActivity {
    public static final AnalyticsLogger analytics = AnalyticsLogger.getInstance();
    /**
     * Assigned in onCreate and null before it, which is why onBackPressed and the observer setup
     * check it.
     */
    public BackgroundViewModel viewModel;
    public RecyclerView               phoneNumbersView;
    public MultiTypeListAdapter phoneNumberAdapter;
    public RecyclerView             messagesView;
    public VerificationInboxAdapter messageAdapter;
    /**
     * One instance per onCreate, registered in onResume and unregistered in onPause, so both calls
     * must see this same object.
     */
    public com.facebook.internal.d_2 refreshReceiver;
    /**
     * Null if the layout has no verificationTipBanner, in which case setTipBannerVisible does
     * nothing.
     */
    public View tipBanner;

    // Gives callbacks access to the default back handling.
    public static void callSuperOnBackPressed(VerificationCodeInboxActivity activity) {
        activity.superOnBackPressed();
    }

    /**
     * Fades over 150 ms, and only when the visibility really changes, so repeated calls with the
     * same value do not restart an animation. On fade-out, what happens to the view once alpha
     * reaches 0 is left to the end-action runnable.
     */
    public final void setTipBannerVisible(boolean visible) {
        if (tipBanner == null) return;
        if (visible) {
            if (tipBanner.getVisibility() != View.VISIBLE) {
                // Alpha is reset before the view becomes visible, so the fade starts from
                // transparent instead of showing the banner at full opacity for a frame.
                tipBanner.setAlpha(0f);
                tipBanner.setVisibility(View.VISIBLE);
                tipBanner.animate().alpha(1f).setDuration(150).start();
            }
        } else {
            if (tipBanner.getVisibility() == View.VISIBLE) {
                tipBanner.animate().alpha(0f).setDuration(150).withEndAction(new VerificationInboxRunnable(this,1)).start();
            }
        }
    }

    /**
     * Each adapter item is cast to ManagedNumber, so any other item type throws. Null or empty
     * numbers are dropped. Zero numbers show nothing, one goes straight to the confirmation
     * dialog, and two or more open a list whose listener gets the same phones list. Example: items
     * [A, null, ""] give phones [A], so the dialog for A opens directly.
     */
    public final void showPhoneNumberPicker(String channel) {
        // Collect registered phone numbers from the adapter
        List<String> phones = new ArrayList<>();
        for (Object itObj : phoneNumberAdapter.items) {
            ManagedNumber mn = (ManagedNumber) itObj;
            if (mn == null || mn.number == null || mn.number.isEmpty()) continue;
            phones.add(mn.number);
        }
        if (phones.isEmpty()) return; // nothing to choose from
        if (phones.size() == 1) {
            showRegisteredWebsiteDialog(channel, phones.get(0));
            return;
        }
        // Build CharSequence list
        CharSequence[] candidateCS = (CharSequence[]) phones.stream()
                .map(new ResultMapper(5))
                .toArray(new CharSequenceArrayFactory(4));
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setItems(candidateCS, new DialogChoiceListener(this, channel, phones,2));
        b.show();
    }

    @Override
    public final void onBackPressed() {
        // Stays false unless the rating helper reports that it took over this back press.
        boolean handled = false;
        // Back may show the rating dialog instead of leaving. That needs an unblocked account and a
        // selected message that is an unread incoming "verify_code"; a blocked account never gets it.
        if (!OnboardingUtils.isSettingEnabled(UserInfo.instance, "account_is_blocked")) {
            List<ChatMessage> selected = viewModel == null ? null : (List<ChatMessage>) viewModel.selectedItems.getValue();
            if (selected != null && !selected.isEmpty()) {
                // Only the first qualifying message matters, because the loop breaks after one
                // call, whatever that call returns.
                for (ChatMessage msg : selected) {
                    if (msg == null) continue;
                    if ("verify_code".equals(msg.type) && "in".equals(msg.direction) && msg.unread) {
                        // The third argument is true for plans that are neither free nor trial.
                        // The fifth is true only when international number info exists and is
                        // enabled.
                        handled = AppRating.getInstance().showRateDialogIfEligible(this, 2, !UserInfo.instance.isFreeOrTrialPlan(), null,
                                (UserInfo.instance.getInternationalNumberInfo() != null && UserInfo.instance.getInternationalNumberInfo().isEnabled()),
                                true, new VerificationInboxRunnable(this,0), "verification");
                        break;
                    }
                }
            }
        }
        if (handled) return;
        // Reached when nothing intercepted the press, for example with an empty selection or a
        // blocked account.
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code_inbox);
        // The view model is scoped to this activity, which is passed as its ViewModelStoreOwner.
        viewModel = (BackgroundViewModel) new MultiRoleHandler((ViewModelStoreOwner) this).createViewModel(BackgroundViewModel.class);
        // Seed the list with the add-on verification number if it is currently empty
        String legacy = UserInfo.instance.getAddonVerificationCodeNumber();
        if (legacy != null && !legacy.isEmpty()) {
            androidx.lifecycle.MutableLiveData<List<ManagedNumber>> liveList = viewModel.items;
            if (!legacy.isEmpty()) {
                List<ManagedNumber> current = liveList.getValue();
                // Seeds the list only when it is null or empty, so numbers already present are not
                // overwritten by the single add-on entry.
                if (current == null || current.isEmpty()) {
                    List<ManagedNumber> single = new ArrayList<>();
                    single.add(new ManagedNumber(legacy, VerificationStatus.ACTIVE));
                    liveList.setValue(single);
                }
            }
        }

        refreshReceiver = new com.facebook.internal.d_2(this, 7);
        String title = getString(R.string.verification_inbox_toolbar_title);
        ToolbarHelper.setToolbarTexts(this, title, getString(R.string.back), null);
        TextView tipBtn = this.findViewById(R.id.toolbar_right);
        if (tipBtn != null) {
            tipBtn.setVisibility(View.VISIBLE);
            tipBtn.setText(R.string.verification_tip_button);
            tipBtn.setOnClickListener(new VerificationInboxClickListener(this, 0));
        }

        tipBanner = this.findViewById(R.id.verificationTipBanner);
        ImageView closeTip = findViewById(R.id.ivVerificationTipBannerClose);
        if (closeTip != null) closeTip.setOnClickListener(new VerificationInboxClickListener(this,1));

        // RecyclerViews
        phoneNumbersView = findViewById(R.id.rvPhoneNumbers);
        phoneNumberAdapter = new MultiTypeListAdapter(this);
        phoneNumbersView.setLayoutManager(new LinearLayoutManager(this));
        phoneNumbersView.setAdapter(phoneNumberAdapter);

        messagesView = findViewById(R.id.rvMessages);
        messageAdapter = new VerificationInboxAdapter(this);
        messagesView.setLayoutManager(new LinearLayoutManager(this));
        messagesView.setAdapter(messageAdapter);

        View btnRefresh = findViewById(R.id.btnRefresh);
        if (btnRefresh != null) btnRefresh.setOnClickListener(new VerificationInboxClickListener(this, 2));
        TextView tvNotWorking = findViewById(R.id.tvNotWorking);
        if (tvNotWorking != null) tvNotWorking.setOnClickListener(new VerificationInboxClickListener(this, 3));

        // Observe
        if (viewModel != null) {
            // With the activity as LifecycleOwner, LiveData delivers only while it is started and
            // drops these observers on destroy.
            viewModel.selectedItems.observe(this, new VerificationInboxObserver(this, 1));
            viewModel.items.observe(this, new VerificationInboxObserver(this, 2));
            viewModel.result.observe(this, new VerificationInboxObserver(this, 0));
        }

        // Log the event and request the inbox
        ServerSideApi.analytics.logEvent(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.receiveTextMessage);
        InboxRequests.fetchInboxSnapshot(NotificationConfig.sender, null);
        // Auto-open channel chooser if requested
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent.getBooleanExtra("show_try_another_channel", false)) {
                showChannelPicker();
            }
        }
    }

    @Override
    public final void onPause() { super.onPause(); LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver); }

    @Override
    public final void onResume() { super.onResume();
        IntentFilter filter = new IntentFilter("ACTION_REFRESH_CHAT_PAGE");
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, filter);
        // Numbers are refetched on every resume, and the handler writes the result into the view
        // model that the observers watch.
        ServerSideApi.fetchVerificationCodeNumbers(this, new ApiResponseHandler(viewModel, 2));
    }

    /**
     * The message is formatted with the phone number. The negative button comes first, and the
     * positive runnable carries both channel and phone.
     */
    public final void showRegisteredWebsiteDialog(String channel, String phone) {
        AppDialogs.showTwoButtonDialog(this, getString(R.string.addon_verification_code_registered_website, phone), null,
                this.getResources().getString(R.string.no), this.getResources().getString(R.string.yes), new VerificationSwitchRunnable(this, channel, phone,0),
                new VerificationInboxRunnable(this,2));
    }

    /**
     * Eight resource IDs become eight strings in the same order. The listener gets the ID array
     * itself, so a tapped index maps back to an ID, for example index 7 to contact_us.
     */
    public final void showChannelPicker() {
        int[] choiceRes = {R.string.facebook, R.string.whatsapp, R.string.google, R.string.tinder, R.string.plentyOfFish, R.string.twitter, R.string.otherWebsite, R.string.contact_us};
        CharSequence[] choices = (CharSequence[]) Arrays.stream(choiceRes)
                .mapToObj(new ActivityStringFunction(this, 2))
                .toArray(new CharSequenceArrayFactory(5));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        android.widget.TextView titleView = new android.widget.TextView(this);
        titleView.setText(getString(R.string.addon_verification_code_choose_website));
        // setPadding takes raw pixels, not dp.
        titleView.setPadding(10, 40, 10, 0);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(-7829368);
        builder.setCustomTitle(titleView);
        builder.setItems(choices, new DialogChoiceListener2(this, choiceRes, 3));
        builder.show();
    }

    /**
     * Calls the framework's back handling directly, skipping this class's onBackPressed and its
     * rating check, so leaving through here cannot trigger the prompt a second time.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

    /** For the rating dialog's callback: leaves the screen the plain way, without a second check. */
    public static void invokeSuperBackPressed(VerificationCodeInboxActivity activity) {
        activity.superOnBackPressed();
    }
}
