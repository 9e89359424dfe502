/*
 * Shows the user's points screen: the current balance, the ad-reward rate and entry cards that
 * open different ways to earn or buy points. onCreateView checks every required view and stores a
 * PointsTabBinding, which starts out null. onViewCreated sets the toolbar and attaches click and
 * pull-to-refresh listeners. On each resume, refresh first draws the values cached in UserInfo and
 * then asks ServerSideApi for the account balance, passing a PointsRequestCallback. hideRefreshing
 * stops the spinner on pause and when no activity is available. runIfAttached posts a task to the
 * UI thread while the host activity is valid.
 */
package com.pelrenor.app.tabs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks.AppConstants;
import app.callbacks.AppUtils;
import app.callbacks.ToolbarHelper;

import app.binding2.PointsTabBinding;

import app.dispatch9.TaskRunnable;

import app.feature.FeatureUtils;

import app.ads2.CallbackDispatcher;
import app.ads2.PointsRequestCallback;

import app.inbox.PointsClickListener;

import app.support2.CommonUtils;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.TrackableFragment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class PointsTab extends TrackableFragment<PointsTabBinding> {
    public static final int defaultValue = 0;

    /**
     * True shows the pull-to-refresh spinner. Cached values are drawn first, then the balance is
     * requested. With no valid activity the spinner is cleared and no request is made.
     */
    public final void refresh(boolean showSpinner) {
        // Cached values are drawn before the network call, so the screen is filled even if the
        // request never completes. updatePointsDisplay does nothing while binding is null.
        updatePointsDisplay();
        FragmentActivity fragmentActivityActivity = getActivity();
        // AppUtils decides whether the activity can be used. When it can't, the spinner is cleared
        // so it doesn't stay on screen with no request pending.
        if (AppUtils.isActivityInvalid(fragmentActivityActivity)) {
            hideRefreshing();
            return;
        }
        // The binding check lets refresh run before a view exists without failing on the spinner.
        if (showSpinner && binding != null) {
            binding.pullToRefresh.setRefreshing(true);
        }
        // The balance result arrives through PointsRequestCallback with code 1. The trailing true
        // is passed through to ServerSideApi as given.
        ServerSideApi.getAccountBalance(fragmentActivityActivity, new PointsRequestCallback(this, 1), true);
    }

    /**
     * This reads binding without a null check, so it must only run after onCreateView has stored
     * the binding, as it does in onResume and onViewCreated. The card is VISIBLE when UserInfo
     * reports SolneTo enabled and GONE otherwise. Because of GONE, a hidden card takes up no
     * layout space.
     */
    public final void updateRewardsVisibility() {
        View solneTo = binding.cvSolneTo;
        Boolean isTestMode = AppConstants.isTestMode;
        solneTo.setVisibility(UserInfo.Companion.isSolneToEnabled() ? View.VISIBLE : View.GONE);
    }

    public final void updatePointsDisplay() {
        // refresh can call this before a view exists or after it is gone. In that case nothing is
        // drawn.
        if (binding == null) {
            return;
        }
        updateRewardsVisibility();
        TextView textView = binding.tvWatchAdsSubtitle;
        int routingMode = UserInfo.getRoutingModeByCountry();
        double discount;
        // Routing modes are 1-based indexes into adRewardByTier
        if (routingMode >= 1) {
            double[] adRewardByTier = AppConstants.adRewardByTier;
            // Modes past the end of the table give 0 instead of an index error. With three steps,
            // mode 3 reads adRewardByTier[2] and mode 4 gives 0.
            if (routingMode <= adRewardByTier.length) {
                discount = adRewardByTier[routingMode - 1];
            } else {
                discount = 0.0d;
            }
        } else {
            // Modes of zero or below have no tier, so the reward is 0.
            discount = 0.0d;
        }
        // The pattern "0.##" keeps at most two decimals and drops trailing zeros, and Locale.US
        // fixes the decimal separator as a point on every device. For example, 1.25 gives "1.25"
        // and 2.0 gives "2". Math.max turns a negative table entry into "0".
        textView.setText(getString(R.string.earn_up_to_1_point,
                new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US))
                        .format(Math.max(0.0d, discount))));
        // The check-in card follows UserInfo.isCheckInEnabled(), while the tasks card is made
        // visible on every call.
        binding.cvCheckIn.setVisibility(UserInfo.isCheckInEnabled() ? View.VISIBLE : View.GONE);
        binding.cvTasks.setVisibility(View.VISIBLE);
        // Every call resets the status to the free-user text in purple, so earlier changes to this
        // label do not last past the next refresh.
        binding.tvAccountStatus.setText(R.string.free_user_status);
        binding.tvAccountStatus.setTextColor(getResources().getColor(R.color.purple_mid));
        // 0 is the value of View.VISIBLE, so the remove-ads button is shown on every call.
        binding.btnRemoveAds.setVisibility(0);
        double accountBalance = UserInfo.getAccountBalance();
        // The balance is formatted by FeatureUtils, and then the literal suffix " points" is
        // added.
        binding.tvPointsValue.setText(FeatureUtils.formatDecimal(accountBalance) + " points");
    }

    /**
     * This is safe to call before the view exists or after it is gone. It is called from onPause
     * and from refresh when the activity can't be used.
     */
    public final void hideRefreshing() {
        if (binding != null) {
            binding.pullToRefresh.setRefreshing(false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false, so the fragment framework attaches the returned root itself.
        View viewInflate = layoutInflater.inflate(R.layout.fragment_points_tab, viewGroup, false);
        // i holds the ID of the view currently being looked up, so the throw at the end names the
        // first one missing. For example, if cv_tasks is absent, the message names cv_tasks.
        // Lookups run in a fixed order, and the binding is built only if all of them succeed.
        int i = R.id.btn_buy;
        TextView textView = (TextView) CommonUtils.findViewByIdRecursive(R.id.btn_buy, viewInflate);
        if (textView != null) {
            i = R.id.btn_remove_ads;
            LinearLayout linearLayout = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.btn_remove_ads, viewInflate);
            if (linearLayout != null) {
                i = R.id.btn_watch;
                TextView textView2 = (TextView) CommonUtils.findViewByIdRecursive(R.id.btn_watch, viewInflate);
                if (textView2 != null) {
                    i = R.id.cv_account;
                    // Some views, such as cv_account, the image views and tv_points_container, are
                    // only checked for presence and are not passed to the binding.
                    if (((ConstraintLayout) CommonUtils.findViewByIdRecursive(R.id.cv_account, viewInflate)) != null) {
                        i = R.id.cv_buy_points;
                        ConstraintLayout constraintLayout = (ConstraintLayout) CommonUtils.findViewByIdRecursive(R.id.cv_buy_points, viewInflate);
                        if (constraintLayout != null) {
                            i = R.id.cv_chat_streak;
                            ConstraintLayout constraintLayout2 = (ConstraintLayout) CommonUtils.findViewByIdRecursive(R.id.cv_chat_streak, viewInflate);
                            if (constraintLayout2 != null) {
                                i = R.id.cv_check_in;
                                ConstraintLayout constraintLayout3 = (ConstraintLayout) CommonUtils.findViewByIdRecursive(R.id.cv_check_in, viewInflate);
                                if (constraintLayout3 != null) {
                                    i = R.id.cv_tasks;
                                    ConstraintLayout constraintLayout4 = (ConstraintLayout) CommonUtils.findViewByIdRecursive(R.id.cv_tasks, viewInflate);
                                    if (constraintLayout4 != null) {
                                        i = R.id.cv_watch_ads;
                                        ConstraintLayout constraintLayout5 = (ConstraintLayout) CommonUtils.findViewByIdRecursive(R.id.cv_watch_ads, viewInflate);
                                        if (constraintLayout5 != null) {
                                            i = R.id.fl_account_icon;
                                            FrameLayout frameLayout = (FrameLayout) CommonUtils.findViewByIdRecursive(R.id.fl_account_icon, viewInflate);
                                            if (frameLayout != null) {
                                                i = R.id.iv_buy_points;
                                                if (((ImageView) CommonUtils.findViewByIdRecursive(R.id.iv_buy_points, viewInflate)) != null) {
                                                    i = R.id.iv_chat_streak;
                                                    if (((ImageView) CommonUtils.findViewByIdRecursive(R.id.iv_chat_streak, viewInflate)) != null) {
                                                        i = R.id.iv_chat_streak_chevron;
                                                        if (((ImageView) CommonUtils.findViewByIdRecursive(R.id.iv_chat_streak_chevron, viewInflate)) != null) {
                                                            i = R.id.iv_check_in;
                                                            if (((ImageView) CommonUtils.findViewByIdRecursive(R.id.iv_check_in, viewInflate)) != null) {
                                                                i = R.id.iv_check_in_chevron;
                                                                if (((ImageView) CommonUtils.findViewByIdRecursive(R.id.iv_check_in_chevron, viewInflate)) != null) {
                                                                    i = R.id.iv_complete_tasks;
                                                                    if (((ImageView) CommonUtils.findViewByIdRecursive(R.id.iv_complete_tasks, viewInflate)) != null) {
                                                                        i = R.id.iv_tasks_chevron;
                                                                        if (((ImageView) CommonUtils.findViewByIdRecursive(R.id.iv_tasks_chevron, viewInflate)) != null) {
                                                                            i = R.id.iv_watch_ads;
                                                                            if (((ImageView) CommonUtils.findViewByIdRecursive(R.id.iv_watch_ads, viewInflate)) != null) {
                                                                                i = R.id.pull_to_refresh;
                                                                                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) CommonUtils.findViewByIdRecursive(R.id.pull_to_refresh, viewInflate);
                                                                                if (swipeRefreshLayout != null) {
                                                                                    i = R.id.toolbar_container;
                                                                                    View viewFindViewByIdRecursive = CommonUtils.findViewByIdRecursive(R.id.toolbar_container, viewInflate);
                                                                                    if (viewFindViewByIdRecursive != null) {
                                                                                        // The toolbar container is passed to
                                                                                        // AppContextHolder.bindViews. The value it returns
                                                                                        // is not kept.
                                                                                        AppContextHolder.bindViews(viewFindViewByIdRecursive);
                                                                                        i = R.id.tv_account_status;
                                                                                        TextView textView3 = (TextView) CommonUtils.findViewByIdRecursive(R.id.tv_account_status, viewInflate);
                                                                                        if (textView3 != null) {
                                                                                            i = R.id.tv_points_container;
                                                                                            if (((LinearLayout) CommonUtils.findViewByIdRecursive(R.id.tv_points_container, viewInflate)) != null) {
                                                                                                i = R.id.tv_points_value;
                                                                                                TextView textView4 = (TextView) CommonUtils.findViewByIdRecursive(R.id.tv_points_value, viewInflate);
                                                                                                if (textView4 != null) {
                                                                                                    i = R.id.tv_watch_ads_subtitle;
                                                                                                    TextView textView5 = (TextView) CommonUtils.findViewByIdRecursive(R.id.tv_watch_ads_subtitle, viewInflate);
                                                                                                    if (textView5 != null) {
                                                                                                        // The layout's root must be a ConstraintLayout, or
                                                                                                        // this cast throws. The binding is assigned only
                                                                                                        // here, after every required view has been found.
                                                                                                        ConstraintLayout rootLayout = (ConstraintLayout) viewInflate;
                                                                                                        this.binding = new PointsTabBinding(rootLayout, textView, linearLayout, textView2, constraintLayout, constraintLayout2, constraintLayout3, constraintLayout4, constraintLayout5, frameLayout, swipeRefreshLayout, textView3, textView4, textView5);
                                                                                                        return rootLayout;
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. getResourceName turns the ID in i into
        // a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onResume() {
        // refresh(false) fetches the balance on every resume without showing the spinner. Its call
        // to updatePointsDisplay runs updateRewardsVisibility again.
        super.onResume();
        updateRewardsVisibility();
        refresh(false);
    }

    @Override
    public final void onPause() {
        // Clearing the spinner here keeps it from still showing when the user comes back, if a
        // request was running when the fragment paused.
        super.onPause();
        hideRefreshing();
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        FragmentActivity fragmentActivity = getActivity();
        // The toolbar title is set only when the activity can be used. The listeners below are
        // attached in either case.
        if (!AppUtils.isActivityInvalid(fragmentActivity)) {
            ToolbarHelper.setToolbarStrings(rootView, fragmentActivity, R.string.points_tab_title, null, null);
        }
        // A pull-to-refresh gesture goes through CallbackDispatcher with code 11.
        binding.pullToRefresh.setOnRefreshListener(new CallbackDispatcher(this, 11));
        updateRewardsVisibility();
        // Each card and button gets a PointsClickListener with its own code from 0 to 7. The
        // listener tells them apart only by this int.
        binding.btnRemoveAds.setOnClickListener(new PointsClickListener(this, 0));
        binding.cvBuyPoints.setOnClickListener(new PointsClickListener(this, 1));
        binding.btnBuy.setOnClickListener(new PointsClickListener(this, 2));
        binding.cvWatchAds.setOnClickListener(new PointsClickListener(this, 3));
        binding.btnWatch.setOnClickListener(new PointsClickListener(this, 4));
        binding.cvSolneTo.setOnClickListener(new PointsClickListener(this, 5));
        binding.cvCheckIn.setOnClickListener(new PointsClickListener(this, 6));
        binding.cvTasks.setOnClickListener(new PointsClickListener(this, 7));
    }

    @Override
    public final String getScreenId() {
        // The fixed screen name that this TrackableFragment reports.
        return "PointsTab";
    }

    /**
     * Does nothing when the fragment's activity is missing or can't be used. Otherwise
     * TaskRunnable code 19 is run with this fragment.
     */
    public static void runIfAttached(PointsTab pointsTab) {
        Activity fragmentActivityActivity = pointsTab.getActivity();
        if (AppUtils.isActivityInvalid(fragmentActivityActivity)) {
            return;
        }
        // runOnUiThread runs the task right away if the caller is already on the UI thread, and
        // otherwise posts it there.
        fragmentActivityActivity.runOnUiThread(new TaskRunnable(pointsTab, 19));
    }
}
