/*
 * One tab listener shared by three screens, chosen by mode: 0 for PurchaseRandomNumberB, 1 for
 * SelectAreaCode, and any other value for MainTabNew. Selecting a tab moves the pager and tints
 * the new tab's icon white. Unselecting tints it gray, except on the main tabs, where all tab
 * colours are refreshed at once. In modes 1 and 2, both fields must be of that screen's type; in
 * mode 0, callback is the ViewPager2.
 */
package com.pelrenor.app.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;
import app.callbacks.Navigator;

import com.google.android.material.tabs.TabLayout;
import com.pelrenor.app.R;
import com.pelrenor.app.feature_call.DialPadNew;
import com.pelrenor.app.tabs.InboxTabNew;
import com.pelrenor.app.tabs.MainTabNew;

import java.util.Date;


public final class TabSelectionCallback implements TabLayout.OnTabSelectedListener {
    public final int mode;
    public final TrackableActivity activity;
    /**
     * Typed as KeyEvent.Callback so it can hold either an activity or a ViewPager2, since both
     * implement that interface.
     */
    public final KeyEvent.Callback callback;

    public TabSelectionCallback(final TrackableActivity activity, final KeyEvent.Callback callback, final int mode) {
        this.mode = mode;
        this.activity = activity;
        this.callback = callback;
    }

    private final void reselectPurchaseTab() {}

    private final void reselectAreaCodeTab() {}

    @Override
    public final void onTabSelected(final TabLayout.Tab tab) {
        final int mode = this.mode;
        final KeyEvent.Callback pagerOrActivity = this.callback;
        final TrackableActivity purchaseRandomNumberB = this.activity;
        if (mode != 0) {
            if (mode != 1) {
                final MainTabNew mainTab = (MainTabNew) purchaseRandomNumberB;
                final int position = tab.getPosition();
                // On the main tabs, position 1 acts as a button. Selection snaps back to tab 0 and
                // the dial pad opens, so this path never shows page 1.
                if (position == 1) {
                    final TabLayout tabLayout = mainTab.tabLayout;
                    // selectTab calls this listener again with position 0, which takes the else
                    // branch and moves the pager to page 0.
                    tabLayout.selectTab(tabLayout.getTabAt(0), true);
                    final Context context = (MainTabNew) pagerOrActivity;
                    final AnalyticsLogger logger = Navigator.logger;
                    context.startActivity(new Intent(context, DialPadNew.class));
                } else {
                    final int previousIndex = mainTab.selectedTabIndex;
                    final Date lastLoad = InboxTabNew.lastRefresh;
                    // The inbox is marked for a first load only when returning to tab 0 from a
                    // different, non-negative index. Example: previousIndex 2 with position 0 sets
                    // firstLoad, while previousIndex 0 or -1 does not.
                    if (position == 0 && previousIndex >= 0 && previousIndex != 0 && mainTab.viewPager != null) {
                        final Fragment frag = mainTab.getSupportFragmentManager()
                                .findFragmentByTag("android:switcher:" + mainTab.viewPager.getId() + ":0");
                        if (frag instanceof InboxTabNew) {
                            ((InboxTabNew) frag).firstLoad = true;
                        }
                    }
                    // The index is stored before the pager moves, so the next selection compares
                    // against this one. updateTabColors runs last.
                    mainTab.selectedTabIndex = position;
                    mainTab.viewPager.setCurrentItem(position);
                    mainTab.updateTabColors();
                }
                return;
            }
            final int pos = tab.getPosition();
            // The tab text is logged as the label, so a tab without text throws
            // NullPointerException at toString.
            AnalyticsLogger.getInstance().logEventWithLabel(purchaseRandomNumberB.getScreen(), AnalyticsEvent.selectAreaCodeType, tab.getText().toString());
            // On the area-code screen, position 2 opens ImportNumberEnterNumber instead of
            // switching pages. That tab's icon is therefore not tinted white and the keyboard
            // stays as it is.
            if (pos == 2) {
                ((SelectAreaCode) purchaseRandomNumberB).startActivity(new Intent(purchaseRandomNumberB, ImportNumberEnterNumber.class));
            } else {
                ((SelectAreaCode) purchaseRandomNumberB).viewPager.setCurrentItem(pos);
                final int _color = ((SelectAreaCode) pagerOrActivity).getColor(R.color.white);
                final Drawable _icon = tab.getIcon();
                if (_icon != null) {
                    _icon.setColorFilter(_color, PorterDuff.Mode.SRC_IN);
                }
                // The keyboard is hidden after every page switch on this screen.
                AppUtils.hideKeyboard((SelectAreaCode) purchaseRandomNumberB);
            }
        } else {
            final int pos2 = tab.getPosition();
            AnalyticsLogger.getInstance().logEventWithLabel(purchaseRandomNumberB.getScreen(), AnalyticsEvent.selectAreaCodeType, tab.getText().toString());
            ((ViewPager2) pagerOrActivity).setCurrentItem(pos2);
            // Mode 0 moves the ViewPager2 held in callback and gets the colour through the
            // activity. Unlike mode 1, it never opens another screen or hides the keyboard.
            final int _color2 = ((PurchaseRandomNumberB) purchaseRandomNumberB).getColor(R.color.white);
            final Drawable _icon2 = tab.getIcon();
            if (_icon2 != null) {
                _icon2.setColorFilter(_color2, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * For modes 0 and 1, the icon gets the gray tint that undoes onTabSelected's white tint, and a
     * tab without an icon is skipped. The main tabs recolour all tabs instead.
     */
    @Override
    public final void onTabUnselected(final TabLayout.Tab tab) {
        final int mode = this.mode;
        final TrackableActivity purchaseRandomNumberB = this.activity;
        final KeyEvent.Callback areaCodeActivity = this.callback;
        if (mode != 0) {
            if (mode != 1) {
                final int flag = MainTabNew.DEFAULT_FLAG;
                ((MainTabNew) purchaseRandomNumberB).updateTabColors();
            } else {
                final int _color = ((SelectAreaCode) areaCodeActivity).getColor(R.color.gray);
                final Drawable _icon = tab.getIcon();
                if (_icon != null) {
                    _icon.setColorFilter(_color, PorterDuff.Mode.SRC_IN);
                }
            }
        } else {
            final int col = ((PurchaseRandomNumberB) purchaseRandomNumberB).getColor(R.color.gray);
            final Drawable icon = tab.getIcon();
            if (icon != null) {
                icon.setColorFilter(col, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    @Override
    public final void onTabReselected(final TabLayout.Tab tab) {
        // Reselecting a tab does nothing in modes 0 and 1. The main tabs only refresh their
        // colours.
        if (this.mode != 0 && this.mode != 1) {
            final int _d = MainTabNew.DEFAULT_FLAG;
            ((MainTabNew) this.activity).updateTabColors();
        }
    }
}
