/*
 * Shows an introduction pager with four step indicator views, a skip control and a next control
 * whose text changes on the last page. onCreateView inflates the layout, checks each required view
 * in turn and packs them into a holder object. onViewCreated then reads them back, sets the pager
 * adapter, registers the page-change callback, observes the view model's pages and attaches the
 * click listeners. updateStepIndicator restyles the indicators and button text for a given step,
 * and sendCloseResult posts an empty result under a fixed key to the parent fragment manager.
 * onDestroyView unregisters the callback and drops every view reference.
 */
package com.pelrenor.app.feature_esim.ui.data_introduction;

import app.config.ServerResponseHandler;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import app.callbacks.ToolbarHelper;

import com.pelrenor.app.R;
import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.TrackableFragment;

import app.onboarding.ui.CallbackDispatcher;
import app.onboarding.ui.IntroAdapter;
import app.onboarding.ui.IntroViewModel;
import app.onboarding.ui.ViewModelFactory;
import app.onboarding.ui.IntroNavListener;

import app.support2.CommonUtils;

import java.util.ArrayList;

public class DataIntroductionFragment extends TrackableFragment {

    public static final int INITIAL_STEP = 0;

    /**
     * Created in onViewCreated; updateStepIndicator reads its item count to decide whether the
     * current step is the last one, and treats a null adapter as never last.
     */
    public IntroAdapter pagerAdapter;

    /**
     * Filled by onCreateView and read by onViewCreated, so that method must run after a successful
     * onCreateView; cleared in onDestroyView.
     */
    public ServerResponseHandler binding;

    public ViewPager2 pager;
    /**
     * Indexed in step order, so position i is compared directly against the current step in
     * updateStepIndicator.
     */
    public View[] stepViews;
    public TextView nextButton;

