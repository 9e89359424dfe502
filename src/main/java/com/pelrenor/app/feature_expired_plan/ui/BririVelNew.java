/*
 * Drives the screen where a user keeps, reactivates or pays to keep a phone number whose plan has
 * expired, and the purchases made from it. A view model posts PlanLoadState values; observers pass
 * them to applyState, which stores the snapshot, expiry time and current plan on the activity and
 * then calls updateViews to fill the title, button, countdown and benefit or hard-warning panels.
 * Purchase callbacks from IAPActivity compare the account and number captured in onProductReady
 * with the current user before clearing the retention inbox and logging through trackStep.
 * onResume starts a 45-second refresh and a one-second clock task on two main-thread handlers, and
 * onPause and onDestroy remove both tasks.
 */
package com.pelrenor.app.feature_expired_plan.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.callbacks.AppUtils;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppleAuthManager;
import app.callbacks.ToolbarHelper;

import app.display.PathTrailDrawable;

import app.binding2.BririVelBinding;
import app.binding2.HardWarningBinding;

import app.ads2.NotificationConfig;
import app.diagnostics.DateUtils2;
import app.binding2.CheckInDialogBinding;
import app.veltera.VelteRaPlan;
import app.lines.AccountNumberStore;
import app.onboarding.ui.ViewModelFactory;

import app.bririvel.BririVelClickListener;
import app.bririvel.BririVelObserver;
import app.bririvel.BririVelStartObserver;
import app.bririvel.VelteRaViewModel2;
import app.bririvel.PlanLoadState;
import app.bririvel.PlanPollTask;
import app.bririvel.PlanSyncTask;
import app.bririvel.TaskRunnable;

import com.pelrenor.app.R;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.feature_account_numbers.ReactivateNumberActivity;
import com.pelrenor.app.feature_expired_plan.domain.model.BririVelSnapshot;
import com.pelrenor.app.models.CreditProduct;
import com.pelrenor.app.models.ItemStatus;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.tabs.MainTabNew;
import com.pelrenor.app.views.IAPActivity;
import com.pelrenor.app.views.TrackableActivity;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * One activity serves every entry path. entryMode, fixed in onCreate from intent extras, and the
 * isVelteRa flag derived from it decide the titles, purchase labels and which purchase checks
 * apply.
 */
public class BririVelNew extends IAPActivity<BririVelBinding> {
    /** The screen's default mode. */
    public static final int DEFAULT_MODE = 0;

    /**
     * Values for entryMode. REACTIVATE_MODE is the fallback when no keep-number extra is present,
     * and it is the only mode that leaves isVelteRa false.
     */
    private static final int REACTIVATE_MODE = 1;
    private static final int KEEP_MODE = 2;
    private static final int UPGRADE_MODE = 3;
    private static final int PAID_MODE = 4;

    public VelteRaViewModel2 viewModel;
    /**
     * When this is set, applyState shows the reactivate prompt for this product instead of the
     * plan's own purchase label.
     */
    public CreditProduct reactivateNumber;

    /**
     * Account id and selected number captured in onProductReady. onPurchaseSucceeded and
     * onVelteRaSuccess act only if the account id still matches the current user, and both fields
     * are nulled after a successful purchase.
     */
    public String ownerId;
    public String ownerToken;
    public BririVelSnapshot snapshot;
    /**
     * Expiry time in epoch milliseconds, copied from the latest state. While it is 0 or already
     * past, updateViews shows no countdown.
     */
    public long expiryTime = 0L;
    /**
     * clockTask and refreshTask each run on their own main-looper handler, so the two tasks can be
     * removed separately without touching other callbacks.
     */
    public final android.os.Handler uiHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    public final PlanPollTask clockTask = new PlanPollTask(this, 0);
    public final android.os.Handler refreshHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    public final PlanPollTask refreshTask = new PlanPollTask(this, 1);
    /**
     * Added to the process-wide lifecycle, which outlives this activity. onDestroy must remove it
     * or the activity stays referenced.
     */
    public final BririVelStartObserver lifecycleObserver = new BririVelStartObserver(this);
    public PathTrailDrawable spinner;
    public SubscriptionPlan currentNumber;
    /**
     * Last id that triggered the duplicate-purchase dialog, so the same id does not open that
     * dialog a second time.
     */
    public String lastFailedNumber;
    public boolean isVelteRa;
    public int entryMode;
    public boolean isPriorDeviceOffer;
    /**
     * Boxed so that null means no toolbar has been set yet. The first updateToolbar call therefore
     * always applies, whichever value it is given.
     */
    public Boolean backVisible;
    /**
     * Makes the hard-warning analytics event fire only once for each activity instance, even
     * though applyState runs on every state.
     */
    public boolean hardWarningShown;

