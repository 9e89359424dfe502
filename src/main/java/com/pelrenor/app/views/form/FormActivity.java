/*
 * Base activity for multi-page forms whose pages, held in mPages, are shown in a ViewPager. Next
 * advances a page or calls the subclass's submitForm from the last one, and Back steps back or
 * leaves from the first; validate saves the current page and checks the pages in order, jumping to
 * the first that fails. onStart binds the static pager and installs the adapter once, onPause
 * remembers the page and onResume restores it and refreshes the adapter.
 */
package com.pelrenor.app.views.form;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;

import com.pelrenor.app.R;
import com.pelrenor.app.models.NumberType;
import com.pelrenor.app.models.PerNumberTypePrefs;
import com.pelrenor.app.views.TrackableActivity;

import java.util.List;

import collections.ListUtils;

import permissions.PermissionResultHandler;

import logging.ErrorLogger;

abstract public class FormActivity extends TrackableActivity {
    /**
     * Static, so there is one pager across all instances. It is reassigned in every onStart and
     * refers to the most recently started form; that form's onDestroy sets it back to null.
     */
    public static ViewPager mViewPager;

    /**
     * Must be set before clickNextButton, validate or trackViewPager run, since they read its
     * size; the adapter treats null as zero pages.
     */
    public List<Subform> mPages;

    private int mCurrentPageIndex = 0;

    private void trackViewPager() {
        final int itemCounts = mPages.size();
        final int currentItem = mViewPager.getCurrentItem();
        int adapterSize = 0;
        if (mViewPager.getAdapter() != null) {
            adapterSize = mViewPager.getAdapter().getCount();
            mViewPager.setOffscreenPageLimit(20);
        }
        // Current item and adapter size are joined with no space between them, e.g. 3 pages, item
        // 1 and adapter count 3 give "3 13".
        final String trackingLabel = String.valueOf(itemCounts)
                + " "
                + currentItem
                + adapterSize;
        AnalyticsLogger.getInstance().logEventWithLabel(getScreen(),AnalyticsEvent.view, trackingLabel);
    }

    public void clickBackButton(View view) {
        int currentItem = mViewPager.getCurrentItem();
        if (currentItem == 0) {
            onBackPressed();
        } else {
            mViewPager.setCurrentItem(currentItem - 1);
        }
    }

    public void clickNextButton(View view) {
        trackViewPager();
        int itemCounts = mPages.size();
        int currentItem = mViewPager.getCurrentItem();
        // The last page and anything past it submit, e.g. with 4 pages item 3 calls submitForm.
        if (currentItem >= itemCounts - 1) {
            submitForm();
        } else {
            if (currentItem + 1 < itemCounts) {
                mViewPager.setCurrentItem(currentItem + 1);
            } else {
                AnalyticsLogger.getInstance().logTriple("FormActivity", "clickNextButton",
                        "total " + itemCounts + " vs current " + currentItem);
            }
        }
    }

    public abstract void submitForm();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onPause() {
        super.onPause();
        // onStart installs the adapter on the first start only, so the pages (and the results
        // their pickers hand back) stay. The index saved here is restored in onResume.
        mCurrentPageIndex = mViewPager.getCurrentItem();
    }

    @Override
    public void onDestroy() {
        // Cleared only if the static pager is still this activity's own, so destroying an older
        // form does not null the pager of a newer one.
        if (mViewPager != null && mViewPager == findViewById(R.id.form_view_pager)) {
            mViewPager = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResultHandler.handleResult(requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewPager.setCurrentItem(mCurrentPageIndex);
        if (mViewPager.getAdapter() != null) {
            // Makes the pager recount its pages, so changes to mPages since the last start are
            // reflected.
            mViewPager.getAdapter().notifyDataSetChanged();
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        mViewPager = findViewById(R.id.form_view_pager);
        // Flag 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the shown page is resumed.
        if (mViewPager.getAdapter() == null) mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), 1) {
            @Override
            public int getCount() {
                return mPages != null ? mPages.size() : 0;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                if (mPages != null) {
                    if (mPages.size() > position) {
                        return mPages.get(position);
                    } else {
                        ErrorLogger.logError("position is out of range", AnalyticsLogger.getInstance());
                        // A position past the list is logged and answered with an existing page
                        // from mPages instead of throwing.
                        return (Fragment) ListUtils.getFromEnd(1, mPages);
                    }
                } else {
                    AnalyticsLogger.getInstance().reportError(new Exception("mPages is null"));
                    // fallback page so the adapter always has a fragment to return
                    return new Subform.Builder()
                            .setFormData(new PerNumberTypePrefs(NumberType.FOREIGN))
                            .setInstruction(null)
                            .setSubformClass(SingleFieldSubform.class)
                            .setField("first_name").create();
                }
            }
        });
    }

    public boolean validate() {
        trackViewPager();
        int currentPageIndex = mViewPager.getCurrentItem();
        // An index past the list fails without saving or checking any page.
        if (mPages.size() <= currentPageIndex) {
            return false;
        }
        // The current page is saved first so its latest input is what gets validated.
        mPages.get(currentPageIndex).save();
        // Keeps up to 20 pages on each side of the current one alive while they are checked.
        mViewPager.setOffscreenPageLimit(20);
        for (int i = 0; i < mPages.size(); i++) {
            if (!mPages.get(i).validate(this)) {
                // Stops at the first failing page and scrolls to it, so later pages are not
                // checked.
                mViewPager.setCurrentItem(i, true);
                return false;
            }
        }
        return true;
    }
}
