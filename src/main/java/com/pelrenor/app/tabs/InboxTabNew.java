/*
 * Runs the inbox tab. The fragment binds its layout by hand, fills a RecyclerView through
 * InboxAdapter and keeps that list current with DiffUtil. It also shows a "my number" bar, an
 * enable-notifications button and one upsell or restore banner, picked from the retention prompt,
 * the restore state and the plan. Most of the work happens in onResume: a background load and an
 * inbox snapshot request start, verify-code numbers are synced while the static sync flags allow
 * it, and the banner and list are rebuilt. onResume also advances onboarding from stored use-case
 * choices and registers a local broadcast receiver, which onPause removes. Static fields hold
 * state that every instance shares for the life of the process, and the guide tooltip and coach
 * marks are posted to the root view only while the view is bound, the fragment added and the
 * activity usable.
 */
package com.pelrenor.app.tabs;

import holders.CachedTriple;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;
import app.callbacks.PhoneNumberUtils;
import app.callbacks.AnalyticsEvent;
import core.Dialogs;
import app.callbacks.ResultConsumer2;
import core.NumberInputListener;
import core.Onboarding;
import app.callbacks.ToolbarHelper;
import app.callbacks.ContactUtils;
import app.tasks7.ContactLookup;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.applovin.impl.adview.u_2;
import com.facebook.internal.d_2;
import com.pelrenor.app.R;
import com.pelrenor.app.db.Cache;
import com.pelrenor.app.db.ToolbarTabsBinding;
import com.pelrenor.app.feature_expired_plan.domain.model.BririVelSnapshot;
import com.pelrenor.app.feature_expired_plan.ui.DedicatedNumberOffer;
import com.pelrenor.app.feature_expired_plan.ui.BririVelNew;
import com.pelrenor.app.views.Chat;
import com.pelrenor.app.feature_verify_code.GetVerificationNumberOfferActivity;
import com.pelrenor.app.feature_verify_code.ReactivateVerificationNumberActivity;
import com.pelrenor.app.models.InboxData;
import com.pelrenor.app.models.ItemStatus;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.Api;
import com.pelrenor.app.network.SnapshotRetryConsumer;
import com.pelrenor.app.network.InboxHelper;
import com.pelrenor.app.network.InboxRequests;
import com.pelrenor.app.views.EditTextAutoClear;
import com.pelrenor.app.views.TooltipView;
import com.pelrenor.app.views.TrackableFragment;

import app.ui.InboxAdapter;
import inboxlist.InboxDiffCallback;
import app.ui.ClickHandler;
import app.ui.ScheduledAction;

import databinding.TabInboxNewBinding;

import dialogbinding.DialogAlertBinding;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import scenarios.Scenarios;

import app.coachmark.TipsLauncher;
import coachmarks.CoachMarks;
import app.coachmark.OnboardingManager;
import coachmarks.UserFlags;

import app.priredex.RetentionPrompt;
import app.priredex.RetentionAction;

import pushes.NotificationCenter;
import pushes.PushMessages;
import pushes.RefreshListener;

import app.verification.ManagedNumber;

import app.inbox.InboxRequestListener;
import com.pelrenor.app.network.ServerSideApi;
import app.inbox.InboxClickListener;
import inboxtab.DialogCloseListener;
import app.inbox.InboxActionRunnable;
import app.inbox.MultiActionClickListener;
import inboxtab.NumberClickListener;
import inboxtab.PermissionCallback;
import app.inbox.RatingCheckTask;
import app.inbox.SwipeDeleteCallback;
import app.inbox.ToolbarClickListener;

import app.tasks7.BackgroundLoadTask;

import messagerepo.MessageRepository;
import messagerepo.RepositoryTask;

import plans.PlanState;

import collect.Maps;

import util.MethodToInvoke;

import app.numberutil.Preconditions2;

import accounts.Accounts;
import accounts.User;

import rates.PeriodicRunnable;

import app.dispatch2.DispatchTask;

import chats.OpenChatRunnable;

import app.callbacks5.ActionDispatcher;

/**
 * Implements three callback interfaces, so dialogs and helpers built here with a reference to this
 * fragment can call back into it. Most methods read the inherited binding field, which
 * onCreateView assigns after every required view is found.
 */
public class InboxTabNew extends TrackableFragment<TabInboxNewBinding> implements NumberInputListener, DialogCloseListener, app.inbox.InboxRefreshTarget
{
	/**
	 * Static, so shared by every instance for the process lifetime. fetchMessages compares against
	 * it and replaces it after starting a periodic refresh. It is set at class load, so the first
	 * periodic refresh cannot start until more than two hours after that.
	 */
	public static Date lastRefresh = new Date();
	/**
	 * Null means not yet decided. updateBanner sets it once with a random coin flip, and from then
	 * on every instance shows the same choice, eSIM or plan banner, until the process ends.
	 */
	public static Boolean showEsimBanner = null;
	/**
	 * Checked before the cached copy from Cache.getVerifyCodeNumber. When it is non-null it wins
	 * in isNewVerificationOffer, updateBanner, buildRestoreBanner and openVerificationOffer.
	 */
	public static ManagedNumber verifyCodeNumber = null;
	/**
	 * onResume sends the verify-code number request only while both flags are false.
	 * accountSyncStarted is set just before the request, so later resumes do not send it again
	 * while it is in flight.
	 */
	public static boolean accountSynced = false;
	public static boolean accountSyncStarted = false;
	/**
	 * Holds the last label trackOnce logged. Because it is static, a repeated label is suppressed
	 * across instances too.
	 */
	public static String lastTrackedEvent = "";
	public InboxAdapter adapter;
	public ItemTouchHelper itemTouchHelper;
	public TooltipView guideTooltip;
	public LinearLayout rootLayout = null;
	/**
	 * Created in onCreateView, registered for four local broadcast actions in onResume and
	 * unregistered in onPause.
	 */
	public d_2 receiver = null;
	/**
	 * This same InboxData object is handed to the adapter at construction and again before every
	 * loadState call.
	 */
	public InboxData filter = new InboxData(0);
	public final ExecutorService executor = Executors.newSingleThreadExecutor();
	public boolean firstLoad;
	/**
	 * Set to true when a guide tooltip is shown and to false just before that tooltip is dismissed
	 * in onDestroyView.
	 */
	public boolean guideActive;

	public InboxTabNew()
	{
		new AtomicBoolean(false);
		firstLoad = true;
		guideActive = true;
	}

	// Shows the verify-code guide tooltip anchored to the list header
	public static void showVerifyCodeGuide(InboxTabNew tab, Activity activity)
	{
		androidx.viewbinding.ViewBinding binding = tab.binding;
		boolean added = tab.isAdded();
		boolean finishing = AppUtils.isActivityInvalid(activity);
		// Nothing is shown unless all of these hold: the view is bound, the fragment is added, the
		// activity is usable, the guide was never dismissed, and no tooltip is already up. A
		// non-null guideTooltip blocks a second tooltip until onDestroyView clears it.
		if (binding != null && added && !finishing && !AppleAuthManager.getInstance().getBoolean2("verify_code_guide_dismissed") && tab.guideTooltip == null)
		{
			InboxAdapter adapter = tab.adapter;
			View anchor;
			if (adapter != null)
			{
				anchor = adapter.verificationView;
			}
			else
			{
				anchor = null;
			}
			// The anchor is the adapter's verification row view. isShown is false when the view is
			// detached or hidden by itself or by a parent; then no tooltip appears and nothing is
			// logged.
			if (anchor != null && anchor.isShown())
			{
				AnalyticsComponent screen = tab.getScreen();
				tab.guideActive = true;
				(tab.guideTooltip = new TooltipView(activity, anchor, activity.getString(R.string.verify_code_guide_tip),
						new ActionDispatcher(23, tab, screen))).show();
				// The shown event is logged only after the tooltip has been created and shown.
				AnalyticsLogger.getInstance().logEventWithLabel(screen, AnalyticsEvent.userAction, "verify_code_guide_shown");
			}
		}
	}

