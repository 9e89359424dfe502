/*
 * One object that implements several callback interfaces and routes each callback to a screen or
 * view model held in an untyped target field. Each callback casts target to the type it needs, so
 * a handler must be built with a target that matches the callbacks it will receive; a mismatch
 * throws ClassCastException. The load callbacks publish results with LiveData.postValue, which may
 * be called off the main thread. runInBackground loads the greeting menus into
 * VirtualReceptionist.greetingMenus and reorders them, and onConnected then shows them, so the
 * background step has to finish before the connected step.
 */
package com.pelrenor.app.views;

import app.ui.GreetingMenuAdapter;

import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.LifecycleCallbacks;
import app.callbacks.NumberDialogListener;

import app.ads2.PhoneCallManager2;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pelrenor.app.R;
import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.db.TeamMemberDaoImpl;
import com.pelrenor.app.models.GreetingMenu;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.TeamMember;

import app.finance.Statement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

import app.locale.IapProduct;
import app.locale.LocaleCallback;

import logging.Logger2;

import app.pricing.LoadCallback;

import app.ratedata.CountryRate;

import app.sorting.SortComparator;

import app.listeners.ServerConnectionCallback;

import text.Strings;

public final class MultiCallbackHandler implements LoadCallback, LocaleCallback, LifecycleCallbacks, NumberDialogListener, ServerConnectionCallback {
    /**
     * Only onError and onLocaleLoaded branch on this value. Every other callback ignores it.
     */
    public final int handlerMode;
    /**
     * Depending on the callback, this is cast to ItemListViewModel, AddOnCountryViewModel,
     * AdsConsentViewModel, AccountInfoNew, ReceiveCall, VirtualReceptionist or
     * VerificationCodeInboxActivity.
     */
    public final Object target;

    public MultiCallbackHandler(final Object target, final int handlerMode) {
        this.handlerMode = handlerMode;
        this.target = target;
    }

    @Override
    public final void onDialogDismissed(final SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
    }

    @Override
    public final void onError(final String reason) {
        final int mode = this.handlerMode;
        // Mode 1 treats the target as an AddOnCountryViewModel. Every other mode treats it as an
        // ItemListViewModel.
        if (mode != 1) {
            final ItemListViewModel instanceOfTarget2 = (ItemListViewModel) this.target;
            final AnalyticsLogger loggerInstance2 = instanceOfTarget2.helper;
            final AnalyticsEvent showPriceTags = AnalyticsEvent.showPriceTags;
            Logger2.logFailure("GetPlanViewModel.loadSecondNumberPrices failed: ", reason, loggerInstance2, AnalyticsComponent.ANALYTICS, showPriceTags);
            // Posts state code 4 with an empty item list and the flag set to true. This is the
            // same shape onLoadFailed posts for AdsConsentViewModel.
            instanceOfTarget2.itemsLiveData.postValue(new ItemListState(4, new ArrayList(), true));
        } else {
            final AnalyticsLogger loggerInstance = AnalyticsLogger.getInstance();
            final AnalyticsComponent primaryView = new AnalyticsComponent("AddOnVerificationCodeNewView");
            final AnalyticsEvent userAction = AnalyticsEvent.userAction;
            final Locale locale = Locale.US;
            final AddOnCountryViewModel instanceOfTarget4 = (AddOnCountryViewModel) this.target;
            // The label is built from fixed key text, the failure reason and the pending option's
            // country code.
            loggerInstance.logEventWithLabel(primaryView, userAction, Strings.concat("add_on_vc|kind=products_load_failed|reason=", reason, "|country=", instanceOfTarget4.pendingState.countryCode));
            // Loading is marked finished and the product map is replaced with an empty one before
            // the static fallback is applied. The source string then records that the fallback was
            // used.
            instanceOfTarget4.loaded = true;
            instanceOfTarget4.countryProductMap = new HashMap();
            instanceOfTarget4.source = "iap_addon_static_fallback";
            AnalyticsLogger.logLongMessage("AddOnVerificationCodeViewModel.loadProducts: load all failed, reason=" + reason
                    + ", falling back to static");
            final CountryOption countryOption = instanceOfTarget4.pendingState;
            // The fallback products are applied for the pending country before refreshState runs,
            // so the refresh sees them.
            instanceOfTarget4.applyFallbackProducts(countryOption.countryCode);
            // The pending option is deselected and its prefix field is set to the failure reason
            // before the state refresh.
            countryOption.selected = false;
            countryOption.prefix = reason;
            instanceOfTarget4.refreshState();
        }
    }

    /**
     * The statement itself is ignored. The follow-up work is posted as RunnableTask mode 0 to the
     * AccountInfoNew activity's UI thread.
     */
    @Override
    public final void onLoaded(final Statement statement) {
        ((AccountInfoNew) this.target).runOnUiThread(new RunnableTask(this, 0));
    }

    @Override
    public final void onDone() {
    }

