/*
 * Shows the user's verification-code channels with their balance and routes list, popover, tooltip
 * and dialog events through a ChannelVerifyViewModel. onCreate binds every view by hand, wires
 * click, scroll and touch listeners plus one observer per live value on the model, then seeds the
 * list from a cached JSON string before asking the model to refresh. renderChannelsState turns a
 * ScoredChannels into the balance text and picks the list or the empty state. The three busy flags
 * feed updateBusyState, which holds the single progress dialog, while the balance popover and the
 * list tooltip are shown and hidden by the handlers below.
 */
package com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channels;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;

import app.binding2.VerifyCodeChannelsBinding;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.LoadingLogoDialog;
import app.callbacks.AppleAuthManager;
import app.callbacks.ToolbarHelper;
import app.coachmark.OnboardingUtils;
import collections.ListUtils;
import app.dispatch4.TaskRunnable;
import app.feature.FeatureUtils;
import app.finance.Duration2;
import app.finance.Trend;
import format.ChannelNameFormatter;
import app.json.JsonDateHelper;
import app.pricing.DurationParser;
import app.support2.CommonUtils;
import app.auth.flow.ViewModelFactory;
import app.text.Strings;
import app.ui.ActionClickListener;
import app.ui.ServerCallback;
import app.ui.widgets.IntPair;
import app.ui.widgets.InitialsDrawable;
import app.verify.channels.ChannelVerifyViewModel;
import app.verify.channels.MyChannelsCallbacks;
import app.verify.channels.MyChannelsClickListener;
import app.verify.channels.MyChannelsDelayedAction;
import app.verify.channels.MyChannelsScrollListener;
import app.verify.channels.MyChannelsTouchListener;
import app.verify.channels.ScoredChannels;
import app.verify.channels.VerifyChannelAdapter;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.TooltipView;
import com.pelrenor.app.views.TrackableActivity;

import java.text.NumberFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.chrono.ChronoZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The binding field comes from TrackableActivity and is only assigned once every required view in
 * onCreate is found, so the handlers below assume onCreate completed.
 */
public class MyChannelsActivity extends TrackableActivity<VerifyCodeChannelsBinding> {
    public VerifyChannelAdapter adapter;
    public ChannelVerifyViewModel viewModel;
    public LoadingLogoDialog progressDialog;
    public TooltipView tipPopup;
    /**
     * The three busy flags are combined in updateBusyState: the progress dialog stays up while any
     * of them is true.
     */
    public boolean channelsBusy;
    public boolean balanceBusy;
    public boolean purchaseBusy;
    /**
     * Set elsewhere and consumed once in onRestart, which clears it before asking the view model
     * to update loading.
     */
    public boolean needsReload;