	public static void attachCoachMarks(InboxTabNew tab, Activity activity)
	{
		androidx.viewbinding.ViewBinding binding = tab.binding;
		boolean added = tab.isAdded();
		boolean finishing = AppUtils.isActivityInvalid(activity);
		// Uses the same bound, added and usable-activity gate as the guide methods, but ignores
		// the dismissed flag and any existing tooltip.
		if (binding != null && added && !finishing)
		{
			InboxAdapter adapter = tab.adapter;
			// Both row views are null when no adapter exists yet, and they are passed to
			// OnboardingManager as null.
			View anchor = adapter != null ? adapter.verificationView : null;
			View secondAnchor = adapter != null ? adapter.chatView : null;
			OnboardingManager coachMarks = OnboardingManager.INSTANCE;
			ToolbarTabsBinding toolbar = ((TabInboxNewBinding) tab.binding).flToolbar;
			coachMarks.showInboxHints(activity, toolbar.textTab, toolbar.callTab, anchor, secondAnchor);
		}
	}

	public static androidx.viewbinding.ViewBinding getBinding(InboxTabNew tab)
	{
		return tab.binding;
	}

	public static boolean isNewVerificationOffer()
	{
		// Prefers the in-memory number and falls back to the third element of the cached triple.
		// With neither, null goes to Preconditions2.getState, and the offer counts as new only
		// when that call returns 4.
		ManagedNumber number = InboxTabNew.verifyCodeNumber;
		if (number == null)
		{
			CachedTriple cached = Cache.getVerifyCodeNumber();
			if (cached == null)
			{
				number = null;
			}
			else
			{
				number = (ManagedNumber) cached.third;
			}
		}
		return Preconditions2.getState(number) == 4;
	}

	@Override
	public final void onDialogClosed(SweetAlertDialog dialog)
	{
		ContactLookup.dismissSafely(dialog);
	}

	public final void maybeShowVerifyCodeGuide()
	{
		FragmentActivity activity = getActivity();
		androidx.viewbinding.ViewBinding binding = this.binding;
		boolean added = isAdded();
		boolean finishing = AppUtils.isActivityInvalid(activity);
		// Uses the same gate as showVerifyCodeGuide, and additionally acts only while coach marks
		// are running.
		if (binding != null && added && !finishing && !AppleAuthManager.getInstance().getBoolean2("verify_code_guide_dismissed") && guideTooltip == null)
		{
			if (CoachMarks.isRunning())
			{
				InboxAdapter adapter = this.adapter;
				View anchor;
				if (adapter != null)
				{
					anchor = adapter.verificationView;
				}
				else
				{
					anchor = null;
				}
				// The work is posted to the root view's message queue, so it runs later on the UI
				// thread instead of inside the caller such as onResume.
				if (anchor != null && anchor.isShown())
				{
					((TabInboxNewBinding) this.binding).rootView.post(new InboxActionRunnable(this, activity, 1));
				}
			}
		}
	}

	public final void updateList()
	{
		// Rebuilds the adapter's rows and animates the change. The callers, refreshList and
		// setupList, only get here with a non-null adapter, because this method uses it directly.
		InboxAdapter adapter = this.adapter;
		// Read before loadState, so DiffUtil can compare the rows from before the rebuild with
		// those after it.
		List oldItems = adapter.rows;
		CachedTriple cached = Cache.getBririVel(UserInfo.instance);
		ScheduledAction noBanner = null;
		BririVelSnapshot snapshot;
		if (cached == null)
		{
			snapshot = null;
		}
		else
		{
			snapshot = (BririVelSnapshot) cached.second;
		}
		// The BririVel entry goes to the adapter only when the cached snapshot's status is HELD. A
		// missing cache entry or any other status clears it to null.
		adapter.bririVel = snapshot == null || snapshot.status != ItemStatus.HELD ? null : snapshot;
		InboxAdapter bannerAdapter = this.adapter;
		// buildRestoreBanner runs before the mode check, so its trackOnce logging happens whatever
		// mode the adapter is in. The tip is kept only in mode 2 and set to null otherwise.
		ScheduledAction banner = buildRestoreBanner();
		bannerAdapter.tipItem = bannerAdapter.mode == 2 ? banner : noBanner;
		InboxAdapter filterAdapter = this.adapter;
		filterAdapter.inboxData = filter;
		filterAdapter.loadState();
		List newItems = this.adapter.rows;
		// dispatchUpdatesTo passes the computed inserts, removals, moves and changes to the
		// adapter, so only rows that differ are rebound.
		DiffUtil.calculateDiff(new InboxDiffCallback(5, oldItems, newItems)).dispatchUpdatesTo(this.adapter);
	}

	public final void refreshList()
	{
		// Guarded entry point used from onResume. It skips the update when the view is gone or
		// setupList has not created the adapter yet.
		if (binding != null && adapter != null)
		{
			updateList();
		}
	}

	public final void updateMyNumberBar()
	{
		// Shows the bar only when the user has a phone number and the second number is not blank;
		// in every other case the bar is hidden.
		if (binding == null)
		{
			return;
		}
		UserInfo user = UserInfo.instance;
		boolean hasNumber = UserInfo.hasPhoneNumber();
		// The badge stays hidden unless the age check below clears it.
		int badgeVisibility = View.GONE;
		if (!hasNumber)
		{
			((TabInboxNewBinding) binding).myNumberBar.setVisibility(View.GONE);
			return;
		}
		String number = UserInfo.getSecondNumber();
		if (number != null && !number.trim().isEmpty())
		{
			// The second number is read again, then trimmed and formatted for display. If that
			// second read is blank, the untrimmed first value is shown instead.
			String rawNumber = UserInfo.getSecondNumber();
			String displayNumber;
			if (rawNumber.trim().isEmpty())
			{
				displayNumber = number;
			}
			else
			{
				displayNumber = PhoneNumberUtils.formatNumber(rawNumber.trim());
			}
			((TabInboxNewBinding) binding).myNumberBar.setVisibility(View.VISIBLE);
			((TabInboxNewBinding) binding).tvMyNumber.setText(displayNumber);
			((TabInboxNewBinding) binding).btnMyNumber.setOnClickListener(new NumberClickListener(this, number, 0));
			((TabInboxNewBinding) binding).ivMyNumberCopy.setOnClickListener(new NumberClickListener(this, number, 1));
			((TabInboxNewBinding) binding).btnMyNumberShare.setOnClickListener(new NumberClickListener(this, displayNumber, 2));
			View newBadge = ((TabInboxNewBinding) binding).tvMyNumberNewBadge;
			// newSince is a millisecond timestamp, and 259200000 ms is 3 × 24 × 3600000. With
			// newSince ten hours ago, elapsed is 36000000 and the badge shows. A stored zero, or a
			// timestamp in the future that makes elapsed negative, keeps it GONE.
			long newSince = AppleAuthManager.getPrefsInstance().getLong("second_number_new_since");
			long currentTimeMillis = System.currentTimeMillis();
			// The "new" badge stays for three days
			if (newSince > 0L)
			{
				long elapsed = currentTimeMillis - newSince;
				if (elapsed >= 0L && elapsed < 259200000L)
				{
					badgeVisibility = View.VISIBLE;
				}
			}
			newBadge.setVisibility(badgeVisibility);
			return;
		}
		((TabInboxNewBinding) binding).myNumberBar.setVisibility(View.GONE);
	}