    /**
     * Static so the observers can pass in both the activity and the state. A null state is
     * ignored, and the loading branch returns before any stored field or button is changed.
     */
    public static void applyState(final BririVelNew activity, final PlanLoadState state) {
        if (state == null) {
            return;
        }
        final com.pelrenor.app.models.SubscriptionPlan plan = state.purchase;
        final int remainingDays = state.remainingDays;
        final com.pelrenor.app.feature_expired_plan.domain.model.BririVelSnapshot snap = state.snapshot;
        // A prior-device offer whose snapshot is neither held nor recycled forwards to
        // DedicatedNumberOffer and closes this screen, so nothing below runs.
        if (activity.isPriorDeviceOffer && snap != null && !snap.isHeldOrRecycled()) {
            final android.content.Intent redirect = new android.content.Intent(activity, DedicatedNumberOffer.class).putExtra("prior_device_offer", true);
            activity.startActivity(redirect);
            activity.finish();
            return;
        }
        // Loading is shown only when the screen is not in paid mode, no snapshot has arrived yet
        // and remainingDays is not 2. A state with remainingDays equal to 2 skips loading even
        // without a snapshot.
        final boolean showLoading = !activity.isPaidVelteRa() && snap == null && remainingDays != 2;
        activity.binding.loadingState.container.setVisibility(showLoading ? View.VISIBLE : View.GONE);
        if (showLoading) {
            activity.startSpinner();
        } else {
            PathTrailDrawable trail = activity.spinner;
            if (trail != null) {
                trail.stop();
            }
        }
        if (showLoading) {
            return;
        }
        final String key = state.planKey;
        String baseText = activity.getString(activity.isPaidVelteRa() ? R.string.paid_keep_number_heading : R.string.expired_plan_new_your_number, key);
        final android.text.SpannableString styled = new android.text.SpannableString(baseText);
        // Colours only the first occurrence of the key in the formatted heading. If the localized
        // string does not contain the key, indexOf gives -1 and the text stays plain.
        if (!key.isEmpty()) {
            final int start = baseText.indexOf(key);
            if (start >= 0) {
                styled.setSpan(new android.text.style.ForegroundColorSpan(activity.getColor(R.color.expired_number_highlight)), start, start + key.length(), android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        activity.binding.titleText.setText(styled);
        activity.snapshot = snap;
        activity.expiryTime = state.timestamp;
        activity.currentNumber = plan;
        // Button precedence: the hard paywall wins unless in paid mode, then a pending
        // reactivateNumber, then the plan's purchase label. The last is hidden when auto-renew is
        // off or the label is null or empty.
        if (!activity.isPaidVelteRa() && PaywallHelper.isHardPaywallActive()) {
            activity.binding.reactivateText.setText(R.string.expired_number_blocked_reactivate);
            activity.binding.reactivateButton.setVisibility(View.VISIBLE);
        } else if (activity.reactivateNumber != null) {
            activity.showReactivatePrompt();
        } else {
            final String purchaseLabel = activity.getActionLabel(plan);
            if (!state.autoRenew || purchaseLabel == null || purchaseLabel.isEmpty()) {
                activity.binding.reactivateButton.setVisibility(View.GONE);
            } else {
                activity.binding.reactivateText.setText(purchaseLabel);
                activity.binding.reactivateButton.setVisibility(View.VISIBLE);
            }
        }
        // Runs after the snapshot, expiry and plan fields are set, because updateViews reads those
        // fields and not the state.
        activity.updateViews();
        // Any value other than 2 shows the normal benefit list and hides the hard warning. Only 2
        // continues to fill the warning panel below.
        if (remainingDays != 2) {
            ((View) activity.binding.benefitList.source).setVisibility(View.VISIBLE);
            activity.binding.hardWarning.warningRoot.setVisibility(View.GONE);
            return;
        }
        final VelteRaPlan usage = state.usage;
        // Checked after updateViews, so a finishing activity still gets its title and button
        // updated but no warning panel or analytics.
        if (AppUtils.isActivityInvalid(activity) || activity.isFinishing()) {
            return;
        }
        if (!activity.hardWarningShown) {
            activity.hardWarningShown = true;
            TrackableActivity.analytics.logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction, "expired_plan_hard_warning_show");
        }
        final HardWarningBinding hb = activity.binding.hardWarning;
        // In keep-number modes the warning shows only its counts and hides its content block and
        // header.
        hb.contentLayout.setVisibility(activity.isVelteRa ? View.GONE : View.VISIBLE);
        hb.headerView.setVisibility(activity.isVelteRa ? View.GONE : View.VISIBLE);
        final TextView messages = hb.messagesText;
        messages.setText(activity.getString(R.string.expired_plan_hard_warning_messages_format, usage.minAmount));
        final TextView calls = hb.callRecordsText;
        calls.setText(activity.getString(R.string.expired_plan_hard_warning_call_records_format, usage.maxAmount));
        final TextView social = hb.socialCountText;
        social.setText(activity.getString(R.string.expired_plan_hard_warning_social_accounts_format, usage.includedItems.size()));
        final TextView socialDesc = hb.socialDescText;
        socialDesc.setText(activity.getString(R.string.expired_plan_hard_warning_social_accounts_desc_format, android.text.TextUtils.join(", ", usage.includedItems)));
        final TextView activities = hb.activitiesText;
        // Negative counts are clamped before they are added. For example, stepSize -3 and
        // validDays 5 give 0 + 5 = 5 missed activities.
        activities.setText(activity.getString(R.string.expired_plan_hard_warning_activities_missed_format, Math.max(0, usage.stepSize) + Math.max(0, usage.validDays)));
        final TextView stepCountText = hb.stepRow.labelText;
        stepCountText.setText(String.valueOf(usage.stepSize));
        final TextView planDaysText = hb.validDaysRow.labelText;
        planDaysText.setText(String.valueOf(usage.validDays));
        // With no addons both contact fields keep whatever text they had before, so a later state
        // with an empty list does not clear them.
        if (!usage.addons.isEmpty()) {
            final String contactsDescription = activity.getString(R.string.expired_plan_hard_warning_contacts_desc_format, android.text.TextUtils.join(", ", usage.addons));
            final TextView contactsTitle = hb.contactsDescText;
            contactsTitle.setText(contactsDescription);
            final TextView contactList = hb.contactsListText;
            contactList.setText(contactsDescription);
        }
        ((View) activity.binding.benefitList.source).setVisibility(View.GONE);
        hb.warningRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public final String getPurchaseHint(SubscriptionPlan plan) {
        return null;
    }

    @Override
    public final String getActionLabel(SubscriptionPlan number) {
        if (isVelteRa) {
            return VelteRaViewModel2.buildPlanTitle(this, number, R.string.keep_my_number_purchase);
        }
        return VelteRaViewModel2.buildPlanTitle(this, number, R.string.expired_plan_new_reactivate);
    }

    @Override
    public final boolean onDuplicateNumber(String id) {
        if (isPaidVelteRa() || PaywallHelper.isHardPaywallActive()) {
            return false;
        }
        if (id.isEmpty()) {
            return false;
        }
        // Repeat of the same id: returns true without logging or showing the dialog again. For
        // example, a first "abc" shows the dialog and a second "abc" returns true silently.
        if (id.equals(lastFailedNumber)) {
            return true;
        }
        lastFailedNumber = id;
        analytics.logEventWithLabel(getScreen(), AnalyticsEvent.view, "dup_failed_one_time_purchase|" + id);
        String title = getString(R.string.account_numbers_get_another_number_title);
        String message = getString(R.string.account_numbers_get_another_number_message);
        String posButton = getString(R.string.okay_got_it);
        // The dialog gets a PlanSyncTask bound to this id.
        final PlanSyncTask syncTask = new PlanSyncTask(this, id, 0);
        AppDialogs.showConfirmDialog(0, this, syncTask, title, message, posButton, false);
        return true;
    }

    @Override
    public final void onProductReady(SubscriptionPlan number) {
        if (number == null) return;
        ownerId = UserInfo.getAccountId();
        ownerToken = UserInfo.getSelectedNumber();
        bindPlanToView(binding.reactivateButton, number);
        super.onProductReady(number);
    }

    @Override
    public final void onPurchaseFailed(String idToken) {
        trackStep("fail", idToken);
        super.onPurchaseFailed(idToken);
    }

    @Override
    public final void onPurchaseSucceeded(String id) {
        if (isVelteRa) {
            SubscriptionPlan target = findPlanForView(binding.reactivateButton);
            if (target == null) return;
            if (!target.productId.equals(id)) return;
            if (ownerId == null) return;
            if (!ownerId.equals(UserInfo.getAccountId())) return;
            if (ownerToken == null) return;
            if (ownerToken.isEmpty()) return;
            if (isPaidVelteRa() && !target.isAnnual()) {
                return;
            }
        }
        trackStep("ok", id);
        // The retention inbox is cleared only for the captured account and number. In reactivate
        // mode this check is the only account guard.
        if (ownerId != null && ownerId.equals(UserInfo.getAccountId()) && ownerToken != null) {
            NotificationConfig.clearRetentionInbox(ownerId, ownerToken);
        }
        super.onPurchaseSucceeded(id);
        // The captured owner is cleared after super has run, so a repeated success callback cannot
        // clear the inbox again.
        ownerId = null;
        ownerToken = null;
        resetPurchaseState();
    }

    @Override
    public final void onVelteRaSuccess(String productId, String purchaseToken) {
        if (isPaidVelteRa() && ownerId != null && ownerToken != null) {
            boolean shouldShow = isPaidVelteRa();
            if (shouldShow && ownerId.equals(UserInfo.getAccountId()) && !ownerToken.isEmpty()) {
                NotificationConfig.clearRetentionInbox(ownerId, ownerToken);
                if (!AppUtils.isActivityInvalid(this)) {
                    CheckInDialogBinding banner = CheckInDialogBinding.inflate(getLayoutInflater());
                    ((TextView) banner.titleView).setTextSize(18.0F);
                    AppDialogs.showCustomDialog(this, R.drawable.ic_check_circle_purple_88, getString(R.string.paid_keep_number_success_title, ownerToken), getString(R.string.paid_keep_number_success_message), getString(android.R.string.ok), null, null, null, true, false, banner);
                }
            }
            return;
        }
        super.onVelteRaSuccess(productId, purchaseToken);
    }

    public final boolean isPaidVelteRa() {
        // 4 is the value of PAID_MODE, which onCreate sets from the paid-keep-number extra.
        return entryMode == 4;
    }

    public final void updateViews() {
        // Paid mode shows the price, or an em dash when the view model does not accept the plan.
        // It also hides the countdown and does not update the toolbar.
        boolean paid = isPaidVelteRa();
        if (paid) {
            String price = VelteRaViewModel2.isValidPlan(currentNumber) ? currentNumber.getFormattedPrice() : "\u2014";
            binding.reactivationCountdownCard.setVisibility(View.GONE);
            binding.revokedText.setText(getString(R.string.paid_keep_number_price, price));
            ((View) binding.benefitList.primaryQuery).setVisibility(View.GONE);
            ((View) binding.benefitList.sparseKeys).setVisibility(View.VISIBLE);
            ((TextView) binding.benefitList.secondaryQuery).setText(R.string.paid_keep_number_benefits);
            binding.hardWarning.connectionText.setText(R.string.paid_keep_number_connection);
            return;
        }
        long remaining = expiryTime - System.currentTimeMillis();
        // The countdown only runs while the expiry time still lies ahead.
        boolean counting = !isVelteRa && expiryTime > 0L && remaining > 0L;
        // Example: with expiryTime 90000 ms ahead of now, remaining is 90000, so counting is true
        // unless isVelteRa. Available is then false, because it needs isVelteRa or a snapshot with
        // no countdown running.
        boolean available = isVelteRa || (snapshot != null && !counting);
        // The back button shows when there is no hard-paywall extra and either this is a
        // prior-device offer or the number is available.
        updateToolbar(!PaywallHelper.hasHardPaywallExtra(this) && (isPriorDeviceOffer || available));
        BririVelSnapshot snap = snapshot;
        String status = getString(available ? R.string.expired_plan_new_still_available : R.string.expired_plan_new_revoked);
        if (snap == null) {
            binding.revokedText.setText(status);
        } else {
            String deadline = snap.deadline;
            StringBuilder builder = new StringBuilder(status);
            // The deadline is added on a second line only while counting and only when the
            // snapshot has a non-empty deadline.
            if (counting && !deadline.isEmpty()) {
                builder.append('\n');
                long parsed = DateUtils2.parseTimestamp(deadline);
                // Unparseable dates are shown as received.
                builder.append(parsed == 0L ? deadline.trim()
                        : DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault()).format(new Date(parsed)));
            }
            binding.revokedText.setText(builder.toString());
        }
        if (!counting) {
            binding.reactivationCountdownCard.setVisibility(View.GONE);
        } else {
            // Recomputed from the current time on each call, so each run of the clock task can
            // refresh the remaining time.
            binding.countdownText.setText(DateUtils2.formatCountdown(this, remaining));
            binding.reactivationCountdownCard.setVisibility(View.VISIBLE);
        }
        ((View) binding.benefitList.sparseKeys).setVisibility(available ? View.VISIBLE : View.GONE);
        ((View) binding.benefitList.primaryQuery).setVisibility(!available ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onBackPressed() {
        if (PaywallHelper.hasHardPaywallExtra(this)) {
            return;
        }
        if (isPriorDeviceOffer) {
            super.onBackPressed();
            return;
        }
        boolean visible = Boolean.TRUE.equals(backVisible);
        // If the back button is shown and this is the task's last activity, back opens MainTabNew
        // in a fresh, cleared task instead of closing the task.
        if (visible && isTaskRoot()) {
            final android.content.Intent i = new android.content.Intent(this, MainTabNew.class).setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The spinner starts right after inflation, because the loading container is visible
        // before the first state arrives.
        binding = BririVelBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);
        startSpinner();
        isPriorDeviceOffer = getIntent().getBooleanExtra("prior_device_offer", false);
        // Extras are checked in order: paid first, then upgrade, then keep. An intent carrying
        // both paid and keep flags gets PAID_MODE.
        if (getIntent().getBooleanExtra("paid_keep_number_entry", false)) {
            entryMode = PAID_MODE;
        } else if (getIntent().getBooleanExtra("keep_number_upgrade_entry", false)) {
            entryMode = UPGRADE_MODE;
        } else if (getIntent().getBooleanExtra("keep_number_entry", false)) {
            entryMode = KEEP_MODE;
        } else {
            entryMode = REACTIVATE_MODE;
        }
        isVelteRa = entryMode != REACTIVATE_MODE;
        AppUtils.applyBottomMarginInsets(binding.rootView, binding.reactivateButton);
        // The button stays hidden until applyState chooses its text.
        binding.reactivateButton.setVisibility(View.GONE);
        binding.reactivateButton.setOnClickListener(new BririVelClickListener(this, 1));
        ((View) binding.benefitList.source).setVisibility(View.VISIBLE);
        binding.hardWarning.warningRoot.setVisibility(View.GONE);
        updateToolbar(false);

        final ViewModelFactory factory = new ViewModelFactory(this, 7);
        MultiRoleHandler generator = new MultiRoleHandler(this, factory);
        viewModel = (VelteRaViewModel2) generator.createViewModel(VelteRaViewModel2.class);
        // The observers are registered before the initial state is posted, so that state reaches
        // applyState.
        viewModel.uiState.observe(this, new BririVelObserver(this, 0));
        viewModel.pendingState.observe(this, new BririVelObserver(this, 1));
        // The initial state has no snapshot and an all-zero usage plan with an empty addon list.
        // It goes through the main-thread executor like later states.
        PlanLoadState initialState = viewModel.createUiState(null, false, 1, new VelteRaPlan(0, 0, 0, 0, Collections.EMPTY_LIST), null);
        viewModel.mainThreadExecutor.execute(new TaskRunnable(2, viewModel, initialState));
        viewModel.handleState();
        viewModel.requestSync();
        viewModel.refresh(null, true);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }

    @Override
    public final void onDestroy() {
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
        // Both tasks are removed here as well as in onPause, so neither can run against a
        // destroyed activity.
        refreshHandler.removeCallbacks(refreshTask);
        uiHandler.removeCallbacks(clockTask);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Stops the spinner animation and both timed tasks while the screen is not visible.
        // onResume restarts them.
        PathTrailDrawable trail = spinner;
        if (trail != null) {
            trail.stop();
        }
        refreshHandler.removeCallbacks(refreshTask);
        uiHandler.removeCallbacks(clockTask);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The spinner is restarted only if the loading panel is still shown.
        if (binding.loadingState.container.getVisibility() == View.VISIBLE) {
            startSpinner();
        }
        viewModel.refresh(null, false);
        // A new sync is requested on resume only when the view model still has no snapshot.
        if (viewModel.currentState.snapshot == null) {
            viewModel.requestSync();
        }
        // Each task is removed before it is posted again, so repeated resumes do not queue
        // duplicate copies.
        refreshHandler.removeCallbacks(refreshTask);
        refreshHandler.postDelayed(refreshTask, 45000L);
        uiHandler.removeCallbacks(clockTask);
        // The views are refreshed at once, so an expiry that passed while paused shows without
        // waiting for the clock task.
        updateViews(); 
        uiHandler.postDelayed(clockTask, 1000L);
    }

    public final void showReactivatePrompt() {
        if (reactivateNumber == null) return;
        if (AppUtils.isActivityInvalid(this)) return;
        // The reactivate product replaces currentNumber, so the views now refer to it instead of
        // the loaded plan.
        currentNumber = reactivateNumber;
        String validity = ReactivateNumberActivity.formatValidity(AccountNumberStore.validityLabel(this, 30));
        String numberLabel = ReactivateNumberActivity.formatNumberLabel(reactivateNumber);
        binding.reactivateText.setText(getString(R.string.account_numbers_reactivate_for, validity, numberLabel));
        binding.reactivateButton.setVisibility(View.VISIBLE);
    }

    public final void updateToolbar(boolean visible) {
        // Returns early when the value has not changed, which skips resetting the titles and the
        // click listener.
        if (backVisible != null && backVisible == visible) {
            return;
        }
        backVisible = visible;
        int title = isVelteRa ? R.string.keep_my_number_title : R.string.expired_plan_new_title;
        // Keep-number modes always show back. Only reactivate mode shows the refresh action. When
        // visible is false outside keep-number modes, the left slot becomes INVISIBLE, so it keeps
        // its space.
        Integer backLabel = (visible || isVelteRa) ? R.string.back : null;
        Integer refreshLabel = isVelteRa ? null : R.string.verification_inbox_refresh;
        ToolbarHelper.setToolbarTitles(this, title, backLabel, refreshLabel);
        View left = findViewById(R.id.toolbar_left);
        if (left != null) {
            left.setVisibility(visible || isVelteRa ? View.VISIBLE : View.INVISIBLE);
        }
        View right = findViewById(R.id.toolbar_right);
        if (right != null) {
            right.setOnClickListener(new BririVelClickListener(this, 0));
        }
    }

    public final void startSpinner() {
        // The drawable is created once and reused. Setting it and starting it are both skipped
        // when already done, so repeated calls do nothing extra.
        final ImageView view = binding.loadingState.icon;
        if (spinner == null) {
            spinner = new PathTrailDrawable();
            spinner.setStrokeWidth(12.0f);
        }
        if (view.getDrawable() != spinner) {
            view.setImageDrawable(spinner);
        }
        if (!spinner.running) {
            spinner.start();
        }
    }

    public final void trackStep(String step, String id) {
        // Only keep-number modes are logged. Account status, plan and number state are read only
        // for the "ok" step and are empty strings for other steps.
        if (!isVelteRa) {
            return;
        }
        String status = "";
        String plan = "";
        String num = "";
        if ("ok".equals(step)) {
            ItemStatus state = ItemStatus.fromLabel(AppleAuthManager.getInstance().getString("account_number_status"));
            String accountStatus = UserInfo.getAccountStatus();
            status = "status=" + (accountStatus != null && !accountStatus.isEmpty() ? accountStatus : "none");
            String accountPlan = UserInfo.getAccountPlan();
            plan = "plan=" + (accountPlan != null && !accountPlan.isEmpty() ? accountPlan : "none");
            num = "num=" + (state != null ? state.name().toLowerCase(java.util.Locale.US) : "none");
        }
        String mode;
        // KEEP_MODE is labelled "reactivate" in analytics. REACTIVATE_MODE never reaches this
        // switch, because of the early return.
        switch (entryMode) {
            case KEEP_MODE:
                mode = "reactivate";
                break;
            case UPGRADE_MODE:
                mode = "upgrade";
                break;
            case PAID_MODE:
                mode = "paid";
                break;
            default:
                mode = "other";
        }
        // Empty parts, such as a missing id or the status fields on failure, are passed to
        // joinKeyParts as empty strings.
        analytics.logEventWithLabel(getScreen(), AnalyticsEvent.userAction, AnalyticsLogger.joinKeyParts("keep_number_iap", "step=" + step, "mode=" + mode, id != null && !id.isEmpty() ? "id=" + id : "", status, plan, num));
    }
}