    /**
     * Result launchers are created in field initializers so they are registered before the
     * activity starts, which registerForActivityResult requires; each passes a distinct code to
     * MyChannelsCallbacks to tell the results apart.
     */
    public final ActivityResultLauncher chooseChannelsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new MyChannelsCallbacks(this, 6)
    );
    public final ActivityResultLauncher deleteChannelLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new MyChannelsCallbacks(this, 8)
    );
    public final ActivityResultLauncher addChannelLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new MyChannelsCallbacks(this, 9)
    );
    public final ActivityResultLauncher pointsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new MyChannelsCallbacks(this, 10)
    );
    public final ActivityResultLauncher alveRelLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new MyChannelsCallbacks(this, 11)
    );

    public static final int UNSET_VALUE = 0;

    @Override
    public final void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.activity_verify_code_channels, null, false);
        // missingId always holds the id about to be looked up, so when a lookup fails and the
        // block is left, the exception below names exactly that view.
        int missingId = R.id.fl_toolbar;
        // Every required child view is looked up in layout order; the first missing one is reported below
        bindViews:
        {
            View toolbarView = CommonUtils.findViewByIdRecursive(R.id.fl_toolbar, view);
            if (toolbarView == null) {
                break bindViews;
            }
            AppContextHolder.bind(toolbarView);
            // The inflated root itself is the ConstraintLayout handed to the binding and to
            // setContentView.
            ConstraintLayout root = (ConstraintLayout) view;
            missingId = R.id.verify_code_channels_add_bar;
            // Some views are only checked for presence and are not kept in the binding.
            if ((LinearLayout) CommonUtils.findViewByIdRecursive(R.id.verify_code_channels_add_bar, view) == null) {
                break bindViews;
            }
            missingId = R.id.verify_code_channels_add_button;
            LinearLayout addButton = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.verify_code_channels_add_button, view);
            if (addButton == null) {
                break bindViews;
            }
            missingId = R.id.verify_code_channels_balance_bar;
            if ((LinearLayout) CommonUtils.findViewByIdRecursive(R.id.verify_code_channels_balance_bar, view) == null) {
                break bindViews;
            }
            missingId = R.id.verify_code_channels_balance_label;
            TextView balanceLabel = (TextView) CommonUtils.findViewByIdRecursive(R.id.verify_code_channels_balance_label, view);
            if (balanceLabel == null) {
                break bindViews;
            }
            missingId = R.id.verify_code_channels_balance_plus;
            TextView balancePlus = (TextView) CommonUtils.findViewByIdRecursive(R.id.verify_code_channels_balance_plus, view);
            if (balancePlus == null) {
                break bindViews;
            }
            missingId = R.id.verify_code_channels_balance_popover;
            FrameLayout balancePopover = (FrameLayout) CommonUtils.findViewByIdRecursive(R.id.verify_code_channels_balance_popover, view);
            if (balancePopover == null) {
                break bindViews;
            }
            missingId = R.id.verify_code_channels_balance_question;
            TextView balanceQuestion = (TextView) CommonUtils.findViewByIdRecursive(R.id.verify_code_channels_balance_question, view);
            if (balanceQuestion == null) {
                break bindViews;
            }
            missingId = R.id.verify_code_channels_balance_value;
            TextView balanceValue = (TextView) CommonUtils.findViewByIdRecursive(R.id.verify_code_channels_balance_value, view);
            if (balanceValue == null) {
                break bindViews;
            }
            missingId = R.id.verify_code_channels_content;
            if ((LinearLayout) CommonUtils.findViewByIdRecursive(R.id.verify_code_channels_content, view) == null) {
                break bindViews;
            }
            missingId = R.id.verify_code_channels_empty;
            LinearLayout emptyState = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.verify_code_channels_empty, view);
            if (emptyState == null) {
                break bindViews;
            }
            missingId = R.id.verify_code_channels_intro_banner;
            LinearLayout introBanner = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.verify_code_channels_intro_banner, view);
            if (introBanner == null) {
                break bindViews;
            }
            missingId = R.id.verify_code_channels_intro_close;
            ImageView introClose = (ImageView) CommonUtils.findViewByIdRecursive(R.id.verify_code_channels_intro_close, view);
            if (introClose == null) {
                break bindViews;
            }
            missingId = R.id.verify_code_channels_intro_text;
            if ((TextView) CommonUtils.findViewByIdRecursive(R.id.verify_code_channels_intro_text, view) == null) {
                break bindViews;
            }
            missingId = R.id.verify_code_channels_list;
            RecyclerView channelList = (RecyclerView) CommonUtils.findViewByIdRecursive(R.id.verify_code_channels_list, view);
            if (channelList == null) {
                break bindViews;
            }
            missingId = R.id.verify_code_channels_list_section;
            if ((LinearLayout) CommonUtils.findViewByIdRecursive(R.id.verify_code_channels_list_section, view) == null) {
                break bindViews;
            }
            missingId = R.id.verify_code_channels_popover_arrow;
            ImageView popoverArrow = (ImageView) CommonUtils.findViewByIdRecursive(R.id.verify_code_channels_popover_arrow, view);
            if (popoverArrow == null) {
                break bindViews;
            }
            missingId = R.id.verify_code_channels_popover_desc;
            TextView popoverDesc = (TextView) CommonUtils.findViewByIdRecursive(R.id.verify_code_channels_popover_desc, view);
            if (popoverDesc == null) {
                break bindViews;
            }
            missingId = R.id.verify_code_channels_popover_scrim;
            View popoverScrim = CommonUtils.findViewByIdRecursive(R.id.verify_code_channels_popover_scrim, view);
            if (popoverScrim == null) {
                break bindViews;
            }
            missingId = R.id.verify_code_channels_popover_title;
            TextView popoverTitle = (TextView) CommonUtils.findViewByIdRecursive(R.id.verify_code_channels_popover_title, view);
            if (popoverTitle == null) {
                break bindViews;
            }
            missingId = R.id.verify_code_channels_section;
            if ((TextView) CommonUtils.findViewByIdRecursive(R.id.verify_code_channels_section, view) == null) {
                break bindViews;
            }
            // Reached only when all lookups succeed; the binding keeps the views the handlers use.
            this.binding = new VerifyCodeChannelsBinding(root, addButton, balanceLabel, balancePlus, balancePopover,
                    balanceQuestion, balanceValue, emptyState, introBanner, introClose, channelList, popoverArrow,
                    popoverDesc, popoverScrim, popoverTitle);
            this.setContentView(root);
            // The view model must exist before the intent extras below are written into it and
            // before any observer is attached.
            this.viewModel = (ChannelVerifyViewModel) new MultiRoleHandler(this, new ViewModelFactory(1)).createViewModel(ChannelVerifyViewModel.class);
            Intent intent = this.getIntent();
            // Extras are applied only on a fresh launch, so a recreated activity with saved state
            // does not overwrite the pending action again.
            if (paramBundle == null && intent != null) {
                ChannelVerifyViewModel model = this.viewModel;
                String action = intent.getStringExtra("pending_deep_link_action");
                String channelId = intent.getStringExtra("pending_channel_id");
                // A blank or missing action clears both pending fields; with a real action, a
                // missing channel id becomes an empty string so later code sees a non-null id.
                if (action == null || action.trim().isEmpty()) {
                    model.pendingAction = null;
                    model.pendingChannelId = null;
                } else {
                    model.pendingAction = action.trim();
                    model.pendingChannelId = channelId == null ? "" : channelId.trim();
                }
            }

            ToolbarHelper.setToolbarTitles(this, R.string.verify_code_channels_title, R.string.back, R.string.tip);
            // The toolbar may lack a right button, so its setup is skipped when findViewById
            // returns null.
            View tipButton = this.findViewById(R.id.toolbar_right);
            if (tipButton != null) {
                // Starts hidden.
                tipButton.setVisibility(View.GONE);
                tipButton.setOnClickListener(new MyChannelsClickListener(this, 4));
            }

            this.binding.introClose.setOnClickListener(new ActionClickListener(8, this, tipButton));
            this.binding.balanceQuestion.setOnClickListener(new MyChannelsClickListener(this, 0));
            this.binding.balancePlus.setOnClickListener(new MyChannelsClickListener(this, 1));
            this.binding.popoverScrim.setOnClickListener(new MyChannelsClickListener(this, 2));
            this.binding.channelList.addOnScrollListener(new MyChannelsScrollListener(this));

            MyChannelsCallbacks rowCallback = new MyChannelsCallbacks(this, 4);
            MyChannelsCallbacks channelCallback = new MyChannelsCallbacks(this, 5);
            adapter = new VerifyChannelAdapter(rowCallback, channelCallback);
            // Vertical and not reversed, so rows appear top to bottom in list order.
            this.binding.channelList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            this.binding.channelList.setAdapter(adapter);
            MyChannelsClickListener addChannelClick = new MyChannelsClickListener(this, 3);
            this.binding.addButton.setOnClickListener(addChannelClick);

            MyChannelsTouchListener listener = new MyChannelsTouchListener(this);
            this.binding.channelList.addOnItemTouchListener(listener);

            // One observer per live value on the model; each MyChannelsCallbacks instance is told
            // apart only by its code.
            this.viewModel.channelsLive.observe(this, new MyChannelsCallbacks(this, 0));
            this.viewModel.pendingCheck.observe(this, new MyChannelsCallbacks(this, 15));
            this.viewModel.chooseChannelsEvent.observe(this, new MyChannelsCallbacks(this, 16));
            this.viewModel.resetEvents.observe(this, new MyChannelsCallbacks(this, 17));
            this.viewModel.loadingLive.observe(this, new MyChannelsCallbacks(this, 18));
            this.viewModel.verifyingLive.observe(this, new MyChannelsCallbacks(this, 19));
            this.viewModel.pendingLoading.observe(this, new MyChannelsCallbacks(this, 20));
            this.viewModel.messageEvents.observe(this, new MyChannelsCallbacks(this, 1));
            this.viewModel.verifyArgs.observe(this, new MyChannelsCallbacks(this, 2));
            this.viewModel.reactivateArgs.observe(this, new MyChannelsCallbacks(this, 3));
            this.viewModel.verifyNumberArgs.observe(this, new MyChannelsCallbacks(this, 7));
            this.viewModel.unlockEvents.observe(this, new MyChannelsCallbacks(this, 13));
            this.viewModel.channelArgs.observe(this, new MyChannelsCallbacks(this, 14));

            // Show the cached channel list once, then fetch fresh data
            ChannelVerifyViewModel model = this.viewModel;
            // The flag lives on the view model, so the cached seed and refresh run only the first
            // time this model reaches this point.
            if (model.initialized) {
                return;
            }
            model.initialized = true;
            String channelsJson = Strings.get(UserInfo.instance, "verify_code_channels_json");
            ArrayList list = new ArrayList<>();
            // A null or empty cache gives an empty list; entries that are not JSON objects are
            // skipped.
            if (channelsJson != null && !channelsJson.isEmpty()) {
                try {
                    JSONArray array = new JSONArray(channelsJson);
                    for (int index = 0; index < array.length(); index++) {
                        JSONObject object = array.optJSONObject(index);
                        if (object != null) {
                            list.add(JsonDateHelper.parseChannel(object));
                        }
                    }
                } catch (JSONException e) {
                    AnalyticsLogger.getInstance().reportError(e);
                }
            }
            model.channelRows = ChannelVerifyViewModel.toDefaultRows(list);
            androidx.lifecycle.MutableLiveData channelsLive = model.channelsLive;
            double balance = UserInfo.getAccountBalance();
            List cachedChannels = model.channelRows;
            // A copy is emitted so that later changes to channelRows do not alter the value
            // observers already received.
            ArrayList channelsCopy = new ArrayList<>(cachedChannels);
            channelsLive.setValue(new ScoredChannels(balance, channelsCopy));
            // The cached rows are shown first and the fresh data only replaces them when this
            // refresh delivers.
            model.requestRefresh(true);
            return;
        }
        // The resource name, not the numeric id, goes into the message so the missing view is
        // readable.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroy() {
        Dialog dialog = this.progressDialog;
        // Dismissing a dialog that is still showing before the activity goes away avoids Android's
        // leaked-window error.
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.dismiss();
        }

        this.progressDialog = null;
        super.onDestroy();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        if (needsReload) {
            needsReload = false;
            viewModel.updateLoading();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Skips the user-info refresh when the view model was never set.
        if (viewModel == null) {
            return;
        }
        ServerSideApi.refreshUserInfo(this, new ServerCallback(this, 1), false);
    }

    /**
     * Blocks repeat taps on clickedView for a second, shows v if given, and hides the intro
     * banner.
     */
    public static void toggleTip(final MyChannelsActivity activity, final View v, final View clickedView) {
        AppUtils.disableForSecond(clickedView);
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
        activity.binding.verifyCodeChannelsIntroBanner.setVisibility(View.GONE);
    }

    /**
     * The reverse of toggleTip: the intro banner is shown again and the clicked view hides itself.
     */
    public static void onIntroBannerClose(final MyChannelsActivity activity, final View clickedView) {
        AppUtils.disableForSecond(clickedView);
        activity.binding.verifyCodeChannelsIntroBanner.setVisibility(View.VISIBLE);
        clickedView.setVisibility(View.GONE);
    }

    public static void renderChannelsState(final MyChannelsActivity activity, final ScoredChannels scoredChannels) {
        // verifiable() is the balance shown; for a points user it is rendered as whole points,
        // otherwise as dollars.
        final double totalBalance = scoredChannels.verifiable();
        final List channelRows = scoredChannels.channels();
        final boolean usePoints = TrackableActivity.userInfo.isPointsUser();
        int n;
        if (usePoints) {
            n = R.string.verify_code_channels_balance_label;
        } else {
            n = R.string.verify_code_channels_balance_label_paid;
        }
        activity.binding.verifyCodeChannelsBalanceLabel.setText(n);
        // The question mark reads out the same label for accessibility.
        activity.binding.balanceQuestion.setContentDescription(activity.getString(n));
        activity.binding.verifyCodeChannelsBalanceValue.setText(activity.formatBalance(totalBalance, usePoints));
        activity.updateBalanceInfoText(usePoints);
        final boolean empty = channelRows.isEmpty();
        byte visibility;
        // 0 and 8 are View.VISIBLE and View.GONE: an empty row list shows the empty state and
        // hides the list, a non-empty one does the opposite.
        if (empty) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        activity.binding.verifyCodeChannelsEmpty.setVisibility(visibility);
        byte visibility2;
        if (!empty) {
            visibility2 = 0;
        } else {
            visibility2 = 8;
        }
        activity.binding.channelList.setVisibility(visibility2);
        ListAdapter listAdapter = activity.adapter;
        MyChannelsDelayedAction commitCallback = new MyChannelsDelayedAction(activity, 3);
        // Hand the adapter an immutable copy of the rows
        ArrayList rows = new ArrayList<>(channelRows.size());
        Iterator iterator = channelRows.iterator();
        while (iterator.hasNext()) {
            ListUtils.addNext(iterator, rows);
        }
        List displayRows = Collections.unmodifiableList(rows);
        // The commit callback runs after the adapter has applied the new list.
        listAdapter.submitList(displayRows, commitCallback);
    }

    public final String formatBalance(final double amount, final boolean usePoints) {
        // Points are rounded to the nearest whole number, so 12.5 shows as 13; paid balances
        // always use US formatting, so 12.5 becomes "$12.50 (USD)".
        if (usePoints) {
            return this.getString(R.string.verify_code_channels_points_value, new Object[] { Math.round(amount) });
        }
        return String.format(Locale.US, "$%.2f (USD)", new Object[] { amount });
    }

    /**
     * Chooses the popover title and body for points users when b is true and for paid balances
     * otherwise.
     */
    public final void updateBalanceInfoText(final boolean b) {
        this.binding.popoverTitle.setText((b ? R.string.verify_code_channels_points_info_title : R.string.verify_code_channels_balance_info_title));
        this.binding.popoverDesc.setText((b ? R.string.verify_code_channels_points_info_body : R.string.verify_code_channels_balance_info_body));
    }

    public static void onBalanceQuestionClick(final MyChannelsActivity activity, final View clickedView) {
        AppUtils.disableForSecond(clickedView);
        AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction, "balance_question");
        // A second tap on the question mark closes an open popover instead of placing it again.
        if (activity.binding.balancePopover.getVisibility() == View.VISIBLE) {
            activity.hideBalancePopover();
            return;
        }
        // The text is refreshed on every open, since the user's points status may have changed
        // since the last render.
        activity.updateBalanceInfoText(TrackableActivity.userInfo.isPointsUser());
        activity.binding.balancePopover.setVisibility(View.VISIBLE);
        activity.binding.popoverScrim.setVisibility(View.VISIBLE);
        final VerifyCodeChannelsBinding binding = activity.binding;
        final View root = (View)binding.root;
        final View balanceQuestion = binding.balanceQuestion;
        final View balancePopover = binding.balancePopover;
        final View popoverArrow = binding.popoverArrow;
        final Resources resources = activity.getResources();
        // Place the popover under the question mark, clamped to the screen, with the arrow pointing at it
        final float dimension = resources.getDimension(R.dimen.verify_code_channels_popover_margin_horizontal);
        // The popover width is its maximum width, but never wider than the root.
        final float min = Math.min(resources.getDimension(R.dimen.verify_code_channels_popover_max_width), (float)root.getWidth());
        final float dimension2 = resources.getDimension(R.dimen.verify_code_channels_popover_arrow_width);
        final int[] array = new int[2];
        balanceQuestion.getLocationInWindow(array);
        final int[] array2 = new int[2];
        root.getLocationInWindow(array2);
        // n is the question mark's horizontal centre and n2 its bottom edge, both relative to the
        // root's window position.
        final float n = array[0] + balanceQuestion.getWidth() / 2.0f - array2[0];
        final float n2 = array[1] + balanceQuestion.getHeight() - array2[1];
        // max is the popover's left edge: centred under the question mark, then clamped to keep a
        // margin on both sides; for a 400 px root, 320 px popover, 16 px margin and centre at 350,
        // min(190, 64) gives 64.
        final float max = Math.max(dimension, Math.min(n - min / 2.0f, Math.max(dimension, root.getWidth() - min - dimension)));
        // The translation is measured from the left edge a popover of that width would have if
        // centred in the root; in the same example 64 - 40 gives 24.
        balancePopover.setTranslationX(max - (root.getWidth() - min) / 2.0f);
        balancePopover.setTranslationY(resources.getDimension(R.dimen.verify_code_channels_popover_margin_top) + n2);
        // The arrow is centred on the question mark inside the popover and clamped to its margins;
        // with a 20 px arrow the example gives min(350 - 64 - 10, 320 - 20 - 16) = 276.
        popoverArrow.setX(Math.max(dimension, Math.min(n - max - dimension2 / 2.0f, Math.max(dimension, min - dimension2 - dimension))));
    }

    /**
     * Does nothing unless the popover is visible; the scrim is hidden together with it.
     */
    public final void hideBalancePopover() {
        if (this.binding.balancePopover.getVisibility() != View.VISIBLE) {
            return;
        }
        this.binding.balancePopover.setVisibility(View.GONE);
        this.binding.popoverScrim.setVisibility(View.GONE);
    }

    public final void dismissTipFromScrim() {
        // Only acts while the tip flag is exactly TRUE; setting it to FALSE makes a second call a
        // no-op.
        if (!Boolean.TRUE.equals(this.viewModel.pendingCheck.getValue())) {
            return;
        }
        AnalyticsLogger.getInstance().logEventWithLabel(this.getScreen(), AnalyticsEvent.userAction, "channels_list_tip_dismiss_scrim");
        this.viewModel.pendingCheck.setValue(Boolean.FALSE);
    }

    public static void onFlagChanged(final MyChannelsActivity activity, final Boolean b) {
        // A null value is ignored, false dismisses any existing tooltip, and true creates one only
        // when tipPopup is null.
        if (b == null) {
            return;
        }
        if (!b) {
            if (activity.tipPopup != null) {
                activity.tipPopup.dismiss();
            }
            return;
        }
        if (activity.tipPopup == null) {
            // The balance popover is closed first so the tooltip does not overlap it.
            activity.hideBalancePopover();
            activity.tipPopup = new TooltipView(activity, activity.binding.channelList, activity.getString(R.string.verify_code_channels_list_tip), new MyChannelsCallbacks(activity, 12));
            // Touches on the list pass through the tooltip, so rows stay usable while it is shown.
            activity.tipPopup.setTargetTouchPassThrough(true);
            activity.tipPopup.show();
            // The shown marker is written only when the setting is not already enabled.
            if (!OnboardingUtils.isSettingEnabled(TrackableActivity.userInfo, "has_shown_my_channels_list_tip")) {
                AppleAuthManager.getPrefsInstance().putBoolean2("has_shown_my_channels_list_tip", Boolean.TRUE);
            }
            AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction, "channels_list_tip_shown");
        }
    }

    public final void dismissTipFromItem() {
        // Same rule as dismissTipFromScrim; only the analytics label differs.
        if (!Boolean.TRUE.equals(this.viewModel.pendingCheck.getValue())) {
            return;
        }
        AnalyticsLogger.getInstance().logEventWithLabel(this.getScreen(), AnalyticsEvent.userAction, "channels_list_tip_dismiss_item");
        this.viewModel.pendingCheck.setValue(Boolean.FALSE);
    }

    /** An unlock event for a channel row asks the user to enable it. */
    public final void onChannelAction(final Trend channelRow) {
        showEnableChannelDialog(channelRow);
    }

    public final void showEnableChannelDialog(final Trend channelRow) {
        AnalyticsLogger.getInstance().logEventWithLabel(this.getScreen(), AnalyticsEvent.userAction, "dialog_enable_channel_show");
        final String identifier = channelRow.trend;
        final String displayName = ChannelNameFormatter.displayName(this, identifier, channelRow.symbol);
        final UserInfo instance = TrackableActivity.userInfo;
        final boolean t0 = instance.isPointsUser();
        final ScoredChannels scoredChannels = this.viewModel.channelsLive.getValue();
        double score;
        // Without a current channel state the dialog shows a balance of zero.
        if (scoredChannels == null) {
            score = 0.0;
        }
        else {
            score = scoredChannels.verifiable();
        }
        int n;
        if (t0) {
            n = R.string.verify_code_channels_enable_current_points;
        }
        else {
            n = R.string.verify_code_channels_balance_label_paid;
        }
        final String string = this.getString(n);
        final String formatBalance = this.formatBalance(score, t0);
        // A negative period value is clamped to zero before it is formatted.
        final double max = Math.max(0.0, channelRow.valueForPeriod());
        String s;
        if (instance.isPointsUser()) {
            // Points users see the value converted by FeatureUtils.toRoundedCents and formatted
            // with US digit grouping; others see dollars with two decimals.
            s = this.getString(R.string.welcome_channels_item_points, NumberFormat.getIntegerInstance(Locale.US).format(FeatureUtils.toRoundedCents(max)));
        }
        else {
            s = String.format(Locale.US, "$%.2f (USD)", new Object[] { max });
        }
        // The renewal date is computed in UTC but formatted in the device's zone, so it can show a
        // different calendar day near midnight.
        final long rn = computeRenewalDateEpochMillis(channelRow.period);
        final String s2 = DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US).format(Instant.ofEpochMilli(rn).atZone(ZoneId.systemDefault()));
        final String confirmLabel = getString(R.string.verify_code_channels_enable_channel_button, new Object[] { displayName });
        final String cancelLabel = getString(R.string.verify_code_channels_enable_not_now);
        final TaskRunnable onConfirm = new TaskRunnable(9, this, channelRow);
        final MyChannelsDelayedAction onCancel = new MyChannelsDelayedAction(this, 0);
        final IntPair program = ChannelNameFormatter.iconInfo(identifier);
        int iconRes;
        // -1 means no icon is known, whether iconInfo returns null or its second value is -1.
        if (program == null) {
            iconRes = -1;
        } else {
            iconRes = program.second;
        }
        // Channels without a known icon get a drawable built from their name
        if (iconRes == -1) {
            // With an initials drawable, the icon resource passed is 0.
            AppDialogs.showEnableChannelDialog(this, 0, new InitialsDrawable(this, displayName),
                    displayName, string, formatBalance, s, s2, confirmLabel, cancelLabel, onConfirm, onCancel);
            return;
        }
        AppDialogs.showEnableChannelDialog(this, iconRes, null,
                displayName, string, formatBalance, s, s2, confirmLabel, cancelLabel, onConfirm, onCancel);
    }

    /**
     * Adds the parsed period to the current UTC time; a count of 2 with the unit at ordinal 1
     * gives two months ahead.
     */
    private static long computeRenewalDateEpochMillis(final String s) {
        final ZonedDateTime atZone = Instant.now().atZone(ZoneOffset.UTC);
        final Duration2 duration = DurationParser.parse(s).duration;
        // Without a parsable period the renewal defaults to three months from now
        if (duration == null) {
            return atZone.plusMonths(3L).toInstant().toEpochMilli();
        }
        int n = duration.count;
        ChronoZonedDateTime chronoZonedDateTime;
        // Ordinals 0, 1 and 2 add days, months and years; any other ordinal throws.
        switch (duration.unit.ordinal()) {
            case 0:
                chronoZonedDateTime = atZone.plusDays(n);
                break;
            case 1:
                // plusMonths clamps to the last valid day of the target month instead of rolling
                // into the next one.
                chronoZonedDateTime = atZone.plusMonths(n);
                break;
            case 2:
                chronoZonedDateTime = atZone.plusYears(n);
                break;
            default:
                throw new IncompatibleClassChangeError();
        }
        return chronoZonedDateTime.toInstant().toEpochMilli();
    }

    public final void updateBusyState() {
        if (this.channelsBusy || this.balanceBusy || this.purchaseBusy) {
            final Dialog progressDialog = this.progressDialog;
            // A dialog that is already showing is kept, so repeated calls while busy do not stack
            // dialogs.
            if (progressDialog == null || !progressDialog.isShowing()) {
                (this.progressDialog = new LoadingLogoDialog(this)).setMessage(this.getString(R.string.server_connecting));
                // Not cancelable, so the user cannot dismiss it while work is still running.
                this.progressDialog.setCancelable(false);
                this.progressDialog.show();
            }
        }
        else {
            final Dialog progressDialog2 = this.progressDialog;
            if (progressDialog2 != null && progressDialog2.isShowing()) {
                this.progressDialog.dismiss();
            }
            // Cleared even when it was not showing, so the next busy period builds a new dialog.
            this.progressDialog = null;
        }
    }

}
