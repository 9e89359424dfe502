/*
 * Runs one of three deferred jobs chosen by mode, reading its target, payload and two flags in a
 * mode-specific way. Mode 0 forwards a WebView and both flags to a bridge, mode 1 opens the
 * phone-call screen, and any other mode applies a purchase-sync balance to a view model.
 */
package app.actions;

import android.app.Activity;
import android.webkit.WebView;

import app.bririvel.VelteRaViewModel;
import app.bririvel.LoadState;
import app.bririvel.PurchaseError;
import app.feature.FeatureUtils;
import app.friendinvite.FriendInvitePromotion;

import com.pelrenor.app.feature_rating.AppRating;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.PhoneCallScreen;
import com.tapjoy.TJAdUnitJSBridge;

import app.purchases.SyncPurchasesListener;

import org.json.JSONObject;

public final class DeferredTask implements Runnable {
   public final int mode;
   public final Object target;
   public final boolean enabled;
   public final boolean force;
   public final Object payload;

   /**
    * Fixes the mode at 1; the flags pass through unchanged and the number becomes the payload.
    */
   public DeferredTask(Activity activity, boolean enabled, boolean force, String number) {
      this.mode = 1;
      this.target = activity;
      this.enabled = enabled;
      this.force = force;
      this.payload = number;
   }

   public DeferredTask(Object target, Object payload, boolean enabled, boolean force, int mode) {
      this.mode = mode;
      this.target = target;
      this.payload = payload;
      this.enabled = enabled;
      this.force = force;
   }

   public final void run() {
      switch(this.mode) {
      case 0:
         ((TJAdUnitJSBridge)this.target).a((WebView)this.payload, this.enabled, this.force);
         break;
      case 1:
         Activity activity = (Activity)this.target;
         boolean enabled = this.enabled;
         boolean force = this.force;
         String number = (String)this.payload;
         String shown = number;
         // The number is kept as the shown value only after a five-star rating. Otherwise a skip
         // event is logged and null takes its place, while the number argument itself is still
         // passed. A null number skips both the check and the log.
         if(number != null && AppRating.getInstance().lastScore != 5) {
            FriendInvitePromotion.logEvent("skip|channel=call|reason=rating_not_five_star");
            shown = null;
         }

         PhoneCallScreen.startWithPermissions(activity, enabled, force, number, shown);
         break;
      default:
         SyncPurchasesListener holder = (SyncPurchasesListener)this.target;
         JSONObject json = (JSONObject)this.payload;
         boolean snapshot = this.enabled;
         boolean insufficient = this.force;
         VelteRaViewModel viewModel = (VelteRaViewModel)holder.viewModel;
         // Nothing is updated or emitted when the session is not valid.
         if(viewModel.isSessionValid()) {
            UserInfo session = viewModel.accountSession;
            session.updateBalance(json);
            // Free-plan sessions format the refreshed balance with Points and all other sessions
            // with USD.
            viewModel.amount = FeatureUtils.percentIfPresent(UserInfo.getAccountBalance(), session.isFreePlan()?"Points":"USD");
            viewModel.syncState = LoadState.READY;
            // The enabled flag chooses a snapshot request over a state publish, and the force flag
            // then adds an insufficient-points effect after either one.
            if(snapshot) {
               viewModel.requestSnapshot();
            } else {
               viewModel.publishState();
            }

            if(insufficient) {
               viewModel.emitEffect(PurchaseError.INSUFFICIENT_POINTS);
            }
         }
      }
   }
}
