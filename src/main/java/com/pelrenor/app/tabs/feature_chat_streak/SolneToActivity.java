/*
 * Shows the chat streak rewards screen to free or trial users only, and lets them claim a reward
 * that is ready. onCreate finds every required view in the inflated layout or throws, then builds
 * the binding, gets the view model, wires the claim button and three LiveData observers, and
 * starts a load only from the INITIAL state. renderState redraws the whole screen from one
 * SolneToUiState: the claim dialog, the loading overlay, the reward cells and the claim button.
 * The claimDialog and spinner fields are shared with the lifecycle callbacks. onStop releases
 * them, and onStart brings them back to match the current state.
 */
package com.pelrenor.app.tabs.feature_chat_streak;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelStoreOwner;

import app.callbacks.AppConstants;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.LoadingLogoDialog;
import app.callbacks.ToolbarHelper;
import app.display.PathTrailDrawable;
import app.feature.FeatureUtils;
import loading.LoadingOverlayBinding;
import app.streak.rewards.RewardClaimState;
import app.streak.rewards.RewardMilestone;
import app.streak.rewards.StreakRewards;
import app.support2.CommonUtils;
import app.binding2.SolneToBinding;
import app.ui.ActionClickListener;

import solneto.SolneToObserver;
import solneto.SolneToState;
import solneto.SolneToTask;
import solneto.SolneToUiState;
import solneto.SolneToViewModel;
import solneto.ClaimClickListener;
import solneto.ClaimEvent;
import solneto.ConsumableEvent;

import com.google.android.material.snackbar.Snackbar;
import com.pelrenor.app.R;
import com.pelrenor.app.db.MultiRoleHandler;
import androidx.lifecycle.ViewModelProvider;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.TrackableActivity;


import java.util.List;
import java.util.Objects;

/**
 * Shows the chat streak rewards and lets the user claim the next ready reward.
 */
public class SolneToActivity extends TrackableActivity<SolneToBinding> {

	public static final int DEFAULT_VALUE = 0;

	/**
	 * Comes from ViewModelProvider, so it is held in the activity's store and survives recreation.
	 * It stays null when onCreate finishes early, which onStart checks.
	 */
	public SolneToViewModel viewModel;
	/**
	 * Created lazily by startSpinner and reused after that. It is stopped in onStop and whenever a
	 * render hides the loading overlay.
	 */
	public PathTrailDrawable spinner;
	/** The in-flight claim progress dialog, held so lifecycle callbacks can dismiss it. */
	public LoadingLogoDialog  claimDialog;
	/**
	 * Dismissed in onDestroy when non-null.
	 */
	public Dialog             errorDialog;

	@Override
	public final String getScreenId(){
		return "SolneTo";
	}

