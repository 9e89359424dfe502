/*
 * Routes a string event to one of several screens or tasks, with the int given at construction
 * choosing how the stored object is cast and which of its methods runs. Each instance serves one
 * target, so the kind and the object's type must match or the cast in onAction throws
 * ClassCastException. Only some kinds treat the string as a command; kinds 0, 1 and 3 ignore it.
 */
package app.callbacks;

import events.EventListener2;
import app.dispatch.ActionTask;
import app.ui.TeamMemberAdapter;
import com.pelrenor.app.feature_contacts.ui.ContactListActivity;
import com.pelrenor.app.feature_credits.BuyExtraCredits;
import com.pelrenor.app.feature_credits.InternationalService;
import com.pelrenor.app.models.CreditProduct;
import com.pelrenor.app.models.CurrentPlan;
import com.pelrenor.app.views.GetPlan;
import com.pelrenor.app.views.GetPlanNew;

import java.util.Objects;

public final class ClickDispatcher2 implements EventListener2 {
    public final int kind;
    public final Object target;

    public ClickDispatcher2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onAction(String str) {
        int kind = this.kind;
        Object obj = this.target;
        // Kinds 0 to 5 have their own branches; any other value falls to the default, which
        // expects an InternationalService.
        switch (kind) {
            case 0:
                ((Runnable) obj).run();
                return;
            case 1:
                ((ActionTask) obj).run();
                return;
            case 2:
                CurrentPlan currentPlan = (CurrentPlan) obj;
                // Only the exact string "confirm" starts a purchase; for a GetPlan host the
                // country is remembered before the purchase begins.
                if ((currentPlan.iapActivity instanceof GetPlan) && str.equals("confirm")) {
                    ((GetPlan) currentPlan.iapActivity).rememberSeenCountry();
                    ((GetPlan) currentPlan.iapActivity).purchaseSelectedPlan();
                    return;
                }
                GetPlanNew getPlanNew = currentPlan.iapActivity instanceof GetPlanNew ? (GetPlanNew) currentPlan.iapActivity : null;
                if (getPlanNew != null && str.equals("confirm")) {
                    // The key is the country code joined directly to the number type, and it is
                    // stored in a static set shared by every GetPlanNew instance.
                    GetPlanNew.seenCountryTypes.add(getPlanNew.country.countryCode + getPlanNew.numberType);
                    ((GetPlanNew) currentPlan.iapActivity).purchaseSpecialPromotionPlan();
                    return;
                }
                return;
            case 3:
                ((TeamMemberAdapter) obj).team.openInvite();
                return;
            case 4:
                ContactListActivity contactListActivity = (ContactListActivity) obj;
                int placeholder = ContactListActivity.placeholder;
                Objects.requireNonNull(contactListActivity);
                // Comparing from the literal side means a null string just skips the reload
                // instead of throwing.
                if ("save_new_contact_by_id".equals(str)) {
                    contactListActivity.viewModel.loadContacts();
                    return;
                }
                return;
            case 5:
                BuyExtraCredits buyExtraCredits = (BuyExtraCredits) obj;
                int defaultCode = BuyExtraCredits.DEFAULT_FLAGS;
                Objects.requireNonNull(buyExtraCredits);
                // "sign_up" buys the first credit level; any other string backs out of the screen.
                if (str.equals("sign_up")) {
                    buyExtraCredits.startPurchase(CreditProduct.CREDIT_LEVELS[0]);
                    return;
                } else {
                    buyExtraCredits.onBackPressed();
                    return;
                }
            default:
                InternationalService internationalService = (InternationalService) obj;
                boolean promotionSent = InternationalService.promotionSent;
                Objects.requireNonNull(internationalService);
                // Same split as case 5, but through InternationalService's own purchase entry
                // point.
                if (str.equals("sign_up")) {
                    internationalService.onPurchaseStarted(CreditProduct.CREDIT_LEVELS[0]);
                    return;
                } else {
                    internationalService.onBackPressed();
                    return;
                }
        }
    }
}