	// Picks the upsell banner shown above the inbox list
	public final void updateBanner()
	{
		if (binding == null)
		{
			return;
		}
		// Starts from the narrow layout, so only the free-number branch below, which calls
		// setBannerWide(true), gets the wide one.
		setBannerWide(false);
		// The branches are tried in this order and each returns: a retention prompt offering a
		// free number, then any restore state other than 1, then a verify-code number with state
		// 1, then the plan-based banners.
		RetentionPrompt promo = RetentionPrompt.load();
		// reactivate starts at 1 and is cleared only in the restore branch for states other than
		// 2. It is read again later when computing showSecureOffer. Visibility 0 below is
		// View.VISIBLE and 8 is View.GONE.
		int reactivate = 1;
		if (promo != null && promo.option == RetentionAction.GET_FREE_NUMBER)
		{
			((TabInboxNewBinding) binding).btnRemoveAds.setVisibility(0);
			setBannerWide(true);
			((TabInboxNewBinding) binding).btnRemoveAdsText.setText(R.string.get_free_number_title);
			ColorStateList tint = ColorStateList.valueOf(requireContext().getColor(R.color.white));
			((TabInboxNewBinding) binding).btnRemoveAdsLeftIcon.setVisibility(0);
			((TabInboxNewBinding) binding).btnRemoveAdsLeftIcon.setImageResource(R.drawable.ic_phone_add);
			((TabInboxNewBinding) binding).btnRemoveAdsLeftIcon.setImageTintList(tint);
			((TabInboxNewBinding) binding).btnRemoveAdsRightIcon.setVisibility(0);
			((TabInboxNewBinding) binding).btnRemoveAdsRightIcon.setImageResource(R.drawable.ic_crown);
			((TabInboxNewBinding) binding).btnRemoveAdsRightIcon.setImageTintList(tint);
			((TabInboxNewBinding) binding).btnRemoveAds.setOnClickListener(new InboxClickListener(this, 3));
			return;
		}
		UserInfo user = UserInfo.instance;
		int state = UserFlags.getRestoreState(user);
		int reactivateIcon = R.drawable.ic_reactivate;
		int reactivateText = R.string.inbox_reactivate_your_number;
		// Any restore state except 1 shows the banner. State 2 uses the reactivate text and icon;
		// every other value uses the dedicated-number text and the crown icon.
		if (state != 1)
		{
			((TabInboxNewBinding) binding).btnRemoveAds.setVisibility(0);
			ColorStateList tint = ColorStateList.valueOf(requireContext().getColor(R.color.white));
			if (state != 2)
			{
				reactivate = 0;
			}
			((TabInboxNewBinding) binding).btnRemoveAdsText.setText(reactivate == 0 ? R.string.inbox_get_a_dedicated_number : reactivateText);
			((TabInboxNewBinding) binding).btnRemoveAdsLeftIcon.setVisibility(0);
			((TabInboxNewBinding) binding).btnRemoveAdsLeftIcon.setImageResource(reactivate == 0 ? R.drawable.ic_crown : reactivateIcon);
			((TabInboxNewBinding) binding).btnRemoveAdsLeftIcon.setImageTintList(tint);
			((TabInboxNewBinding) binding).btnRemoveAdsRightIcon.setVisibility(0);
			((TabInboxNewBinding) binding).btnRemoveAdsRightIcon.setImageResource(R.drawable.ic_crown);
			((TabInboxNewBinding) binding).btnRemoveAdsRightIcon.setImageTintList(tint);
			((TabInboxNewBinding) binding).btnRemoveAds.setOnClickListener(new ClickHandler(state, 3, this));
			// States other than 2 and 3 map to an empty label, which trackOnce ignores.
			trackOnce(state == 2 ? "inbox_restore_reactivate_show" : state == 3 ? "inbox_restore_dedicated_show" : "");
			return;
		}
		ManagedNumber number = InboxTabNew.verifyCodeNumber;
		if (number == null)
		{
			CachedTriple cached = Cache.getVerifyCodeNumber();
			if (cached == null)
			{
				number = null;
			}
			else
			{
				number = (ManagedNumber) cached.third;
			}
		}
		// Reached only with restore state 1. The text depends on isNewVerificationOffer, which
		// repeats the same number lookup.
		if (number != null && UserFlags.getRestoreState(user) == 1)
		{
			ColorStateList tint = ColorStateList.valueOf(requireContext().getColor(R.color.white));
			((TabInboxNewBinding) binding).btnRemoveAds.setVisibility(0);
			((TabInboxNewBinding) binding).btnRemoveAdsText.setText(isNewVerificationOffer() ? R.string.verification_offer_title : reactivateText);
			((TabInboxNewBinding) binding).btnRemoveAdsLeftIcon.setVisibility(0);
			((TabInboxNewBinding) binding).btnRemoveAdsLeftIcon.setImageResource(R.drawable.ic_reactivate);
			((TabInboxNewBinding) binding).btnRemoveAdsLeftIcon.setImageTintList(tint);
			((TabInboxNewBinding) binding).btnRemoveAdsRightIcon.setVisibility(0);
			((TabInboxNewBinding) binding).btnRemoveAdsRightIcon.setImageResource(R.drawable.ic_crown);
			((TabInboxNewBinding) binding).btnRemoveAdsRightIcon.setImageTintList(tint);
			((TabInboxNewBinding) binding).btnRemoveAds.setOnClickListener(new InboxClickListener(this, 4));
			trackOnce(isNewVerificationOffer() ? "inbox_restore_verification_new_show" : "inbox_restore_verification_show");
			return;
		}
		boolean isFree = user.isFreePlan();
		// reactivate is still 1 on this path, so showSecureOffer is 1 only for a paid user who is
		// not on a team plan, is not a business account, and has a subscription that exists but is
		// not active. For example, an expired personal subscription gives 1 and an active one
		// gives 0.
		int showSecureOffer = isFree || UserInfo.getAccountPlan().contains("team") || Accounts.isBusiness() || User.getSubscription() == null || User.getSubscription().isActive() ? 0 : reactivate;
		// Paid users who do not get the secure-number offer see no banner at all. Free users
		// always continue to the banners below.
		if (!isFree && showSecureOffer == 0)
		{
			((TabInboxNewBinding) binding).btnRemoveAds.setVisibility(8);
			return;
		}
		((TabInboxNewBinding) binding).btnRemoveAds.setVisibility(0);
		// Decided once and kept in the static field, so the eSIM variant does not switch between
		// resumes.
		if (showEsimBanner == null)
		{
			showEsimBanner = new Random().nextBoolean();
		}
		if (showEsimBanner)
		{
			((TabInboxNewBinding) binding).btnRemoveAdsText.setText(R.string.get_esim_data_plan);
			((TabInboxNewBinding) binding).btnRemoveAdsLeftIcon.setVisibility(8);
			((TabInboxNewBinding) binding).btnRemoveAdsRightIcon.setVisibility(0);
			((TabInboxNewBinding) binding).btnRemoveAdsRightIcon.setImageResource(R.drawable.ic_tab_data);
			((TabInboxNewBinding) binding).btnRemoveAdsRightIcon.setImageTintList(null);
			((TabInboxNewBinding) binding).btnRemoveAds.setOnClickListener(new InboxClickListener(this, 0));
			return;
		}
		// When the eSIM banner is not chosen, free users get the remove-ads banner, and the
		// remaining paid users with an inactive subscription get the one-year secure-number
		// banner.
		if (isFree)
		{
			((TabInboxNewBinding) binding).btnRemoveAdsText.setText(R.string.remove_ads_and_get_a_number);
			((TabInboxNewBinding) binding).btnRemoveAdsLeftIcon.setVisibility(0);
			((TabInboxNewBinding) binding).btnRemoveAdsLeftIcon.setImageResource(R.drawable.ic_no_ads);
			((TabInboxNewBinding) binding).btnRemoveAdsLeftIcon.setImageTintList(ColorStateList.valueOf(requireContext().getColor(R.color.white)));
			((TabInboxNewBinding) binding).btnRemoveAdsRightIcon.setVisibility(0);
			((TabInboxNewBinding) binding).btnRemoveAdsRightIcon.setImageResource(R.drawable.ic_crown);
			((TabInboxNewBinding) binding).btnRemoveAdsRightIcon.setImageTintList(ColorStateList.valueOf(requireContext().getColor(R.color.white)));
			((TabInboxNewBinding) binding).btnRemoveAds.setOnClickListener(new InboxClickListener(this, 1));
			return;
		}
		((TabInboxNewBinding) binding).btnRemoveAdsText.setText(R.string.secure_number_for_a_year);
		((TabInboxNewBinding) binding).btnRemoveAdsLeftIcon.setVisibility(8);
		((TabInboxNewBinding) binding).btnRemoveAdsRightIcon.setVisibility(0);
		((TabInboxNewBinding) binding).btnRemoveAdsRightIcon.setImageResource(R.drawable.ic_lock_outline);
		((TabInboxNewBinding) binding).btnRemoveAdsRightIcon.setImageTintList(null);
		((TabInboxNewBinding) binding).btnRemoveAds.setOnClickListener(new InboxClickListener(this, 2));
	}