    /**
     * The same instance is registered in onViewCreated and unregistered in onDestroyView, so it
     * must not be replaced between the two calls.
     */
    public final CallbackDispatcher pageChangeCallback = new CallbackDispatcher(this, 0);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_data_introduction, container, false);
        View view = rootView;
        // missingId is advanced just before each lookup and read only on failure, so keep every
        // assignment paired with the lookup that follows it.
        int missingId = R.id.data_introduction_next;

        TextView data_introduction_next = (TextView) CommonUtils.findViewByIdRecursive(R.id.data_introduction_next, view);
        if (data_introduction_next != null) {
            missingId = R.id.data_introduction_pager;

            ViewPager2 data_introduction_pager = (ViewPager2) CommonUtils.findViewByIdRecursive(R.id.data_introduction_pager, view);
            if (data_introduction_pager != null) {
                missingId = R.id.data_introduction_skip;

                TextView data_introduction_skip = (TextView) CommonUtils.findViewByIdRecursive(R.id.data_introduction_skip, view);
                if (data_introduction_skip != null) {
                    missingId = R.id.data_introduction_step1;

                    View data_introduction_step1 = CommonUtils.findViewByIdRecursive(R.id.data_introduction_step1, view);
                    if (data_introduction_step1 != null) {
                        missingId = R.id.data_introduction_step2;

                        View data_introduction_step2 = CommonUtils.findViewByIdRecursive(R.id.data_introduction_step2, view);
                        if (data_introduction_step2 != null) {
                            missingId = R.id.data_introduction_step3;

                            View data_introduction_step3 = CommonUtils.findViewByIdRecursive(R.id.data_introduction_step3, view);
                            if (data_introduction_step3 != null) {
                                missingId = R.id.data_introduction_step4;

                                View data_introduction_step4 = CommonUtils.findViewByIdRecursive(R.id.data_introduction_step4, view);
                                if (data_introduction_step4 != null) {
                                    missingId = R.id.data_introduction_stepIndicator;

                                    LinearLayout data_introduction_stepIndicator = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.data_introduction_stepIndicator, view);
                                    if (data_introduction_stepIndicator != null) {
                                        missingId = R.id.toolbar;

                                        ConstraintLayout toolbar = (ConstraintLayout) CommonUtils.findViewByIdRecursive(R.id.toolbar, view);
                                        if (toolbar != null) {
                                            // The root of the inflated layout must be a
                                            // ConstraintLayout, otherwise this cast throws
                                            // ClassCastException before the holder is built.
                                            ConstraintLayout constraintLayout = (ConstraintLayout) view;

                                            binding = new ServerResponseHandler(constraintLayout, data_introduction_next, data_introduction_pager, data_introduction_skip, data_introduction_step1, data_introduction_step2, data_introduction_step3, data_introduction_step4, 5);
                                            return constraintLayout;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; missingId then holds the ID of the first
        // missing view, so the message names that view rather than a later one.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        // The callback is unregistered before the pager reference is cleared, because afterwards
        // there is no handle left to unregister it from.
        if (pager != null) {
            pager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        // The fragment can outlive its view, so holding these references would keep the destroyed
        // view hierarchy in memory.
        pager = null;
        stepViews = null;
        nextButton = null;
        binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ToolbarHelper.applyInsets((ConstraintLayout) binding.context);
        IntroAdapter adapter = pagerAdapter = new IntroAdapter(0);
        pager = (ViewPager2) binding.callback;
        // Only the click listener is needed for the skip control, so it stays local instead of
        // being kept in a field.
        View skip = (TextView) binding.cache;
        this.nextButton = (TextView) binding.keyName;
        stepViews = new View[]{
                (View) binding.activity,
                (View) binding.resultSink,
                (View) binding.dataHandler,
                (View) binding.retryAction
        };

        // The adapter is set before the callback is registered, so the callback is only attached
        // to a pager that already has pages to report.
        pager.setAdapter(adapter);

        pager.registerOnPageChangeCallback(pageChangeCallback);

        IntroViewModel viewModel =
                (IntroViewModel) new MultiRoleHandler(this, new ViewModelFactory(UserInfo.instance, 0))
                        .getViewModel(IntroViewModel.class);

        // Observing with the view lifecycle owner ties the observer to this view instance, so it
        // is removed when the view is destroyed and re-added on the next onViewCreated.
        viewModel.pages.observe(getViewLifecycleOwner(), new com.unity3d.ads.adplayer.b(this, 5));

        skip.setOnClickListener(new IntroNavListener(this, 0));

        nextButton.setOnClickListener(new IntroNavListener(this, 1));
    }

    public final void updateStepIndicator(int currentStep) {
        // Returns quietly when called after onDestroyView, when the indicator views no longer
        // exist.
        if (stepViews == null) return;
        int pillWidth = getResources().getDimensionPixelSize(R.dimen.data_intro_step_indicator_active_width);
        int dotWidth = getResources().getDimensionPixelSize(R.dimen.data_intro_step_indicator_inactive_width);

        for (int i = 0; i < stepViews.length; i++) {
            // Every step up to and including the current one is drawn as an active pill. With
            // currentStep 1, indexes 0 and 1 get the active width and background, and indexes 2
            // and 3 get the inactive dot width and background.
            boolean active = i <= currentStep;
            ViewGroup.LayoutParams params = stepViews[i].getLayoutParams();
            params.width = active ? pillWidth : dotWidth;
            // Setting the params again is what makes the view re-measure with the new width;
            // changing the width field alone does not trigger a layout pass.
            stepViews[i].setLayoutParams(params);
            stepViews[i].setBackgroundResource(active ? R.drawable.bg_indicator_active : R.drawable.bg_r10_indicator_inactive);
        }

        if (nextButton != null) {
            // With four items, the text switches to the get-started string at step 3, since 3 >= 4
            // - 1. With an empty or missing adapter the button keeps the next label.
            boolean isLast = pagerAdapter != null && pagerAdapter.items.size() > 0
                    && currentStep >= pagerAdapter.items.size() - 1;
            nextButton.setText(isLast ? R.string.esim_intro_get_started : R.string.next);
        }
    }

    public final void sendCloseResult() {
        FragmentManager fragmentManager = getParentFragmentManager();
        // The bundle carries no extras; the key alone tells the listener that the introduction
        // should close.
        Bundle result = new Bundle();
        // Delivered to a listener that is at least started, otherwise kept until one registers.
        fragmentManager.setFragmentResult("result_key_close_intro", result);
    }
}
