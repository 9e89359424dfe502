/*
 * Routes every click through one listener, where actionId picks the handler and three untyped
 * slots carry that handler's inputs. onClick casts target, viewRef and payload to the types that
 * case expects. The cases cover login recall, dialog buttons, rating tags, schedule members,
 * country and number pickers, chat suggested actions, eSIM checkout, sheet dismissal and credit
 * options. A case often dismisses a dialog first and then starts the follow-up work. Some cases
 * set a shared AtomicBoolean or AtomicReference that the creator of the dialog reads.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_credits.BalanceSubscriptionPurchase;
import com.pelrenor.app.feature_esim.ui.esim_checkout.TelleLixActivity;
import com.pelrenor.app.feature_esim.ui.esim_purchase.EsimPurchaseActivity;
import com.pelrenor.app.feature_extra_points.PointsPurchase;
import com.pelrenor.app.feature_rating.AppRating;
import com.pelrenor.app.feature_sign_in.UseCaseRecallLoginActivity;
import com.pelrenor.app.views.Chat;
import com.pelrenor.app.feature_sms.NewMessageNew;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.ActionConsumer;
import com.pelrenor.app.views.CallNotConnectedTask;
import com.pelrenor.app.views.ChooseMobileNumber;
import com.pelrenor.app.views.EditSchedule;
import com.pelrenor.app.views.ScheduleMemberClickListener;
import com.pelrenor.app.views.TrackableActivity;
import com.pelrenor.app.views.UpgradeFreePlanNew;
import com.pelrenor.app.views.custom.PurchaseOption;

import app.ui.CountryListAdapter;
import app.ui.CountryViewHolder;
import app.ui.MobileNumberAdapter;
import app.extrapoints.PointsPurchaseListener;
import app.tellelix.TelleLixObserver;
import plans.EsimCheckoutState;
import app.sync.Checks;
import app.tasks4.MultiTask;
import app.callbacks4.ChatActionRunnable;
import app.callbacks4.NewMessageNewActions;
import app.lines.AccountNumber;
import esim.purchase.ui.EsimPurchaseCallback;
import search.data.LookupParams;
import concurrent.PlaybackCounter;
import logging.LabelLogger;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

// Shared click listener; actionId selects which handler runs.
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * The case to run: 0 to 16 each have an explicit branch, and any other value falls to the
     * default branch, which handles a BalanceSubscriptionPurchase option tap.
     */
    public final int actionId;
    /**
     * The slots hold different types for each actionId. A caller must pass objects that match the
     * casts in the chosen case, or the click throws ClassCastException.
     */
    public final Object payload;
    public final Object target;
    public final Object viewRef;

    /**
     * The general constructor. The argument order is target, viewRef, payload, and then actionId,
     * which is not the order the fields are declared in.
     */
    public ClickDispatcher(Object target, Object viewRef, Object payload, int actionId) {
        this.actionId = actionId;
        this.target = target;
        this.viewRef = viewRef;
        this.payload = payload;
    }

    /**
     * Fixes actionId to 7 and stores the views where case 7 reads them: the label in viewRef, the
     * input in target and the tag array in payload.
     */
    public ClickDispatcher(AppRating appRating, TextView textView, EditText editText, TextView[] textViewArr) {
        this.actionId = 7;
        this.viewRef = textView;
        this.target = editText;
        this.payload = textViewArr;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String currencyCode;
        int actionId = this.actionId;
        // Fallback currency for cases 14 and 16, used when the passed code is null or empty.
        String default_usd_currency_code = "";
        Object obj = this.payload;
        Object obj2 = this.viewRef;
        Object obj3 = this.target;
        switch (actionId) {
            // Recall login. The trimmed text is checked as an email. If valid, the error is
            // cleared and the address is stored on the activity before loading is shown and the
            // recall request starts. If not, an error string from the view's context is shown and
            // the field takes focus.
            case 0:
                EditText editText = (EditText) obj3;
                View view2 = (View) obj2;
                UseCaseRecallLoginActivity useCaseRecallLoginActivity = (UseCaseRecallLoginActivity) obj;
                String email = editText.getText().toString().trim();
                if (AppHelpers.isValidEmail(email)) {
                    editText.setError(null);
                    useCaseRecallLoginActivity.loginIdentifier = email;
                    useCaseRecallLoginActivity.showLoading();
                    useCaseRecallLoginActivity.presenter.requestRecall(useCaseRecallLoginActivity, email);
                    return;
                }
                editText.setError(view2.getContext().getString(R.string.enter_email_invalid));
                editText.requestFocus();
                return;
            // The dialog is dismissed before the follow-up runs. A null runnable means the default
            // action, opening the multi-select screen for the activity.
            case 1:
                Dialog dialog = (Dialog) obj3;
                Runnable runnable = (Runnable) obj2;
                Activity activity = (Activity) obj;
                dialog.dismiss();
                if (runnable != null) {
                    runnable.run();
                    return;
                } else {
                    Navigator.openMultiSelect(activity);
                    return;
                }
            // Sets the flag before dismissing, so it is already true when any dismiss callbacks
            // run. Then the connect task runs.
            case 2:
                AtomicBoolean atomicBoolean = (AtomicBoolean) obj3;
                Dialog dialog2 = (Dialog) obj2;
                CallConnectTask runnable2 = (CallConnectTask) obj;
                atomicBoolean.set(true);
                dialog2.dismiss();
                runnable2.run();
                return;
            // Same order as case 2, but the task that runs after dismissal is a
            // CallNotConnectedTask.
            case 3:
                AtomicBoolean atomicBoolean2 = (AtomicBoolean) obj3;
                Dialog dialog3 = (Dialog) obj2;
                CallNotConnectedTask callNotConnectedTask = (CallNotConnectedTask) obj;
                atomicBoolean2.set(true);
                dialog3.dismiss();
                callNotConnectedTask.run();
                return;
            // Marks the choice in two ways, the flag and the reference value "contact_support",
            // before dismissing. This case starts no other action.
            case 4:
                AtomicBoolean atomicBoolean3 = (AtomicBoolean) obj3;
                AtomicReference atomicReference = (AtomicReference) obj2;
                Dialog dialog4 = (Dialog) obj;
                atomicBoolean3.set(true);
                atomicReference.set("contact_support");
                dialog4.dismiss();
                return;
            // Logs the contact-us tap under the IAP component. A null message is turned into an
            // empty string before the purchase-failed dialog is opened with reason
            // "billing_unavailable".
            case 5:
                Dialog dialog5 = (Dialog) obj3;
                Activity activity2 = (Activity) obj2;
                String str = (String) obj;
                dialog5.dismiss();
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.IAP_HANDLER, AnalyticsEvent.userAction, "billing_unavailable_contact_us");
                if (str == null) {
                    str = "";
                }
                AppDialogs.showPurchaseFailedDialog(activity2, str, "billing_unavailable");
                return;
            // Logs "rewarded_intro_keep_watching" under the component passed in target, dismisses
            // the dialog and then runs the continuation.
            case 6:
                AnalyticsComponent analyticsComponent = (AnalyticsComponent) obj3;
                Dialog dialog6 = (Dialog) obj2;
                Runnable runnable3 = (Runnable) obj;
                AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, AnalyticsEvent.userAction, "rewarded_intro_keep_watching");
                dialog6.dismiss();
                runnable3.run();
                return;
            case 7:
                TextView textView = (TextView) obj2;
                EditText editText2 = (EditText) obj3;
                TextView[] textViewArr = (TextView[]) obj;
                // The tapped view's selection flips before AppRating.updateSubmitButtonState is called.
                view.setSelected(!view.isSelected());
                AppRating.updateSubmitButtonState(textView, editText2, textViewArr);
                return;
            // Like case 2, except that the runnable is optional: when it is null, only the flag is
            // set and the dialog is closed.
            case 8:
                AtomicBoolean atomicBoolean4 = (AtomicBoolean) obj3;
                Dialog dialog7 = (Dialog) obj2;
                Runnable runnable4 = (Runnable) obj;
                atomicBoolean4.set(true);
                dialog7.dismiss();
                if (runnable4 != null) {
                    runnable4.run();
                    return;
                }
                return;
            // Both slots hold EditSchedule. Target provides the weekday and member names, while
            // viewRef is the context for the picker dialog.
            case 9:
                EditSchedule editSchedule = (EditSchedule) obj3;
                EditSchedule editSchedule2 = (EditSchedule) obj2;
                String pickerTitle = (String) obj;
                HashMap hashMap = EditSchedule.teamMemberColors;
                AnalyticsLogger.getInstance().logEventWithLabel(editSchedule.getScreen(), AnalyticsEvent.addSchedule, PlaybackCounter.toLabel(editSchedule.weekday));
                // Copies the member list into a fresh array for setItems.
                // ScheduleMemberClickListener then gets the picked index on the same EditSchedule.
                CharSequence[] memberNames = ((CharSequence[]) editSchedule.memberNames.toArray(new CharSequence[0])).clone();
                AlertDialog.Builder createCenteredMessageDialog = AppDialogs.createCenteredMessageDialog(editSchedule2, pickerTitle);
                createCenteredMessageDialog.setItems(memberNames, new ScheduleMemberClickListener(editSchedule));
                createCenteredMessageDialog.show();
                return;
            // Country row tap. The holder's current adapter position is used, and -1 (no position,
            // such as during removal) makes the tap do nothing.
            case 10:
                CountryListAdapter countryListAdapter = (CountryListAdapter) obj3;
                RecyclerView.ViewHolder viewHolder = (CountryViewHolder) obj2;
                Country country = (Country) obj;
                int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
                if (bindingAdapterPosition != -1) {
                    // Moves the selection and redraws both rows. For example, with selection 2 and
                    // a tap on row 5, row 2 and then row 5 are notified. Nothing is redrawn for
                    // the old row when there was no previous selection (-1).
                    int i5 = countryListAdapter.selectedPosition;
                    countryListAdapter.selectedPosition = bindingAdapterPosition;
                    if (i5 != -1) {
                        countryListAdapter.notifyItemChanged(i5);
                    }
                    countryListAdapter.notifyItemChanged(countryListAdapter.selectedPosition);
                    // The adapter's labelsOrListener slot is cast to the points listener. The
                    // purchase is only updated when that listener is present.
                    PointsPurchaseListener pointsPurchaseListener = (PointsPurchaseListener) countryListAdapter.labelsOrListener;
                    if (pointsPurchaseListener != null) {
                        String str3 = country.countryCode;
                        PointsPurchase pointsPurchase = pointsPurchaseListener.purchase;
                        // Looks through the purchase's countries for the first one with the tapped
                        // code and selects it. Products are refetched only when a minute amount is
                        // already chosen. With no match, nothing changes.
                        Iterator it = pointsPurchase.countries.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                Country country2 = (Country) it.next();
                                if (country2.countryCode.equals(str3)) {
                                    pointsPurchase.selectedCountry = country2;
                                    if (pointsPurchase.selectedMinutes > 0) {
                                        pointsPurchase.fetchProducts();
                                    }
                                    return;
                                }
                            } else {
                                return;
                            }
                        }
                    }
                    return;
                }
                return;
            // Picks a mobile number in ChooseMobileNumber and logs selectNumber before choosing
            // how to proceed.
            case 11:
                MobileNumberAdapter mobileNumberAdapter = (MobileNumberAdapter) obj3;
                String number = (String) obj2;
                String displayName = (String) obj;
                AnalyticsLogger.getInstance().logEvent(AnalyticsComponent.CHOOSE_MOBILE_NUMBER, AnalyticsEvent.selectNumber);
                ChooseMobileNumber chooseMobileNumber = mobileNumberAdapter.activity;
                // In the campaign flow, the number is returned as RESULT_OK with both the parcel and
                // the raw string, and this screen finishes instead of continuing.
                if (chooseMobileNumber.getIntent().getBooleanExtra("extra_return_get_plan_new_for_campaign", false)) {
                    MobileNumber mobileNumber = new MobileNumber(number, displayName);
                    Intent intent = new Intent();
                    intent.putExtra("selectedMobileNumber", mobileNumber);
                    intent.putExtra("numberStr", number);
                    chooseMobileNumber.setResult(Activity.RESULT_OK, intent);
                    chooseMobileNumber.finish();
                    return;
                }
                // Outside the campaign flow, the picked number and name are forwarded with the
                // activity's current number type, change flags, existing number and country to the
                // get-plan page. The final flag is false.
                ChooseMobileNumber.goToGetPlanPage(chooseMobileNumber, number, displayName, chooseMobileNumber.numberType, chooseMobileNumber.changeNumber, chooseMobileNumber.mobileNumber, chooseMobileNumber.country, chooseMobileNumber.changingNumber, chooseMobileNumber.fromForeignNumberItem, false);
                return;
            // Chat suggested-action button. The action key is logged with the "suggested_action_"
            // prefix, and the dialog closes before the action runs.
            case 12:
                Chat chat = (Chat) obj3;
                String str6 = (String) obj2;
                Dialog dialog8 = (Dialog) obj;
                String str7 = Chat.phoneNumber;
                LabelLogger.logWithPrefix("suggested_action_", str6, TrackableActivity.analytics, chat.getScreen(), AnalyticsEvent.userAction);
                dialog8.dismiss();
                // Makes a null action throw here, before the string switch.
                str6.getClass();
                switch (str6) {
                    case "purchase_points":
                        // Free-plan users go to points purchase, and all others go to credits
                        // purchase.
                        if (UserInfo.instance.isFreePlan()) {
                            Navigator.openPointsPurchase(chat);
                            return;
                        } else {
                            Navigator.openCreditsPurchase(chat);
                            return;
                        }
                    case "watch_ads":
                        // Keeps the pending message's payload as lastMessageText, then offers the
                        // ad dialog. Its follow-up is ChatActionRunnable with action 22.
                        chat.lastMessageText = chat.pendingMessage.payload;
                        AppDialogs.showInsufficientBalanceAdDialog(chat, "chat", new ChatActionRunnable(chat, 22));
                        return;
                    case "upgrade":
                        Intent intent2 = new Intent(chat, UpgradeFreePlanNew.class);
                        intent2.putExtra("can_keep_ads", true);
                        chat.startActivity(intent2);
                        return;
                    case "earn_free_points":
                        Navigator.openEarnPointsFromJson(chat, chat.pendingCreditsJson, "message");
                        return;
                    case "complete_task":
                        Navigator.openOfferwall(chat);
                        return;
                    // Unknown keys do nothing beyond the logging and dismissal already done.
                    default:
                        return;
                }
            // Mirrors case 12 for NewMessageNew. The only difference is that the ad dialog
            // follow-up is NewMessageNewActions with action 17.
            case 13:
                NewMessageNew newMessageNew = (NewMessageNew) obj3;
                String str8 = (String) obj2;
                Dialog dialog9 = (Dialog) obj;
                boolean z = NewMessageNew.isVisible;
                LabelLogger.logWithPrefix("suggested_action_", str8, TrackableActivity.analytics, newMessageNew.getScreen(), AnalyticsEvent.userAction);
                dialog9.dismiss();
                str8.getClass();
                switch (str8) {
                    case "purchase_points":
                        if (UserInfo.instance.isFreePlan()) {
                            Navigator.openPointsPurchase(newMessageNew);
                            return;
                        } else {
                            Navigator.openCreditsPurchase(newMessageNew);
                            return;
                        }
                    case "watch_ads":
                        newMessageNew.lastMessageText = newMessageNew.pendingMessage.payload;
                        AppDialogs.showInsufficientBalanceAdDialog(newMessageNew, "chat", new NewMessageNewActions(newMessageNew, 17));
                        return;
                    case "upgrade":
                        Intent intent3 = new Intent(newMessageNew, UpgradeFreePlanNew.class);
                        intent3.putExtra("can_keep_ads", true);
                        newMessageNew.startActivity(intent3);
                        return;
                    case "earn_free_points":
                        Navigator.openEarnPointsFromJson(newMessageNew, newMessageNew.pendingCreditsJson, "message");
                        return;
                    case "complete_task":
                        Navigator.openOfferwall(newMessageNew);
                        return;
                    default:
                        return;
                }
            // eSIM checkout pay tap. Payload is the currency code, viewRef is the plan and target
            // is the activity whose product id is used.
            case 14:
                TelleLixActivity telleLixActivity = (TelleLixActivity) obj3;
                EsimCheckoutState esimPlan = (EsimCheckoutState) obj2;
                String str9 = (String) obj;
                TelleLixObserver telleLixObserver = telleLixActivity.clickHandler;
                String str10 = telleLixActivity.productId;
                String str11 = esimPlan.planId;
                // Currency choice: any code containing "US" is replaced by the default currency
                // resource, and other codes are kept. For example, "USD" becomes the resource
                // value and "EUR" stays "EUR". A null or empty code uses the local fallback.
                if (!TextUtils.isEmpty(str9) && str9.contains("US")) {
                    currencyCode = telleLixActivity.getString(R.string.esim_price_default_currency);
                } else if (!TextUtils.isEmpty(str9)) {
                    currencyCode = str9;
                } else {
                    currencyCode = default_usd_currency_code;
                }
                TelleLixActivity trackableActivity = telleLixObserver.activity;
                // Case 16 builds the same task with 5 as its last argument, passing the lookup's
                // product id and price in place of product and plan ids.
                Checks.execute(trackableActivity, new MultiTask(trackableActivity, str10, str11, currencyCode, 1));
                return;
            // Calls AppUtils.disableForSecond on the tapped view. The dismiss listener is set
            // before dismissing, so action 4 of DialogDismissListener2 gets the consumer and
            // account number when the sheet closes.
            case 15:
                BottomSheetDialog sheetDialog = (BottomSheetDialog) obj3;
                ActionConsumer actionConsumer = (ActionConsumer) obj2;
                AccountNumber accountNumber = (AccountNumber) obj;
                AppUtils.disableForSecond(view);
                sheetDialog.setOnDismissListener(new DialogDismissListener2(4, actionConsumer, accountNumber));
                sheetDialog.dismiss();
                return;
            // Same currency rule as case 14. The task carries the lookup's product id and price
            // and uses mode 5.
            case 16:
                EsimPurchaseActivity esimPurchaseActivity = (EsimPurchaseActivity) obj3;
                LookupParams lookupParams = (LookupParams) obj2;
                String str13 = (String) obj;
                EsimPurchaseCallback esimPurchaseCallback = esimPurchaseActivity.planSelectionListener;
                String str14 = lookupParams.productId;
                String str15 = lookupParams.price;
                if (!TextUtils.isEmpty(str13) && str13.contains("US")) {
                    currencyCode = esimPurchaseActivity.getString(R.string.esim_price_default_currency);
                } else if (!TextUtils.isEmpty(str13)) {
                    currencyCode = str13;
                } else {
                    currencyCode = default_usd_currency_code;
                }
                EsimPurchaseActivity trackableActivity2 = esimPurchaseCallback.activity;
                Checks.execute(trackableActivity2, new MultiTask(trackableActivity2, str14, str15, currencyCode, 5));
                return;
            // Any other actionId is a credits option tap. The option label is logged before the
            // screen updates its selected option.
            default:
                BalanceSubscriptionPurchase balanceSubscriptionPurchase = (BalanceSubscriptionPurchase) obj3;
                String str16 = (String) obj2;
                PurchaseOption purchaseOption = (PurchaseOption) obj;
                int i8 = BalanceSubscriptionPurchase.DEFAULT_FLAGS;
                TrackableActivity.analytics.logEventWithLabel(balanceSubscriptionPurchase.getScreen(), AnalyticsEvent.creditsPurchaseSelectOption, str16);
                balanceSubscriptionPurchase.updateSelectedOption(purchaseOption);
                return;
        }
    }
}