	@Override
	public final void onCreate( Bundle savedInstanceState ){
		super.onCreate( savedInstanceState );

		// The plan check runs before anything is inflated, so a user who is neither free nor trial
		// leaves without a binding or view model being built.
		Boolean isTestModeEnabled = AppConstants.isTestMode;
		if ( !UserInfo.instance.isFreeOrTrial() ) {
			finish();
			return;
		}

		// Inflated without a parent; the root's layout params come later from setContentView.
		View view = getLayoutInflater().inflate( R.layout.activity_chat_streak, null, false );
		// id always holds the view being looked up. When a lookup returns null the chain falls
		// through, and the throw at the end names that id. For example, if progress_row is
		// missing, id is R.id.progress_row when the lookup fails.
		int id = R.id.btn_claim;
		AppCompatButton claimButton = (AppCompatButton)CommonUtils.findViewByIdRecursive( R.id.btn_claim, view );
		if ( claimButton != null ) {
			id = R.id.fl_toolbar;
			View toolbar = CommonUtils.findViewByIdRecursive( R.id.fl_toolbar, view );
			if ( toolbar != null ) {
				MultiRoleHandler.bind( toolbar );
				id = R.id.loading;
				View loadingView = CommonUtils.findViewByIdRecursive( R.id.loading, view );
				if ( loadingView != null ) {
					LoadingOverlayBinding loading = LoadingOverlayBinding.bind( loadingView );
					id = R.id.longest_streak_days;
					TextView longestStreakDays = (TextView)CommonUtils.findViewByIdRecursive( R.id.longest_streak_days, view );
					if ( longestStreakDays != null ) {
						// The cast requires the layout's top view to be a ConstraintLayout, or a
						// ClassCastException is thrown.
						ConstraintLayout root = (ConstraintLayout)view;
						id = R.id.next_reward;
						TextView nextReward = (TextView)CommonUtils.findViewByIdRecursive( R.id.next_reward, view );
						if ( nextReward != null ) {
							id = R.id.no_rewards;
							TextView noRewards = (TextView)CommonUtils.findViewByIdRecursive( R.id.no_rewards, view );
							if ( noRewards != null ) {
								id = R.id.progress_label;
								TextView progressLabel = (TextView)CommonUtils.findViewByIdRecursive( R.id.progress_label, view );
								if ( progressLabel != null ) {
									id = R.id.progress_row;
									LinearLayout progressRow = (LinearLayout)CommonUtils.findViewByIdRecursive( R.id.progress_row, view );
									if ( progressRow != null ) {
										id = R.id.restore_rule;
										TextView restoreRule = (TextView)CommonUtils.findViewByIdRecursive( R.id.restore_rule, view );
										if ( restoreRule != null ) {
											id = R.id.reward_tiers;
											LinearLayout rewardTiers = (LinearLayout)CommonUtils.findViewByIdRecursive( R.id.reward_tiers, view );
											if ( rewardTiers != null ) {
												id = R.id.rewards_content;
												NestedScrollView rewardsContent = (NestedScrollView)CommonUtils.findViewByIdRecursive( R.id.rewards_content, view );
												if ( rewardsContent != null ) {
													id = R.id.streak_progress;
													ProgressBar streakProgress = (ProgressBar)CommonUtils.findViewByIdRecursive( R.id.streak_progress, view );
													if ( streakProgress != null ) {
														// Reached only when every required view was found,
														// so no binding field is null.
														binding = new SolneToBinding( root, claimButton, loading, longestStreakDays,
																nextReward, noRewards, progressLabel, progressRow, restoreRule,
																rewardTiers, rewardsContent, streakProgress );
														setContentView( root );
														setupToolbar();

														// For the same owner the provider returns the
														// existing instance after a configuration change, so
														// loaded or in-flight state is kept.
														viewModel = new ViewModelProvider( (ViewModelStoreOwner)this )
																.get( SolneToViewModel.class );
														// The click listener and observers are attached
														// before load is called, so no state change from the
														// load is missed.
														bindActions();
														observeState();
														// requireNonNull throws if uiState holds no value.
														// Loading only from INITIAL stops a recreated
														// activity from fetching again when the retained
														// view model already has state.
														SolneToUiState state = (SolneToUiState)viewModel.uiState.getValue();
														Objects.requireNonNull( state );
														if ( state.state == SolneToState.INITIAL ) {
															viewModel.load();
														}
														return;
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

		// getResourceName returns the qualified package:type/entry name of the view that failed.
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	private void setupToolbar(){
		ToolbarHelper.setToolbarTitles( this, R.string.chat_streak_title, R.string.back, null );
	}

	private void bindActions(){
		// The index passed to ClaimClickListener picks its behaviour; the snackbar retry action
		// uses index 1.
		binding.claimButton.setOnClickListener( new ClaimClickListener( this, 0 ) );
	}

	private void observeState(){
		// There is one observer per stream, told apart by its index: UI state, the points of a
		// finished claim (rewards) and request events such as a failed request (claimResults).
		viewModel.uiState.observe( this, new SolneToObserver( this, 0 ) );
		viewModel.rewards.observe( this, new SolneToObserver( this, 1 ) );
		viewModel.claimResults.observe( this, new SolneToObserver( this, 2 ) );
	}

	/** Shows a snackbar with a retry action for a request event that hasn't been handled yet. */
	public static void showRequestEvent( SolneToActivity activity, ConsumableEvent event ){
		Object content;
		// Marking the event consumed means it is handled once. LiveData hands its latest value to
		// a newly attached observer, and that second delivery gets null here and returns.
		if ( event.consumed ) {
			content = null;
		} else {
			event.consumed = true;
			content = event.content;
		}
		ClaimEvent requestEvent = (ClaimEvent)content;
		if ( requestEvent == null ) {
			return;
		}

		View view = activity.binding.root;
		// Any event other than REWARD_CHANGED gets the generic request-failed message.
		int messageId = requestEvent == ClaimEvent.REWARD_CHANGED
				? R.string.chat_streak_reward_changed : R.string.chat_streak_request_failed;
		CharSequence message = view.getResources().getText( messageId );

		// The snackbar finds its host by walking up to the nearest CoordinatorLayout, else the
		// content frame; a repeated show replaces the one on screen.
		Snackbar.make( view, message, Snackbar.LENGTH_LONG )
				.setAction( R.string.retry, new ClaimClickListener( activity, 1 ) )
				.show();
	}

	/** Renders claim progress and the reward list for the current UI state. */
	public static void renderState( SolneToActivity activity, SolneToUiState state ){
		SolneToState uiState = state.state;

		// A repeated CLAIMING render keeps the dialog already showing instead of stacking a second
		// one. Any other state dismisses it and clears the field.
		if ( uiState == SolneToState.CLAIMING ) {
			if ( activity.claimDialog == null || !activity.claimDialog.isShowing() ) {
				activity.claimDialog = AppDialogs.showConnectingDialog(activity);
			}
		} else if ( activity.claimDialog != null ) {
			activity.claimDialog.dismiss();
			activity.claimDialog = null;
		}

		StreakRewards rewards = state.claim;
		// The overlay covers the screen only while no rewards exist yet. For example, a LOADING or
		// ERROR render that still carries earlier rewards leaves the overlay hidden and the
		// content visible.
		boolean showSpinner = ( uiState == SolneToState.INITIAL
				|| uiState == SolneToState.LOADING
				|| uiState == SolneToState.ERROR )
				&& rewards == null;
		activity.binding.loading.overlay.setVisibility(showSpinner ? View.VISIBLE : View.GONE);

		if (showSpinner) {
			activity.startSpinner();
		} else {
			if ( activity.spinner != null ) {
				activity.spinner.stop();
			}
		}

		activity.binding.rewardsContent.setVisibility( rewards == null ? View.GONE : View.VISIBLE );

		// For INELIGIBLE a warning dialog is shown and the method returns before any content is
		// filled. SolneToTask index 0 is passed as the dialog's action.
		if ( uiState == SolneToState.INELIGIBLE ) {
			AppDialogs.showWarningDialog( activity, activity.getString( R.string.chat_streak_title ),
					activity.getString( R.string.chat_streak_not_eligible ),
					activity.getString( android.R.string.ok ), new SolneToTask(activity, 0));
			return;
		}

		if ( rewards == null ) {
			return;
		}

		List<RewardMilestone> rewardMilestones = rewards.rewards;

		int longestDays = rewards.longestStreakDays ;

		// The plural form is chosen by longestDays, and the same number is the format argument.
		activity.binding.longestStreakDays.setText( activity.getResources().getQuantityString(
				R.plurals.chat_streak_reward_days, longestDays, longestDays ) );

		activity.binding.restoreRule.setText( rewards.restoreRule );

		// A nextRewardAtDay of zero or less hides both the next-reward line and the progress row.
		boolean hasMilestome = rewards.nextRewardAtDay > 0 ;
		activity.binding.nextReward.setVisibility( hasMilestome ? View.VISIBLE : View.GONE );
		activity.binding.progressRow.setVisibility( hasMilestome ? View.VISIBLE : View.GONE );
		if ( hasMilestome ) {
			activity.binding.nextReward.setText( buildNextReward( activity, rewards ) );
			activity.binding.streakProgress.setMax( rewards.nextRewardAtDay );
			// Progress is clamped to the range 0 to the bar's max. For example, longestDays 9 with
			// nextRewardAtDay 7 gives 7, and a negative value gives 0.
			activity.binding.streakProgress.setProgress( Math.max( 0, Math.min( longestDays, rewards.nextRewardAtDay ) ) );
			activity.binding.progressLabel.setText( activity.getString( R.string.chat_streak_reward_progress,
					longestDays, rewards.nextRewardAtDay ) );
		}

		// Clearing first makes each render replace the cells rather than append duplicates.
		activity.binding.rewardTiers.removeAllViews();
		for ( RewardMilestone tier : rewardMilestones ) {
			// Inflated against rewardTiers so the cell's layout attributes resolve, but not
			// attached; addView below attaches it with its own params.
			View cell = activity.getLayoutInflater().inflate( R.layout.item_chat_streak_reward, activity.binding.rewardTiers, false );
			// Uses the same id-tracking chain as onCreate, so the throw after the loop names the
			// missing child view.
			int id = R.id.reward_day;
			TextView day = (TextView)CommonUtils.findViewByIdRecursive(id, cell);
			if ( day != null ) {
				id = R.id.reward_gift;
				ImageView gift = (ImageView)CommonUtils.findViewByIdRecursive(id, cell);
				if ( gift != null ) {
					id = R.id.reward_points;
					TextView points = (TextView)CommonUtils.findViewByIdRecursive(id, cell);
					if ( points != null ) {
						id = R.id.reward_status;
						TextView status = (TextView)CommonUtils.findViewByIdRecursive(id, cell);
						if ( status != null ) {
							LinearLayout root = (LinearLayout)cell;
							boolean claimable = tier.claimState == RewardClaimState.CLAIMABLE;
							if ( claimable ) {
								root.setActivated( true );
							} else {
								root.setActivated( false );
							}
							// The activated state on the cell, gift and status lets state-based
							// drawables and colors mark the claimable tier.
							gift.setActivated( claimable );
							status.setActivated( claimable );

							gift.setImageResource( tier.claimState == RewardClaimState.CLAIMED
									? R.drawable.ic_chat_streak_reward_claimed : R.drawable.ic_chat_streak_reward_gift);

							day.setText( activity.getString( R.string.chat_streak_reward_day, tier.absoluteDay ) );
							points.setText( activity.getString( R.string.chat_streak_reward_points,
									FeatureUtils.formatDecimal( tier.points.doubleValue() ) ) );
							// The switch expression covers each claim state; a null claimState
							// throws NullPointerException.
							status.setText(switch ( tier.claimState ) {
								case LOCKED -> R.string.chat_streak_reward_locked;
								case CLAIMABLE -> R.string.chat_streak_reward_ready;
								case CLAIMED -> R.string.chat_streak_reward_claimed;
							});

							// Width 0 with weight 1 gives every tier an equal share of the row.
							// For example, four tiers each get a quarter, minus 4dp on each side.
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
							int margin = AppUtils.dpToPx( activity, 4f );
							params.setMarginStart( margin );
							params.setMarginEnd( margin );
							activity.binding.rewardTiers.addView( cell, (ViewGroup.LayoutParams)params );
							continue;
						}
					}
				}
			}

			String resourceName = cell.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

		// Takes the first claimable milestone in list order, and its points become the button
		// label.
		RewardMilestone highest = null;
		for ( RewardMilestone reward : rewardMilestones ) {
			if ( reward.claimState == RewardClaimState.CLAIMABLE ) {
				highest = reward;
				break;
			}
		}
		// With nothing claimable the button is hidden and the no-rewards text is shown instead.
		activity.binding.claimButton.setVisibility( highest == null ? View.GONE : View.VISIBLE );
		activity.binding.noRewards.setVisibility( highest == null ? View.VISIBLE : View.GONE );

		if ( highest != null ) {
			activity.binding.claimButton.setText( activity.getString( R.string.chat_streak_claim_points,
					FeatureUtils.formatDecimal( highest.points.doubleValue() ) ) );
		}

		// The button is disabled in INITIAL, LOADING and CLAIMING, so a tap can't start another
		// claim during a request. It stays enabled in ERROR.
		boolean claiming = uiState == SolneToState.INITIAL
				|| uiState == SolneToState.LOADING
				|| uiState == SolneToState.CLAIMING;
		activity.binding.claimButton.setEnabled( !claiming );
	}

	/** Builds the next-reward sentence with the remaining-days part accented and bold. */
	private static CharSequence buildNextReward( SolneToActivity activity, StreakRewards rewards ){
		// The string for chat_streak_next_reward must contain the days text unchanged, because
		// indexOf locates the span range from it. Only the first match is styled.
		int daysLeft = rewards.nextRewardDaysLeft;
		String days = activity.getResources().getQuantityString( R.plurals.chat_streak_more_days,
				daysLeft, daysLeft );
		String sentence = activity.getString( R.string.chat_streak_next_reward, days);
		SpannableString accented = new SpannableString( sentence );
		int start = sentence.indexOf(days);
		int end = start + days.length();
		accented.setSpan(new ForegroundColorSpan( activity.getColor(R.color.chat_streak_reward_accent) ),
				start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
		accented.setSpan( new StyleSpan( Typeface.BOLD ), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
		return accented;
	}

	/**
	 * Creates and attaches the drawable once. The running check keeps a repeated call from
	 * restarting an animation already in progress.
	 */
	public final void startSpinner () {
		if ( spinner == null ) {
			spinner = new PathTrailDrawable();
			spinner.setStrokeWidth(12f);
			binding.loading.spinner.setImageDrawable( spinner );
		}

		if ( !spinner.running ) {
			spinner.start();
		}
	}

	@Override
	public final void onStart(){
		super.onStart();
		// onStop stopped the spinner, so it is restarted if the overlay is still visible. binding
		// is null when onCreate returned early.
		if ( binding != null && binding.loading.overlay.getVisibility() == View.VISIBLE ) {
			startSpinner();
		}

		if ( viewModel == null ) {
			return;
		}

		// onStop dismissed the claim dialog, so it is shown again if a claim is still in progress.
		// Otherwise any leftover dialog is cleared.
		SolneToState uiState = ((SolneToUiState)viewModel.uiState.getValue()).state;
		if ( uiState == SolneToState.CLAIMING ) {
			if ( claimDialog == null || !claimDialog.isShowing() ) {
				claimDialog = AppDialogs.showConnectingDialog(this);
			}
		} else if ( claimDialog != null ) {
			claimDialog.dismiss();
			claimDialog = null;
		}
	}

	@Override
	public final void onResume(){
		super.onResume();

		Boolean isTestModeEnabled = AppConstants.isTestMode;
		// Checked on every resume, so a plan change made while away closes the screen.
		if ( !UserInfo.instance.isFreeOrTrial() ) {
			finish();
		}
	}

	@Override
	public final void onStop(){
		// Stops the animation and dismisses the dialog while the activity is not visible; onStart
		// restores both from the current state.
		if ( spinner != null ) {
			spinner.stop();
		}

		if ( claimDialog != null ) {
			claimDialog.dismiss();
			claimDialog = null;
		}

		super.onStop();
	}

	@Override
	public final void onDestroy(){
		// Dialogs are dismissed before super.onDestroy so no dialog window outlives the activity.
		if ( claimDialog != null ) {
			claimDialog.dismiss();
			claimDialog = null;
		}
		if (errorDialog !=null) {
			errorDialog.dismiss();
		}

		super.onDestroy();
	}
}