    @Override
    public final void onLocaleLoaded(final String source, final List items) {
        // Mode 2 treats the target as ItemListViewModel and the items as IapProduct. Every other
        // mode treats them as AdsConsentViewModel and CountryRate.
        final int mode = this.handlerMode;
        if (mode != 2) {
            final AdsConsentViewModel viewModel = (AdsConsentViewModel) this.target;
            final Iterator countryRateIterator = items.iterator();
            while (countryRateIterator.hasNext()) {
                final CountryRate nextCountryRate = (CountryRate) countryRateIterator.next();
                final String nextCountryCode = nextCountryRate.country;
                final double nextRateValue = nextCountryRate.rate;

                // An entry with an empty country code or a NaN rate is not cached, but it stays in
                // the list posted below. A rate of zero or below is still cached, because only NaN
                // is checked.
                if ((nextCountryCode.isEmpty()) || (Double.isNaN(nextRateValue))) {
                    continue;
                }

                SubscriptionPlan.cachePrice(nextCountryRate.country, nextRateValue);
            }
            // State 3 carries the full, unfiltered item list together with the source string.
            viewModel.uiState.postValue(new ListItemsHolder(3, items, source, false));
        } else {
            final ItemListViewModel viewModel = (ItemListViewModel) this.target;
            final Iterator productIterator = items.iterator();
            while (productIterator.hasNext()) {
                final IapProduct product = (IapProduct) productIterator.next();
                // A product with an empty id is skipped. A price of 0.0 or less is not cached, so
                // only positive prices reach cachePrice.
                if (product.productId.isEmpty()) {
                    continue;
                }
                final double price = product.price;
                if (price > 0.0) {
                    SubscriptionPlan.cachePrice(product.productId, price);
                }
            }
            viewModel.itemsLiveData.postValue(new ItemListState(3, items, false));
        }
    }

    /**
     * Re-posts the current items with state code 2. It keeps the list already held, or uses a new
     * empty list when the LiveData has no value yet.
     */
    @Override
    public final void onFinished() {
        final ItemListViewModel instanceOfTarget = (ItemListViewModel) this.target;
        ArrayList items;
        // getValue returns the last value set on the main thread, so a postValue still waiting to
        // be applied is not seen here.
        if (instanceOfTarget.itemsLiveData.getValue() == null) {
            items = new ArrayList();
        } else {
            items = ((ItemListState) instanceOfTarget.itemsLiveData.getValue()).items;
        }
        instanceOfTarget.itemsLiveData.postValue(new ItemListState(2, items, false));
    }

    /**
     * A null exception only skips the logging step. The fallback state 4, with an empty list and
     * source legacy_fallback, is posted either way.
     */
    public void onLoadFailed(final Exception e) {
        if (e != null) {
            AnalyticsLogger.getInstance().logException(e);
        }
        ((AdsConsentViewModel) this.target).uiState.postValue(new ListItemsHolder(4, new ArrayList<>(), "legacy_fallback", true));
    }

    /**
     * Runs when recording permission is granted. It logs twice, answers the call through
     * PhoneCallManager2, then finishes the ReceiveCall screen.
     */
    @Override
    public final void onStart() {
        AnalyticsLogger.getInstance().logTriple("ReceiveCall", "clickOnAccept", "Recording permission granted");
        final AnalyticsLogger logger = AnalyticsLogger.getInstance();
        final ReceiveCall callScreen = (ReceiveCall) this.target;
        logger.logEventWithLabel(callScreen.getScreen(), AnalyticsEvent.callPermissionGranted, callScreen.callingNumber.number);
        PhoneCallManager2.getInstance().answerCall(callScreen);
        // finish runs after answerCall, so the incoming-call screen closes only once the answer
        // has been requested.
        callScreen.finish();
    }

    /**
     * Runs when recording permission is denied. The call is not answered and the screen stays
     * open. An action dialog asks for the permission, and its button goes to ActivityActionHandler
     * mode 8.
     */
    @Override
    public final void onStop() {
        AnalyticsLogger.getInstance().logTriple("ReceiveCall", "clickOnAccept", "Recording permission denied");
        final AnalyticsLogger instance = AnalyticsLogger.getInstance();
        final ReceiveCall callScreen = (ReceiveCall) this.target;
        instance.logEventWithLabel(callScreen.getScreen(), AnalyticsEvent.callPermissionDenied, callScreen.callingNumber.number);
        AppDialogs.showActionDialog(callScreen, callScreen.getString(R.string.grant_permission_and_enable_call), "", callScreen.getString(R.string.okay_got_it), new ActivityActionHandler(callScreen, 8), "output");
    }