	@Override
	public final String getScreenId()
	{
		return "InboxTab";
	}

	public final ScheduledAction buildRestoreBanner()
	{
		UserInfo user = UserInfo.instance;
		// Follows the same split as updateBanner. State 1 yields a verification tip only for a
		// known verify-code number that is not a new offer; state 2 yields the reactivate tip; any
		// other state yields the dedicated-number tip.
		int state = UserFlags.getRestoreState(user);
		int reactivate = 1;
		if (state == 1)
		{
			ManagedNumber number = InboxTabNew.verifyCodeNumber;
			if (number == null)
			{
				CachedTriple cached = Cache.getVerifyCodeNumber();
				if (cached == null)
				{
					number = null;
				}
				else
				{
					number = (ManagedNumber) cached.third;
				}
			}
			if (number != null && UserFlags.getRestoreState(user) == 1 && !isNewVerificationOffer())
			{
				trackOnce("inbox_restore_verification_show");
				return new ScheduledAction(R.drawable.ic_shield, R.string.inbox_restore_verification_title,
						R.string.inbox_restore_verification_desc, new RatingCheckTask(this, 1));
			}
			// In state 1 with no number, or with a new verification offer, no tip is built, so
			// updateList and setupList leave tipItem null.
			return null;
		}
		if (state != 2)
		{
			reactivate = 0;
		}
		trackOnce(state == 2 ? "inbox_restore_reactivate_show" : state == 3 ? "inbox_restore_dedicated_show" : "");
		// All three resources follow reactivate. State 2 gives ic_reactivate with the reactivate
		// title and description; state 3 gives ic_crown with the dedicated-number ones.
		return new ScheduledAction(reactivate != 0 ? R.drawable.ic_reactivate : R.drawable.ic_crown,
				reactivate != 0 ? R.string.inbox_reactivate_your_number : R.string.inbox_get_a_dedicated_number,
				reactivate != 0 ? R.string.inbox_restore_reactivate_desc : R.string.inbox_restore_dedicated_desc,
				new DispatchTask(state, 16, this));
	}

