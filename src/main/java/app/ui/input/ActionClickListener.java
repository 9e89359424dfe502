/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. Each instance pairs
 * a target object with an int action, and onClick switches on that action, casts target to the
 * type that case expects and runs that case's handling. Most cases are short: they log an
 * analytics event, navigate, finish, or start a purchase. A few hold real logic: the password mask
 * toggle, the copy/paste popup, the low-credit promotion check and the dedicated-number offer
 * routing. The pair is fixed at construction, so a listener always handles the same case, and any
 * action with no case of its own falls to the default annual-plan purchase.
 */
package app.ui.input;

import android.graphics.drawable.ColorDrawable;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppHelpers;
import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;
import app.callbacks.ClickDispatcher2;
import app.callbacks.ContactUtils;
import app.callbacks.Navigator;

import com.inmobi.media.C3;
import com.inmobi.media.Em;
import com.inmobi.media.Fm;
import com.inmobi.media.O3;
import com.pelrenor.app.R;
import com.pelrenor.app.feature_account_numbers.ReactivateNumberActivity;
import com.pelrenor.app.feature_contacts.ui.ContactListActivity;
import com.pelrenor.app.feature_credits.BuyExtraCredits;
import com.pelrenor.app.feature_credits.CreditsPurchase;
import com.pelrenor.app.feature_credits.InternationalService;
import com.pelrenor.app.feature_esim.ui.esim_detail.EsimDetailActivity;
import com.pelrenor.app.feature_esim.ui.esim_management.EsimManagementActivity;
import com.pelrenor.app.feature_expired_plan.ui.DedicatedNumberOffer;
import com.pelrenor.app.feature_earn_credits.ReferralGeneration;
import com.pelrenor.app.feature_get_plan.NumberOnlyAnnualPlanActivity;
import com.pelrenor.app.feature_sms.NewMessageNew;
import com.pelrenor.app.feature_verify_code.GetVerificationNumberOfferActivity;
import com.pelrenor.app.feature_verify_code.ReactivateVerificationNumberActivity;
import com.pelrenor.app.feature_welcome.WelcomeEsimNew;
import com.pelrenor.app.feature_welcome.WelcomeFreeCallNew;
import com.pelrenor.app.feature_welcome.WelcomeFreeTextNew;
import com.pelrenor.app.feature_welcome.WelcomeInternationalCallNew;
import com.pelrenor.app.feature_welcome.campaign_guide_flow.CampaignGuideFlowActivity;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.CurrentPlan;
import com.pelrenor.app.models.InternationalNumberInfo;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.PhoneNumberProduct;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.MultiSelectActivity;
import com.pelrenor.app.views.TrackableActivity;
import com.pollfish.internal.n2_2;
import com.vungle.ads.internal.o1_2;

import text.Strings;
import modelasset.ChannelLimits;
import app.callbacks5.ClipboardClickListener;
import app.callbacks5.ContactFilter;
import app.callbacks5.DismissHandler;
import app.lines.AccountNumber;
import app.lines.AccountNumberStore;
import app.coachmark.OnboardingUtils;
import app.core2.TypeSwitchHolder;
import app.runnables.RatesRunnable;

import java.util.Locale;