    /** Main-thread step after the menus are loaded: shows them. */
    @Override
    public final void onConnected() {
        final VirtualReceptionist receptionist = (VirtualReceptionist) this.target;
        final ArrayList menus = receptionist.greetingMenus;
        // The subdirectories view is shown only when exactly one menu exists. With no menus,
        // add-root shows only while the switch is checked.
        if (menus != null && menus.size() != 0) {
            receptionist.addRootMenuView.setVisibility(View.GONE);
            receptionist.tipView.setVisibility(View.VISIBLE);
            // This reads the field again rather than the local; both refer to the same list
            // object.
            if (receptionist.greetingMenus.size() == 1) {
                receptionist.addSubdirectoriesView.setVisibility(View.VISIBLE);
            } else {
                receptionist.addSubdirectoriesView.setVisibility(View.GONE);
            }
        } else {
            int visibility;
            if (!receptionist.enableSwitch.isChecked()) {
                visibility = View.GONE;
            } else {
                visibility = View.VISIBLE;
            }
            receptionist.addRootMenuView.setVisibility(visibility);
            receptionist.tipView.setVisibility(View.GONE);
            receptionist.addSubdirectoriesView.setVisibility(View.GONE);
        }
        // Without a team, the add-root view gets no click listener and shows the no-menu text
        // instead.
        if (receptionist.hasTeam) {
            receptionist.addRootMenuView.setOnClickListener(new ActionClickListener(this, 2));
        } else {
            receptionist.addRootMenuView.setText(R.string.no_menu_here);
        }
        // The adapter receives the list as reordered by runInBackground, so each menu row is
        // followed by its own subtree.
        receptionist.menuView.setAdapter(new GreetingMenuAdapter(receptionist.greetingMenus, receptionist, receptionist.hasTeam));
        LinearLayoutManager layoutManager = new LinearLayoutManager(receptionist, LinearLayoutManager.VERTICAL, false);
        receptionist.menuView.setLayoutManager(layoutManager);
    }

    /** Worker-thread step: loads the greeting menus and their transfer names. */
    @Override
    public final void runInBackground() {
        final VirtualReceptionist receptionist = (VirtualReceptionist) this.target;
        // This call comes before any PaywallHelper DAO field is read below.
        PaywallHelper.initDatabase(receptionist.getApplicationContext());
        final ArrayList menuList = PaywallHelper.deviceDao.getAllMenus();
        int i = 0;
        while (i < menuList.size()) {
            final GreetingMenu menuItem = (GreetingMenu) menuList.get(i);
            final MultiRoleHandler contactDao = PaywallHelper.subscriptionDao;
            final TeamMemberDaoImpl teamMemberDao = PaywallHelper.smsDao;
            final String transferMember = menuItem.transferMember;
            // A menu with a null or empty transfer member keeps its name fields unset. Any
            // exception during the lookup is printed, and the loop moves on to the next menu.
            if (transferMember != null && !transferMember.isEmpty()) {
                try {
                    final TeamMember tm = teamMemberDao.findByNumber(menuItem.transferMember);
                    menuItem.transferTarget = tm.name;
                    menuItem.menuNote = contactDao.findContactById(tm.memberId).getName();
                } catch (final Exception ex) {
                    ex.printStackTrace();
                }
            }
            i++;
        }
        // The field is assigned before sorting and reordering. Both steps change this same list in
        // place, so the field ends up holding the final order.
        receptionist.greetingMenus = menuList;
        menuList.sort(new SortComparator(3));
        // Reorder the menus depth-first, starting at the first root menu.
        final ArrayList reordered = new ArrayList<GreetingMenu>();
        i = 0;
        final Stack stack = new Stack();
        // Only the first level-0 menu in sorted order starts the walk. Other roots, and menus not
        // reachable from that root, are dropped from the result. If no menu has level 0, reordered
        // stays empty and the list is cleared.
        if (menuList.size() != 0) {
            while (i < menuList.size()) {
                if (((GreetingMenu) menuList.get(i)).menuLevel == 0) {
                    stack.push((GreetingMenu) menuList.get(i));
                    break;
                }
                i++;
            }
            while (!stack.isEmpty()) {
                final GreetingMenu current = (GreetingMenu) stack.pop();
                reordered.add(current);
                i = 0;
                final ArrayList children = new ArrayList<GreetingMenu>();
                while (i < menuList.size()) {
                    final GreetingMenu candidate = (GreetingMenu) menuList.get(i);
                    // A child must be exactly one level deeper than the current menu and name it
                    // as its parent. Because every step scans the whole list, the walk takes time
                    // quadratic in the number of menus.
                    if (candidate.menuLevel == current.menuLevel + 1 && candidate.parentMenuId == current.menuId) {
                        children.add(candidate);
                    }
                    i++;
                }
                // Children are pushed in sorted order, so the last one is popped first. Example:
                // sorted children A, B, C come out as C, B, A, each followed by its own subtree.
                for (int j = 0; j < children.size(); j++) {
                    stack.push((GreetingMenu) children.get(j));
                }
            }
            // The same list object is cleared and refilled, so receptionist.greetingMenus sees the
            // new order without being reassigned.
            menuList.clear();
            menuList.addAll(reordered);
        }
    }

    @Override
    public final void onNumberSelected(final String number, final EditTextAutoClear input, final SweetAlertDialog dialog) {
        // The dialog is dismissed first. The picker then receives the input field's text, not the
        // number argument.
        dialog.dismissWithAnimation();

        final VerificationCodeInboxActivity locVal2 = (VerificationCodeInboxActivity) this.target;
        final String stringVal4 = input.getString();
        final AnalyticsLogger logger = VerificationCodeInboxActivity.analytics;
        locVal2.showPhoneNumberPicker(stringVal4);
    }
}
