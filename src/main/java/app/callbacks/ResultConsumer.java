/*
 * Runs one of ten small follow-up actions on the consumed object, chosen by kind. Kinds 0 and 3 to
 * 6 log an ApiResult's type with a message naming the caller, kind 1 ignores its input, and kind 2
 * stores the account from an account summary. Kind 7 starts a Canadian local-number search and
 * kind 8 opens the verification-code purchase screen, both from an activity. Any other kind fills
 * in a cached country group's flag. The consumed object's type must match the kind, or the cast
 * throws.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import esim.CachedOptionGroup;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ApiResult;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.AddOnVerificationCodeNew;

import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResultConsumer implements Consumer {
   public final int kind;

   public ResultConsumer(int kind) {
      this.kind = kind;
   }

   @Override
   public final void accept(Object t) {
      switch (kind) {
         case 0: {
            ApiResult bootstrapResult = (ApiResult)t;
            // An external helper converts the result's type to text, which is appended to the log
            // message. Nothing else in the result is read.
            AnalyticsLogger.logLongMessage("GoogleAuthManager.overwriteUser: userBootstrapV2 kind=".concat(com.google.android.gms.internal.ads.a_2.D(bootstrapResult.type)));
            return;
         }
         case 1:
            // The result is not used.
            return;
         case 2: {
            JSONObject accountSummary = (JSONObject)t;
            UserInfo userInfo = UserInfo.instance;
            // optJSONObject returns null when account is missing or is not an object. In that case
            // nothing is saved.
            JSONObject accountJSON = accountSummary.optJSONObject("account");
            if (accountJSON != null) {
               // The account is wrapped in a one-element array for saveAccounts, then
               // persistAccountFields applies its fields to the current user instance.
               JSONArray accountsToSave = new JSONArray();
               accountsToSave.put(accountJSON);
               UserInfo.saveAccounts(accountsToSave);
               userInfo.persistAccountFields(accountJSON);
            }

            return;
         }
         case 3: {
            ApiResult bootstrapResult = (ApiResult)t;
            AnalyticsLogger.logLongMessage("MobilePaymentWebView.confirmAndGoBack accountSummary kind=".concat(com.google.android.gms.internal.ads.a_2.D(bootstrapResult.type)));
            return;
         }
         case 4: {
            ApiResult bootstrapResult = (ApiResult)t;
            AnalyticsLogger.logLongMessage("MyApplication.onCreate: userBootstrapV2 kind=".concat(com.google.android.gms.internal.ads.a_2.D(bootstrapResult.type)));
            return;
         }
         case 5: {
            ApiResult bootstrapResult = (ApiResult)t;
            AnalyticsLogger.logLongMessage("UnifiedAccountPassword: register bootstrap kind=".concat(com.google.android.gms.internal.ads.a_2.D(bootstrapResult.type)));
            return;
         }
         case 6: {
            ApiResult bootstrapResult = (ApiResult)t;
            AnalyticsLogger.logLongMessage("UnifiedAccountPassword: overwrite bootstrap kind=".concat(com.google.android.gms.internal.ads.a_2.D(bootstrapResult.type)));
            return;
         }
         case 7: {
            Activity activity = (Activity)t;
            // The search always uses country CA, local number type and the fixed boolean flags,
            // whatever activity is passed.
            ServerSideApi.searchNumbersWithOptions(activity, "CA", MobileNumber.Type.LOCAL, true, true, false, true);
            return;
         }
         case 8: {
            // The object is cast to Activity, so a plain non-activity Context here throws.
            Context context = (Activity)t;
            Navigator.analytics.logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToAddOnVerificationCodePageAndPurchase);
            Intent intent = new Intent(context, AddOnVerificationCodeNew.class);
            // The boolean extra is set to true for the opened screen to read.
            intent.putExtra("purchasingPromotionProduct", true);
            context.startActivity(intent);
            return;
         }
         default: {
            CachedOptionGroup cachedOptionGroup = (CachedOptionGroup)t;
            // The flag is looked up by the group's country code and written into the group's
            // country object, which changes the cached object in place.
            int flagResId = Country.getFlagResourceId(cachedOptionGroup.countryCode);
            cachedOptionGroup.country.flagResId = flagResId;
            return;
         }
      }
   }
}