	public final void copyNumber(String number)
	{
		// Nothing happens without a context or a clipboard service. When the activity is
		// finishing, the number is still copied and only the confirmation dialog is skipped.
		Context context = getContext();
		if (context != null)
		{
			TrackableFragment.analytics.logEvent(getScreen(), AnalyticsEvent.clickInboxMyNumberCopy);
			// "clipboard" is the value of Context.CLIPBOARD_SERVICE.
			ClipboardManager clipboard = (ClipboardManager) context.getSystemService("clipboard");
			if (clipboard != null)
			{
				String rawNumber = UserInfo.getSecondNumber();
				// Copies the stored second number when it is not blank, and otherwise the number
				// that was passed in.
				String copied = !rawNumber.trim().isEmpty() ? rawNumber : number;
				clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.inbox_my_number_label), copied));
				FragmentActivity activity = requireActivity();
				if (!AppUtils.isActivityInvalid(activity))
				{
					DialogAlertBinding dialogBinding = DialogAlertBinding.inflate(activity.getLayoutInflater());
					View button = dialogBinding.actionButton;
					dialogBinding.messageText.setVisibility(View.GONE);
					// Place the button right below the title, since the message is hidden
					androidx.constraintlayout.widget.ConstraintLayout.LayoutParams layoutParams = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) button.getLayoutParams();
					layoutParams.topToBottom = dialogBinding.titleText.getId();
					// The margin is 28 dp. For example, at density 2.0 it becomes 56 px.
					layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28.0F,
							activity.getResources().getDisplayMetrics());
					button.setLayoutParams(layoutParams);
					// The message argument is empty to match the hidden message view, and the
					// adjusted dialogBinding is passed along with it.
					Dialogs.show(activity, R.drawable.ic_check_dialog, activity.getString(R.string.inbox_phone_number_copied),
							"", activity.getString(android.R.string.ok), null, null, null, true, false, dialogBinding);
					return;
				}
			}
		}
	}

	public final void attachSwipeHelper()
	{
		// Runs after every refresh stop as well as during list setup, so it must tolerate a
		// missing view or activity.
		androidx.viewbinding.ViewBinding binding = this.binding;
		if (binding == null)
		{
			return;
		}
		((TabInboxNewBinding) binding).inboxItemsList.setOnTouchListener(null);
		if (AppUtils.isActivityInvalid(getActivity()))
		{
			AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.reportException, "setListView.activity.empty");
			return;
		}
		// One ItemTouchHelper is created per fragment and reused. Attaching it to the list it
		// already serves does nothing, and attaching it to a new list after the view is recreated
		// first detaches it from the old one.
		if (itemTouchHelper == null)
		{
			itemTouchHelper = new ItemTouchHelper(new SwipeDeleteCallback(this));
		}
		itemTouchHelper.attachToRecyclerView(((TabInboxNewBinding) this.binding).inboxItemsList);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		FragmentActivity activity = getActivity();
		// 111 is this tab's request code. A chat opens only when there is an activity and
		// otherNumber is non-empty.
		if (requestCode == 111 && resultCode == Activity.RESULT_OK)
		{
			String otherNumber = intent.getStringExtra("otherNumber");
			if (activity != null && otherNumber != null && !otherNumber.isEmpty())
			{
				Intent chatIntent = new Intent(activity, Chat.class);
				chatIntent.putExtra("number", otherNumber);
				startActivity(chatIntent);
			}
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.tab_inbox_new, container, false);
		// Binds views by hand. missingId is moved to each id before that id is looked up, so when
		// a lookup returns null the chain falls through and the exception at the end names the
		// first missing view.
		int missingId = R.id.btn_enable_notification;
		LinearLayout btnEnableNotification = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_enable_notification);
		if (btnEnableNotification != null)
		{
			missingId = R.id.btn_my_number;
			LinearLayout btnMyNumber = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_my_number);
			if (btnMyNumber != null)
			{
				missingId = R.id.btn_my_number_share;
				AppCompatImageButton btnMyNumberShare = (AppCompatImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_my_number_share);
				if (btnMyNumberShare != null)
				{
					missingId = R.id.btn_remove_ads;
					LinearLayout btnRemoveAds = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_remove_ads);
					if (btnRemoveAds != null)
					{
						missingId = R.id.btn_remove_ads_left_icon;
						ImageView btnRemoveAdsLeftIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_remove_ads_left_icon);
						if (btnRemoveAdsLeftIcon != null)
						{
							missingId = R.id.btn_remove_ads_right_icon;
							ImageView btnRemoveAdsRightIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_remove_ads_right_icon);
							if (btnRemoveAdsRightIcon != null)
							{
								missingId = R.id.btn_remove_ads_text;
								TextView btnRemoveAdsText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_remove_ads_text);
								if (btnRemoveAdsText != null)
								{
									missingId = R.id.fl_toolbar;
									View toolbarView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.fl_toolbar);
									if (toolbarView != null)
									{
										ToolbarTabsBinding flToolbar = ToolbarTabsBinding.bind(toolbarView);
										missingId = R.id.inbox_items_list;
										RecyclerView inboxItemsList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.inbox_items_list);
										if (inboxItemsList != null)
										{
											missingId = R.id.iv_my_number_copy;
											ImageView ivMyNumberCopy = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.iv_my_number_copy);
											if (ivMyNumberCopy != null)
											{
												LinearLayout root = (LinearLayout) view;
												missingId = R.id.my_number_bar;
												LinearLayout myNumberBar = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.my_number_bar);
												if (myNumberBar != null)
												{
													missingId = R.id.pull_to_refresh;
													SwipeRefreshLayout pullToRefresh = (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.pull_to_refresh);
													if (pullToRefresh != null)
													{
														missingId = R.id.tv_my_number;
														AppCompatTextView tvMyNumber = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_my_number);
														if (tvMyNumber != null)
														{
															missingId = R.id.tv_my_number_label;
															// tv_my_number_label must exist in the layout but is
															// not kept in the binding.
															if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_my_number_label)
																	!= null)
															{
																missingId = R.id.tv_my_number_new_badge;
																TextView tvMyNumberNewBadge = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_my_number_new_badge);
																if (tvMyNumberNewBadge != null)
																{
																	binding = new TabInboxNewBinding(root, btnEnableNotification, btnMyNumber, btnMyNumberShare,
																			btnRemoveAds, btnRemoveAdsLeftIcon, btnRemoveAdsRightIcon, btnRemoveAdsText, flToolbar, inboxItemsList,
																			ivMyNumberCopy, myNumberBar, pullToRefresh, tvMyNumber, tvMyNumberNewBadge);
																	// rootLayout must be set before setupList below,
																	// which returns early when it is null.
																	rootLayout = root;
																	FragmentActivity activity = getActivity();
																	// Toolbar wiring is skipped when the activity is
																	// finishing or gone; the binding, bar and list are
																	// still set up.
																	if (!AppUtils.isActivityInvalid(activity))
																	{
																		((TabInboxNewBinding) binding).flToolbar.textTab
																				.setCompoundDrawables(null, null, null,
																				null);
																		ToolbarHelper.setToolbarTitles(activity, R.string.inbox,
																				R.string.inbox_text,
																				R.string.inbox_call);
																		((TabInboxNewBinding) binding).flToolbar.textTab
																				.setOnClickListener(new ToolbarClickListener(this,
																				activity, 0));
																		((TabInboxNewBinding) binding).flToolbar.callTab
																				.setOnClickListener(new ToolbarClickListener(this,
																				activity, 1));
																		ToolbarHelper.applyInsets(root);
																	}
																	// Both calls need the binding assigned above. The
																	// receiver is only created here; onResume registers
																	// it.
																	updateMyNumberBar();
																	setupList();
																	receiver = new d_2(this, 19);
																	NotificationCenter.getInstance().setPending(false);
																	FragmentActivity currentActivity = getActivity();
																	if (currentActivity != null && isAdded())
																	{
																		if (!AppUtils.isActivityInvalid(currentActivity) && !Onboarding.isFinished())
																		{
																			// While onboarding is unfinished, PlanState.refresh
																			// is given reload, which starts a new background
																			// load whenever it is called back.
																			PlanState.refresh(this::reload);
																		}
																	}
																	MessageRepository repository = MessageRepository.getInstance();
																	Executor repositoryExecutor = repository.executor;
																	// Two repository tasks, 2 and 3, are queued on the
																	// repository's own executor and not on this
																	// fragment's executor.
																	repositoryExecutor.execute(new RepositoryTask(repository, 2));
																	repositoryExecutor.execute(new RepositoryTask(repository, 3));
																	if (AppleAuthManager.getInstance().getBoolean2("should_show_free_text_onboarding"))
																	{
																		Onboarding.showFreeTextOnboarding(getContext());
																	}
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
		// Reached only when a lookup failed. getResourceName turns the integer id into its
		// resource name for the message.
		String resourceName = view.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public final void onDestroyView()
	{
		// Dismisses the guide tooltip together with the view. Clearing guideTooltip lets both
		// guide methods, which require it to be null, show a new tooltip after the view is
		// recreated.
		TooltipView tooltip = this.guideTooltip;
		if (tooltip != null)
		{
			guideActive = false;
			tooltip.dismiss();
			this.guideTooltip = null;
		}
		super.onDestroyView();
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		Context context = getContext();
		if (context != null)
		{
			// Mirrors the registration at the end of onResume, so the receiver only gets
			// broadcasts while the tab is resumed.
			LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
		}
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		// Stops any spinner left from before the pause and reattaches the swipe helper, which also
		// clears the list's touch listener.
		stopRefreshing();
		Activity activity = getActivity();
		if (!AppUtils.isActivityInvalid(activity))
		{
			Intent intent = activity.getIntent();
			String action = intent.getAction();
			String type = intent.getType();
			if ("android.intent.action.SEND".equals(action) && type != null)
			{
				if (!"application/pdf".equals(type))
				{
					type.startsWith("image/");
				}
			}
			else if ("android.intent.action.SEND_MULTIPLE".equals(action) && type != null)
			{
				type.startsWith("image/");
			}
			// Push data from the launch intent is skipped only for a VIEW intent with a PDF type;
			// any other intent is checked.
			if (!"android.intent.action.VIEW".equals(action) || type == null || !type.equals("application/pdf"))
			{
				Activity currentActivity = getActivity();
				if (!AppUtils.isActivityInvalid(currentActivity))
				{
					// Hand a message passed in the launch intent to the push handler once
					Intent launchIntent = currentActivity.getIntent();
					String message = launchIntent.getStringExtra("msg");
					HashMap map = Maps.hashMapOf("msg", message);
					map.put("mode", launchIntent.getStringExtra("mode"));
					map.put("time", launchIntent.getStringExtra("time"));
					map.put("sender", launchIntent.getStringExtra("sender"));
					map.put("content", launchIntent.getStringExtra("content"));
					// After handling, the msg extra is overwritten with an empty string, so the
					// next resume finds it empty and does not handle the same message again. The
					// other extras are left as they are.
					if (message != null && !message.equals(""))
					{
						launchIntent.putExtra("msg", "");
						PushMessages.handle(map);
					}
				}
			}
		}
		androidx.viewbinding.ViewBinding binding = this.binding;
		if (binding != null)
		{
			((TabInboxNewBinding) binding).inboxItemsList.setOnTouchListener(new u_2(6));
		}
		// A fresh background load starts on every resume, and fetchMessages then requests the
		// inbox snapshot and may start the periodic refresh.
		new BackgroundLoadTask(this).execute(new Void[0]);
		TrackableFragment.analytics.logEvent(getScreen(), AnalyticsEvent.fetchTextMessageOnInboxResume);
		fetchMessages();
		if (!accountSynced && !accountSyncStarted)
		{
			FragmentActivity currentActivity = getActivity();
			if (currentActivity != null)
			{
				// The request goes out only for an active account; otherwise both flags stay false
				// and the next resume checks again.
				if (UserInfo.isAccountActive())
				{
					accountSyncStarted = true;
					ServerSideApi.getVerifyCodeNumbers(currentActivity, new InboxRequestListener(this));
				}
			}
		}
		// The banner and list are rebuilt on every resume, so plan or restore changes made on
		// other screens show up here.
		updateBanner();
		refreshList();
		if (this.binding != null)
		{
			Context context = getContext();
			// The enable-notifications button is visible only while POST_NOTIFICATIONS is denied,
			// and its click listener is set each time it is shown.
			if (context != null && androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_DENIED)
			{
				((TabInboxNewBinding) this.binding).btnEnableNotification.setVisibility(View.VISIBLE);
				((TabInboxNewBinding) this.binding).btnEnableNotification.setOnClickListener(new MultiActionClickListener(0, this, context));
			}
			else
			{
				((TabInboxNewBinding) this.binding).btnEnableNotification.setVisibility(View.GONE);
			}
		}
		updateMyNumberBar();
		FragmentActivity fragmentActivity = getActivity();
		if (fragmentActivity != null)
		{
			// The use-case and onboarding-trigger work below runs only while coach marks are not
			// running.
			if (!CoachMarks.isRunning())
			{
				// Work out which onboarding use case the user picked
				int hasNumbers = !AppleAuthManager.getInstance().getBoolean2("has_verify_code_numbers") && !UserInfo.isAccountActive() ? 0 : 1;
				boolean useCaseText = AppleAuthManager.getPrefsInstance().getBoolean("selected_use_case_text");
				boolean useCaseCall = AppleAuthManager.getPrefsInstance().getBoolean("selected_use_case_call");
				boolean useCaseVerification = AppleAuthManager.getPrefsInstance().getBoolean("selected_use_case_verification");
				String country = UserInfo.getUserCountry();
				int northAmerica;
				if (!"US".equalsIgnoreCase(country) && !"CA".equalsIgnoreCase(country))
				{
					northAmerica = 0;
				}
				else
				{
					northAmerica = 1;
				}
				// useCase stays 5 unless a rule below matches. With numbers, meaning the stored
				// flag or an active account: verification picked gives 3, call only gives 2, text
				// only gives 1, and text with call or nothing picked keeps 5.
				int useCase = 5;
				if (hasNumbers != 0)
				{
					if (useCaseVerification)
					{
						useCase = 3;
					}
					else if (useCaseCall && !useCaseText)
					{
						useCase = 2;
					}
					else if (useCaseText && !useCaseCall)
					{
						useCase = 1;
					}
				}
				else if (useCaseText || useCaseCall || useCaseVerification)
				{
					if (!useCaseText || useCaseCall || useCaseVerification)
					{
						if (useCaseCall && !useCaseText && !useCaseVerification)
						{
							useCase = 2;
						}
						else if (!useCaseVerification || useCaseCall || useCaseText)
						{
							if (useCaseCall && useCaseText && !useCaseVerification)
							{
								if (northAmerica == 0)
								{
									useCase = 2;
								}
								else
								{
									useCase = 1;
								}
							}
							else if (useCaseCall && useCaseVerification && !useCaseText)
							{
								useCase = 2;
							}
							else if (useCaseText && useCaseVerification && !useCaseCall)
							{
								if (northAmerica == 0)
								{
									useCase = 4;
								}
								else
								{
									useCase = 1;
								}
							}
							else if (useCaseCall && useCaseText && useCaseVerification)
							{
								if (northAmerica == 0)
								{
									useCase = 2;
								}
								else
								{
									useCase = 1;
								}
							}
						}
					}
					else
					{
						useCase = 1;
					}
				}
				// A pending trigger is acted on only when the stored scenario parses to 1, which
				// is also the value kept if parsing throws, and onboarding is at step 1.
				if (AppleAuthManager.getPrefsInstance().getBoolean("has_pending_onboarding_trigger"))
				{
					String scenarioName = (String) AppleAuthManager.getPrefsInstance().get("onboarding_scenario", String.class, "NONE");
					int scenario = 1;
					try
					{
						scenario = Scenarios.parse(scenarioName);
					}
					catch (Exception ignored)
					{
					}
					if (scenario == 1 && OnboardingManager.getCurrentStep() == 1)
					{
						// The ordinal of useCase picks the result. Ordinals 0, 1 and 2 move
						// onboarding to steps 2, 3 and 4. Ordinal 3 marks onboarding completed
						// with an ending popup pending, and 4 only marks it completed; both of
						// these happen only if coach marks are still not running.
						int useCaseIndex = MethodToInvoke.ordinal(useCase);
						if (useCaseIndex != 0)
						{
							if (useCaseIndex != 1)
							{
								if (useCaseIndex != 2)
								{
									if (useCaseIndex != 3)
									{
										if (useCaseIndex == 4 && !CoachMarks.isRunning())
										{
											AppleAuthManager.getPrefsInstance().put("onboarding_completed", Boolean.TRUE);
										}
									}
									else if (!CoachMarks.isRunning())
									{
										AppleAuthManager prefs = AppleAuthManager.getPrefsInstance();
										Boolean yes = Boolean.TRUE;
										prefs.put("onboarding_completed", yes);
										AppleAuthManager.getPrefsInstance().put("onboarding_ending_popup_pending", yes);
									}
								}
								else
								{
									OnboardingManager.setStep(4);
								}
							}
							else
							{
								OnboardingManager.setStep(3);
							}
						}
						else
						{
							OnboardingManager.setStep(2);
						}
						// Every use-case choice and the pending trigger are cleared whichever
						// branch ran, so a trigger is consumed once even when its ordinal matched
						// no step.
						AppleAuthManager prefs = AppleAuthManager.getPrefsInstance();
						Boolean no = Boolean.FALSE;
						prefs.put("selected_use_case_text", no);
						AppleAuthManager.getPrefsInstance().put("selected_use_case_call", no);
						AppleAuthManager.getPrefsInstance().put("selected_use_case_verification", no);
						AppleAuthManager.getPrefsInstance().put("selected_use_case_esim", no);
						AppleAuthManager.getPrefsInstance().put("selected_use_case_text", no);
						AppleAuthManager.getPrefsInstance().put("selected_use_case_call", no);
						AppleAuthManager.getPrefsInstance().put("selected_use_case_verification", no);
						AppleAuthManager.getPrefsInstance().put("has_pending_onboarding_trigger", no);
						AppleAuthManager.getPrefsInstance().put("should_show_coach_mark_for_text_selection", no);
						AppleAuthManager.getPrefsInstance().put("is_coach_mark_showed", Boolean.TRUE);
					}
				}
			}
		}
		if (fragmentActivity != null)
		{
			// Both are posted to the root view, so they run after onResume has returned.
			postCoachMarks();
			((TabInboxNewBinding) this.binding).rootView.post(new TipsLauncher(fragmentActivity, 1));
		}
		// Registered again on each resume because onPause unregisters it.
		IntentFilter filter = new IntentFilter("ACTION_REFRESH_CHAT_PAGE");
		filter.addAction("ACTION_VPN_DETECTED");
		filter.addAction("ACTION_VPN_RESOLVED");
		filter.addAction("ACTION_RETURNING_FREE_ADS_DECIDED");
		Context context = getContext();
		if (context != null)
		{
			LocalBroadcastManager.getInstance(context).registerReceiver(this.receiver, filter);
		}
		// Ask for the notification permission at most every two days
		if (Build.VERSION.SDK_INT >= 33)
		{
			long currentTimeMillis = System.currentTimeMillis();
			// Runs only on API 33 or later, where POST_NOTIFICATIONS is a runtime permission.
			// 172800000 ms is 48 h: a last request 50 h ago triggers a new one and saves the
			// current time, one 47 h ago is skipped, and a stored zero always passes.
			if (currentTimeMillis - AppleAuthManager.getPrefsInstance().getLong("last_request_notification_permission_time") >= 172800000L)
			{
				ContactUtils.requestPermission(getActivity(), "android.permission.POST_NOTIFICATIONS", (Object) new PermissionCallback(0));
				AppleAuthManager.getPrefsInstance().putLong2("last_request_notification_permission_time", currentTimeMillis);
			}
		}
		// Runs last, after updateBanner and refreshList, so the adapter's verification row is
		// current when it is checked as the anchor.
		maybeShowVerifyCodeGuide();
	}

	public final void reload()
	{
		// Sets a fresh touch listener on the list and starts a new BackgroundLoadTask;
		// stopRefreshing later removes the listener through attachSwipeHelper. Used as the
		// PlanState callback and after a successful refresh.
		androidx.viewbinding.ViewBinding binding = this.binding;
		if (binding != null)
		{
			((TabInboxNewBinding) binding).inboxItemsList.setOnTouchListener(new u_2(6));
		}
		new BackgroundLoadTask(this).execute(new Void[0]);
	}

	public final void openRestoreOffer(int state, String source)
	{
		Activity activity = getActivity();
		if (activity == null)
		{
			return;
		}
		// preventDoubleClick is applied to the banner button, which requires the binding to be
		// set.
		AppUtils.preventDoubleClick(((TabInboxNewBinding) binding).btnRemoveAds);
		// State 3 always opens the dedicated-number offer. Otherwise the BririVel screen opens
		// when such a plan exists, and without one the dedicated-number offer opens under a
		// buy-back label. Each label ends with source; for example, source "tip" with state 2 and
		// no plan logs inbox_restore_buy_back_tip.
		if (state == 3)
		{
			TrackableFragment.analytics.logEventWithLabel(getScreen(), AnalyticsEvent.userAction, "inbox_restore_dedicated_".concat(source));
			activity.startActivity(new Intent(activity, DedicatedNumberOffer.class));
			return;
		}
		if (PlanState.hasBririVel())
		{
			TrackableFragment.analytics.logEventWithLabel(getScreen(), AnalyticsEvent.userAction, "inbox_restore_reactivate_plan_".concat(source));
			activity.startActivity(new Intent(activity, BririVelNew.class));
			return;
		}
		TrackableFragment.analytics.logEventWithLabel(getScreen(), AnalyticsEvent.userAction, "inbox_restore_buy_back_".concat(source));
		activity.startActivity(new Intent(activity, DedicatedNumberOffer.class));
	}

	public final void openVerificationOffer(String source)
	{
		Activity activity = getActivity();
		ManagedNumber number = InboxTabNew.verifyCodeNumber;
		if (number == null)
		{
			CachedTriple cached = Cache.getVerifyCodeNumber();
			if (cached == null)
			{
				number = null;
			}
			else
			{
				number = (ManagedNumber) cached.third;
			}
		}
		// Nothing happens without an activity or a verify-code number. A new offer opens the offer
		// screen. Otherwise the reactivation screen receives the number as the
		// verify_code_number_entry extra, which that putExtra overload only accepts for a
		// Parcelable or Serializable value.
		if (activity != null && number != null)
		{
			AppUtils.preventDoubleClick(((TabInboxNewBinding) binding).btnRemoveAds);
			if (isNewVerificationOffer())
			{
				TrackableFragment.analytics.logEventWithLabel(getScreen(), AnalyticsEvent.userAction, "inbox_restore_verification_new_".concat(source));
				activity.startActivity(new Intent(activity, GetVerificationNumberOfferActivity.class));
				return;
			}
			TrackableFragment.analytics.logEventWithLabel(getScreen(), AnalyticsEvent.userAction, "inbox_restore_verification_".concat(source));
			Intent intent = new Intent(activity, ReactivateVerificationNumberActivity.class);
			intent.putExtra("verify_code_number_entry", number);
			activity.startActivity(intent);
		}
	}

	public final void fetchSnapshot()
	{
		// Sends the same request as the first half of fetchMessages, without the periodic refresh.
		androidx.viewbinding.ViewBinding binding = this.binding;
		if (binding != null)
		{
			((TabInboxNewBinding) binding).inboxItemsList.setOnTouchListener(new u_2(6));
		}
		AnalyticsLogger.getInstance().logEvent(AnalyticsComponent.INBOX_TAB, AnalyticsEvent.receiveTextMessage);
		ResultConsumer2 callback = new ResultConsumer2(this, 2);
		// The InboxHelper generation is read when the request is made and travels with the
		// callback inside SnapshotRetryConsumer.
		int generation = InboxHelper.generation.get();
		SnapshotRetryConsumer generationCallback = new SnapshotRetryConsumer(callback, generation, 0);
		InboxRequests.sendInboxRequest("inbox_snapshot_v2", new com.facebook.appevents.k_2(26), generationCallback);
	}

	public final void fetchMessages()
	{
		androidx.viewbinding.ViewBinding binding = this.binding;
		if (binding != null)
		{
			((TabInboxNewBinding) binding).inboxItemsList.setOnTouchListener(new u_2(6));
		}
		AnalyticsLogger.getInstance().logEvent(AnalyticsComponent.INBOX_TAB, AnalyticsEvent.receiveTextMessage);
		ResultConsumer2 callback = new ResultConsumer2(this, 2);
		int generation = InboxHelper.generation.get();
		SnapshotRetryConsumer generationCallback = new SnapshotRetryConsumer(callback, generation, 0);
		InboxRequests.sendInboxRequest("inbox_snapshot_v2", new com.facebook.appevents.k_2(26), generationCallback);
		// The periodic refresh runs at most every two hours
		if (new Date().getTime() - lastRefresh.getTime() <= 7200000L)
		{
			return;
		}
		// Reached only after more than 7200000 ms, which is 2 h. lastRefresh is updated after the
		// call, so a resume 3 h after the last refresh starts one, and resumes during the
		// following two hours do not.
		Api.refreshInBackground(new PeriodicRunnable(this, 20));
		lastRefresh = new Date();
	}

	/**
	 * Wide: at least 288 dp, with the text at width 0 and weight 1, centred. Narrow:
	 * wrap_content, weight 0, start|top. Needs a bound view and an attached context.
	 */
	public final void setBannerWide(boolean wide)
	{
		((TabInboxNewBinding) binding).btnRemoveAds.setMinimumWidth(wide ? AppUtils.dpToPx(requireContext(), 288.0F) : 0);
		// Width 0 with weight 1 makes the text take the space left over in its LinearLayout;
		// wrap_content with weight 0 sizes the text to its content.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((TabInboxNewBinding) binding).btnRemoveAdsText.getLayoutParams();
		layoutParams.width = !wide ? LinearLayout.LayoutParams.WRAP_CONTENT : 0;
		layoutParams.weight = wide ? 1.0F : 0.0F;
		((TabInboxNewBinding) binding).btnRemoveAdsText.setLayoutParams(layoutParams);
		((TabInboxNewBinding) binding).btnRemoveAdsText.setGravity(wide ? Gravity.CENTER : Gravity.START | Gravity.TOP);
	}

	/**
	 * Needs rootLayout from onCreateView. When an adapter already exists, updateList runs, and the
	 * adapter is attached to the current list only if that list is not showing it yet (a new view).
	 */
	public final void setupList()
	{
		if (rootLayout == null)
		{
			AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.reportException, "empty_list_view");
			return;
		}
		if (this.adapter != null)
		{
			updateList();
			RecyclerView existingList = (RecyclerView) rootLayout.findViewById(R.id.inbox_items_list);
			// Only a list from a recreated view lacks the adapter; a list that already shows it keeps
			// its layout manager and scroll position, and gets updateList's diff alone.
			if (existingList.getAdapter() != this.adapter)
			{
				existingList.setAdapter(this.adapter);
				existingList.setLayoutManager(new LinearLayoutManager(getContext()));
				attachSwipeHelper();
				((TabInboxNewBinding) binding).pullToRefresh.setOnRefreshListener(new RefreshListener(this, 9));
			}
			return;
		}
		FragmentActivity activity = getActivity();
		if (AppUtils.isActivityInvalid(activity))
		{
			AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.reportException, "setListView.activity.empty");
			return;
		}
		// On first setup, the same BririVel, tip and filter state as in updateList is applied.
		// loadState then runs without a diff, because the list is receiving this adapter for the
		// first time.
		InboxData currentFilter = filter;
		InboxAdapter newAdapter = this.adapter = new InboxAdapter(activity, currentFilter);
		CachedTriple cached = Cache.getBririVel(UserInfo.instance);
		ScheduledAction noBanner = null;
		BririVelSnapshot snapshot;
		if (cached == null)
		{
			snapshot = null;
		}
		else
		{
			snapshot = (BririVelSnapshot) cached.second;
		}
		newAdapter.bririVel = snapshot == null || snapshot.status != ItemStatus.HELD ? null : snapshot;
		InboxAdapter bannerAdapter = this.adapter;
		ScheduledAction banner = buildRestoreBanner();
		bannerAdapter.tipItem = bannerAdapter.mode == 2 ? banner : noBanner;
		InboxAdapter filterAdapter = this.adapter;
		filterAdapter.inboxData = filter;
		filterAdapter.loadState();
		// Looked up from rootLayout. A new LinearLayoutManager goes with each newly attached list,
		// followed by the swipe helper and the pull-to-refresh listener.
		RecyclerView list = (RecyclerView) rootLayout.findViewById(R.id.inbox_items_list);
		list.setAdapter(this.adapter);
		list.setLayoutManager(new LinearLayoutManager(getContext()));
		attachSwipeHelper();
		((TabInboxNewBinding) binding).pullToRefresh.setOnRefreshListener(new RefreshListener(this, 9));
	}

	/** The inbox refresh failed: the pull-to-refresh spinner stops and the list stays as it was. */
	public final void onRefreshFailed()
	{
		stopRefreshing();
	}

	/**
	 * The inbox refresh finished: the snapshot is stored, so the list is loaded again from the
	 * stored inbox (reload hands it to filter and the adapter) and the spinner stops.
	 */
	public final void onRefreshSucceeded()
	{
		reload();
		stopRefreshing();
	}

	public final void stopRefreshing()
	{
		// Called from onResume and from both refresh outcomes. Besides stopping the spinner, it
		// reattaches the swipe helper, which clears the list's touch listener.
		androidx.viewbinding.ViewBinding binding = this.binding;
		if (binding == null)
		{
			return;
		}
		((TabInboxNewBinding) binding).pullToRefresh.setRefreshing(false);
		attachSwipeHelper();
	}

	// Logs an analytics event only when it differs from the last one logged
	public final void trackOnce(String event)
	{
		// Only back-to-back repeats are dropped, so the sequence A, A, B, A logs A, B, A. An empty
		// label is never logged and leaves lastTrackedEvent unchanged.
		if (!event.isEmpty() && !event.equals(InboxTabNew.lastTrackedEvent))
		{
			InboxTabNew.lastTrackedEvent = event;
			TrackableFragment.analytics.logEventWithLabel(getScreen(), AnalyticsEvent.userAction, event);
		}
	}

	@Override
	public final void onNumberEntered(String text, EditTextAutoClear input, SweetAlertDialog dialog)
	{
		// The typed number is normalized first. An invalid number sets an error on the field and
		// leaves the dialog open; when there is no activity, an invalid number changes nothing.
		String number = PhoneNumberUtils.normalize(input.getString());
		FragmentActivity activity = getActivity();
		if (PhoneNumberUtils.isInvalid(number, null))
		{
			if (activity != null)
			{
				input.setError(activity.getString(R.string.error_invalid_phone_number));
				return;
			}
		}
		else
		{
			// A valid number closes the dialog. With no BririVel plan the chat opens at once;
			// otherwise the chat runnable is handed to g_2.A together with the activity.
			dialog.dismissWithAnimation();
			if (activity != null)
			{
				OpenChatRunnable openChat = new OpenChatRunnable(this, number, 21, activity);
				if (!PlanState.hasBririVel())
				{
					openChat.run();
					return;
				}
				com.facebook.appevents.g_2.A(2, activity, openChat);
			}
		}
	}

	public final void postCoachMarks()
	{
		FragmentActivity activity = getActivity();
		androidx.viewbinding.ViewBinding binding = this.binding;
		boolean added = isAdded();
		boolean finishing = AppUtils.isActivityInvalid(activity);
		// Uses the same bound, added and usable-activity gate as the guide methods. The runnable
		// is posted with third argument 0, while maybeShowVerifyCodeGuide posts it with 1.
		if (binding != null && added && !finishing)
		{
			((TabInboxNewBinding) this.binding).rootView.post(new InboxActionRunnable(this, activity, 0));
		}
	}
}