/** Click listener shared by several screens; {@code action} selects how {@code target} handles the click. */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the switch case. Values 0 to 23 have their own case, and every other value,
     * negatives included, reaches the default.
     */
    public final int action;
    /**
     * Cast in onClick to the type that the action's case expects. A target of another type throws
     * ClassCastException on click, not at construction.
     */
    public final Object target;

    /**
     * Takes target first and action second, the reverse of the field order, as in new
     * ActionClickListener(this, 0) from the password toggle.
     */
    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View view) {

        switch (action) {

            // Flips the edit text between masked and plain and keeps the cursor where it was.
            case 0: {
                // PasswordToggleDelegate.clickListener
                PasswordToggleDelegate delegate = (PasswordToggleDelegate) target;
                TextView tv = delegate.editText;
                // With no edit text attached there is nothing to toggle, so the click is ignored.
                if (tv == null) {
                    return;
                }

                // Read before the transformation method is swapped and restored afterwards, so the
                // cursor does not jump. getSelectionEnd returns -1 when there is no selection, and
                // the check below skips that value.
                int selectionEnd = tv.getSelectionEnd();
                TextView edit = delegate.editText;
                // Masked text becomes plain through a null method; anything else gets the shared
                // password mask.
                if (edit != null && edit.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    delegate.editText.setTransformationMethod(null);
                } else {
                    delegate.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if (selectionEnd >= 0) {
                    delegate.editText.setSelection(selectionEnd);
                }
                // Runs the delegate's refresh only after the mask state has changed.
                delegate.refreshToggle();
                return;

            }
            // Opens a copy/paste popup anchored to the clicked view on the new-message screen.
            case 1: {
                ContactFilter popup = (ContactFilter) target;
                popup.dismissMenu();
                // The filter's holder wraps the NewMessageNew activity, reached through two casts.
                // That activity is the context for the event, the inflater and both clipboard
                // listeners.
                TypeSwitchHolder host = (TypeSwitchHolder) popup.holder;
                NewMessageNew owner = (NewMessageNew) host.target;

                ChannelLimits.trackEvent(owner, "new_message_number_menu");

                LayoutInflater li = LayoutInflater.from(owner);
                View contentView = li.inflate(R.layout.popup_dialpad_copy_paste, null, false);
                // Unspecified measure specs give the content's natural width.
                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // The popup is 90% of the content's natural width with a floor of 1 px. A 200 px
                // layout gives 180 px, and a 1 px layout would truncate to 0 and is raised to 1.
                int popupWidth = (int) (contentView.getMeasuredWidth() * 0.9F);
                popupWidth = Math.max(1, popupWidth);

                TextView copyHolder = (TextView) contentView.findViewById(R.id.popup_copy_button);
                TextView pasteHolder = (TextView) contentView.findViewById(R.id.popup_paste_button);

                // The final true makes the popup focusable.
                popup.popupWindow = new PopupWindow(contentView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                ((PopupWindow) popup.popupWindow).setOutsideTouchable(true);
                ((PopupWindow) popup.popupWindow).setFocusable(true);
                ((PopupWindow) popup.popupWindow).setBackgroundDrawable(new ColorDrawable(0));
                ((PopupWindow) popup.popupWindow).setOnDismissListener(new DismissHandler(popup, 0));

                // Both buttons share the popup and owner; the copy button gets mode 0 and the
                // paste button mode 1.
                copyHolder.setOnClickListener(new ClipboardClickListener(popup, owner, 0));
                pasteHolder.setOnClickListener(new ClipboardClickListener(popup, owner, 1));

                ((PopupWindow) popup.popupWindow).showAsDropDown(view, 0, 0, 8388613);
                return;

            }
            // Reactivates an account number with the selected plan. With no plan loaded, it only
            // shows the plans-unavailable dialog and logs nothing.
            case 2: {
                ReactivateNumberActivity activity = (ReactivateNumberActivity) target;
                AppUtils.disableForSecond(view);
                if (activity.selectedPlan == null) {
                    AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.account_numbers_plans_unavailable), activity, null, activity.getString(R.string.okay_got_it));
                    return;
                }
                AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(), AnalyticsEvent.tapPurchaseButton, "reactivate_number");

                AccountNumber accountNumber = activity.accountNumber;
                // One-time numbers pass the plan's product id, code 2 and the number to
                // CurrentPlan.onPurchaseError instead of starting a purchase here.
                boolean isTrial = accountNumber.isOneTime;
                String phoneNumber = accountNumber.phoneNumber;
                if (isTrial) {
                    SubscriptionPlan plan = activity.selectedPlan;
                    if (plan != null) {
                        CurrentPlan.getInstance().onPurchaseError(activity, plan.productId, 2, phoneNumber, "");
                        return;
                    }

                } else {
                    // Other numbers cache the number being reactivated and set the new number to
                    // empty before the purchase begins.
                    AccountNumberStore.cachedValue = phoneNumber;
                    UserInfo.setNewNumber("");
                    activity.startPurchase(activity.selectedPlan);
                }
                return;

            }
            // Closes the eSIM detail screen without logging.
            case 3: {
                EsimDetailActivity activity = (EsimDetailActivity) target;
                activity.finish();
                return;

            }
            // The browse-plans event is logged before finish, so it is sent as the screen closes.
            case 4: {
                EsimManagementActivity activity = (EsimManagementActivity) target;
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.ESIM_MANAGEMENT, AnalyticsEvent.esimBrowsePlans, null);
                activity.finish();
                return;

            }
            // Cases 5 to 8 run the same two steps for the four welcome screens: disable the
            // clicked view, then open the sign-up options.
            case 5: {
                WelcomeEsimNew activity = (WelcomeEsimNew) target;
                AppUtils.disableForSecond(view);
                Navigator.openSignUpOption(activity);
                return;

            }
            case 6: {
                WelcomeFreeCallNew activity = (WelcomeFreeCallNew) target;
                AppUtils.disableForSecond(view);
                Navigator.openSignUpOption(activity);
                return;

            }
            case 7: {
                WelcomeFreeTextNew activity = (WelcomeFreeTextNew) target;
                AppUtils.disableForSecond(view);
                Navigator.openSignUpOption(activity);
                return;

            }
            case 8: {
                WelcomeInternationalCallNew activity = (WelcomeInternationalCallNew) target;
                AppUtils.disableForSecond(view);
                Navigator.openSignUpOption(activity);
                return;

            }
            // Advances the campaign guide to its next page through the activity's static helper.
            case 9: {
                CampaignGuideFlowActivity.goToNextPage((CampaignGuideFlowActivity) target);
                return;

            }
            // Cases 10, 11, 12, 14, 15, 18 and 19 only forward the target and the clicked view to
            // a static method named a; nothing else runs in them.
            case 10: {
                C3.a((C3) target, view);
                return;

            }
            case 11: {
                Em.a((Fm) target, view);
                return;

            }
            case 12: {
                O3.a((O3) target, view);
                return;

            }
            // Requests the write-contacts permission, handing requestPermission a RatesRunnable
            // built with code 24 as its follow-up.
            case 13: {
                ContactListActivity activity = (ContactListActivity) target;
                AppUtils.disableForSecond(view);
                ContactUtils.requestPermission(activity, "android.permission.WRITE_CONTACTS", new RatesRunnable(activity, 24));
                return;

            }
            case 14: {
                com.vungle.ads.internal.ui.view.k_2.a((o1_2) target, view);
                return;

            }
            case 15: {
                com.vungle.ads.internal.ui.view.m_2.a((com.vungle.ads.internal.ui.view.m_2) target, view);
                return;

            }
            // Shows the sign-up promotion while promotionEmailRequested is false and either
            // extraCreditsPurchaseStarted is true or stored credits are below 3.0; otherwise it
            // goes back. Missing credits count as 0.0, so a user with no stored value sees the dialog.
            case 16: {
                BuyExtraCredits activity = (BuyExtraCredits) target;
                AppUtils.disableForSecond(view);

                if (!CreditsPurchase.promotionEmailRequested) {
                    if (!CreditsPurchase.extraCreditsPurchaseStarted) {
                        AppleAuthManager prefs = AppleAuthManager.getPrefsInstance();
                        // Stored credits are read only when no purchase was started. A stored 2.5
                        // is below 3.0 and shows the dialog, while 3.0 or more goes back.
                        Double credits = (Double) prefs.getObject("international_credits", Double.class, null);
                        if (!((credits != null ? credits.doubleValue() : 0.0) < 3.0)) {
                            activity.onBackPressed();
                            return;
                        }
                    }
                    // The buttons are tagged "sign_up" and "no", and a ClickDispatcher2 with code
                    // 5 is passed as the dialog's callback.
                    AppDialogs.showTwoButtonDialogWithTags(activity, activity.getString(R.string.international_service_level_0_promotion_title), activity.getString(R.string.international_service_level_0_promotion_content), activity.getString(com.tapjoy.sdk.R.string.sign_up), activity.getString(com.tapjoy.sdk.R.string.cancel), "sign_up", "no", new ClickDispatcher2(activity, 5));
                    return;
                }
                activity.onBackPressed();
                return;

            }
            // Uses the same gate as case 16, but on InternationalService's promotionSent and
            // purchaseCompleted flags and with dispatcher code 6. With no promotion sent, either a
            // completed purchase or fewer than 3.0 stored credits shows the dialog; anything else
            // goes back.
            case 17: {
                InternationalService activity = (InternationalService) target;
                AppUtils.disableForSecond(view);

                if (!InternationalService.promotionSent) {
                    if (!InternationalService.purchaseCompleted) {
                        AppleAuthManager prefs = AppleAuthManager.getPrefsInstance();
                        // A missing value counts as 0.0, so the dialog shows when nothing is
                        // stored.
                        Double credits = (Double) prefs.getObject("international_credits", Double.class, null);
                        if (!((credits != null ? credits.doubleValue() : 0.0) < 3.0)) {
                            activity.onBackPressed();
                            return;
                        }
                    }
                    AppDialogs.showTwoButtonDialogWithTags(activity, activity.getString(R.string.international_service_level_0_promotion_title), activity.getString(R.string.international_service_level_0_promotion_content), activity.getString(com.tapjoy.sdk.R.string.sign_up), activity.getString(com.tapjoy.sdk.R.string.cancel), "sign_up", "no", new ClickDispatcher2(activity, 6));
                    return;
                }
                activity.onBackPressed();
                return;

            }
            case 18: {
                com.pollfish.internal.k3_2.a((com.pollfish.internal.k3_2) target, view);
                return;

            }
            case 19: {
                n2_2.a((n2_2) target, view);
                return;

            }
            // Sets verificationRequested on the activity before the sign-in options open.
            case 20: {
                GetVerificationNumberOfferActivity activity = (GetVerificationNumberOfferActivity) target;
                AppUtils.disableForSecond(view);
                TrackableActivity.analytics.logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction, "get_verification_number");
                activity.verificationRequested = true;
                Navigator.openSignInOption(activity);
                return;

            }
            case 21: {
                ReactivateVerificationNumberActivity activity = (ReactivateVerificationNumberActivity) target;
                AppUtils.disableForSecond(view);
                // Lowercasing with Locale.US keeps the event label the same whatever the device
                // locale, so locale-specific case rules cannot alter it.
                TrackableActivity.analytics.logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction, "verification_reactivate_" + OnboardingUtils.numberStatusName(activity.status).toLowerCase(Locale.US));
                activity.startPurchase(activity.plan);
                return;

            }
            // Takes one of two paths. Offers flagged prior_device_offer search numbers for the
            // stored device product; the others buy the shown number or fall back to a
            // random-number purchase.
            case 22: {
                DedicatedNumberOffer activity = (DedicatedNumberOffer) target;
                AppUtils.disableForSecond(view);

                boolean priorDeviceOffer = activity.getIntent().getBooleanExtra("prior_device_offer", false);

                // Stays empty when the source value is null, so the later split and isEmpty checks
                // never see null.
                String code = "";

                if (priorDeviceOffer) {
                    TrackableActivity.analytics.logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction, "get_dedicated_number");

                    String defId = Strings.getString(UserInfo.Companion, "device_sub_product_id");
                    if (defId != null) {
                        code = defId;
                    }

                    // Expected product id layout: <2-letter country>_<part>_number_<part>...
                    if (!AppHelpers.isPlanPhoneNumber(code)) {
                        // Only ids that isPlanPhoneNumber rejects are checked by shape. For
                        // example, "us_local_number_x" splits into four parts with a two-letter
                        // first part and "number" third, so it passes. An empty id splits into one
                        // part and opens country selection.
                        String[] parts = code.split("_");
                        if (parts.length < 4 || parts[0].length() != 2 || !"number".equals(parts[2])) {
                            MultiSelectActivity.openCountrySelection(activity);
                            return;
                        }
                    }

                    // Country code and number type both come from the same product id; the four
                    // booleans are fixed values.
                    ServerSideApi.searchNumbersWithOptions(activity, UserInfo.getCountryCodeFromPlan(code), UserInfo.getMobileTypeFromPlan(code), false, false, false, true);
                    return;

                } else {
                    // A direct purchase needs both a chosen number and an offer product; without
                    // either, the random-number purchase opens after the event is logged.
                    MobileNumber mobileNumber = activity.mobileNumber;
                    PhoneNumberProduct phoneNumberProduct = activity.offerProduct;
                    if (mobileNumber != null && phoneNumberProduct != null) {
                        TrackableActivity.analytics.logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction, "buy_annual_plan");
                        String phone = activity.countryCode;
                        if (phone != null) {
                            code = phone;
                        }
                        // An empty or missing country code falls back to the United States.
                        Country country = code.isEmpty() ? Country.UNITED_STATES : new Country(code);
                        boolean skipRecipient = false;

                        // matches("GB") tests the whole string, so only exactly GB is excluded.
                        // For other countries outside North America, a non-empty subform list for
                        // the number's type sends the user to the random-number purchase instead.
                        if (country.isOutsideNorthAmerica() && !country.countryCode.matches("GB")) {
                            MobileNumber.Type numberType = mobileNumber.getType();
                            InternationalNumberInfo info = new InternationalNumberInfo(country.countryCode);
                            info.numberType = numberType;
                            skipRecipient = !info.buildSubforms().isEmpty();
                        }

                        if (skipRecipient) {
                            Navigator.openPurchaseRandomNumber(activity);
                            return;
                        }

                        // The chosen number is stored as both the temporary second number and the
                        // new number before the purchase starts.
                        String number = mobileNumber.number;
                        UserInfo.setTempSecondNumber(number);
                        UserInfo.setNewNumber(number);
                        activity.startPurchase(phoneNumberProduct);
                        return;
                    }
                    TrackableActivity.analytics.logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction, "get_dedicated_number");
                    Navigator.openPurchaseRandomNumber(activity);
                    return;
                }
            }
            // Passes the clicked view to the referral screen's avatar handler.
            case 23: {
                ((ReferralGeneration) target).clickAvatar(view);
                return;
            }
            // Handles any action not matched above. Nothing happens while plan is null, not even
            // the analytics event.
            default: {
                NumberOnlyAnnualPlanActivity activity = (NumberOnlyAnnualPlanActivity) target;
                if (activity.plan != null) {
                    TrackableActivity.analytics.logEventWithLabel(activity.getScreen(), AnalyticsEvent.clickPurchaseButton, activity.plan.productId);
                    activity.startPurchase(activity.plan);
                }
                return;
            }
        }
    }
}
