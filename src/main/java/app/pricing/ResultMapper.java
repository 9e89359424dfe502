/*
 * A single Function whose behaviour is chosen by the mode fixed at construction. It serves several
 * unrelated mappings, among them quoting a string, extracting a plan's product id or a contact's
 * unified id, formatting a phone number, parsing a cached JSON product list and testing a schedule
 * draft's status. The DelegateAdapter constructor always selects mode 6 and keeps no reference to
 * the adapter.
 */
package app.pricing;

import app.callbacks.AnalyticsLogger;
import app.callbacks.PhoneNumberUtils;

import app.delegate.CacheResult;
import app.delegate.DelegateAdapter;

import app.schedule.model.ScheduleDraft;

import com.pelrenor.app.models.ContactWithTeamMember;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.views.GetPlanNew;
import com.pelrenor.app.views.TeamSchedule;
import com.pelrenor.app.views.VerificationCodeInboxActivity;

import java.util.ArrayList;
import java.util.concurrent.CompletionException;
import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

import products.ProductStatus;

public final class ResultMapper implements Function {
   public final int mode;

   public ResultMapper(int v) {
      this.mode = v;
   }

   public ResultMapper(DelegateAdapter adapter) {
      this.mode = 6;
   }

   @Override
   public final Object apply(Object p) {
      // Any mode outside 0 to 6 falls to the default branch, which expects a ScheduleDraft.
      switch (this.mode) {
         case 0: {
            String rawBody = (String)p;
            // Mode 0 ignores its input and returns a new empty list every time.
            return new ArrayList();
         }
         case 1: {
            String rawBody = (String)p;
            // Example: abc becomes "abc" with literal double quotes; quotes inside the input are
            // not escaped.
            return "\"" + rawBody + "\"";
         }
         case 2: {
            SubscriptionPlan plan = (SubscriptionPlan)p;
            AnalyticsLogger analytics = GetPlanNew.analytics;
            return plan.productId;
         }
         case 3: {
            ContactWithTeamMember member = (ContactWithTeamMember)p;
            int defaultIndex = TeamSchedule.DEFAULT_INDEX;
            return member.contact.unifiedId;
         }
         case 4: {
            Object author = p;
            return author.toString();
         }
         case 5: {
            String number = (String)p;
            AnalyticsLogger analytics = VerificationCodeInboxActivity.analytics;
            // A null number is formatted as an empty string.
            return PhoneNumberUtils.formatNumber(number != null ? number : "");
         }
         case 6: {
            String raw = (String)p;
            // Null or empty input skips parsing and yields null, the same result as a cache that
            // holds no products.
            if (raw != null && !raw.isEmpty()) {
               AnalyticsLogger.logLongMessage("VerifyCodeUpgradeRepository.parseCacheResult: local cache raw json=" + raw);

               JSONObject json;
               try {
                  json = new JSONObject(raw);
               } catch (JSONException e) {
                  // Wrapped in CompletionException so that a failed parse surfaces as an
                  // exceptional completion when this runs inside a CompletableFuture stage.
                  throw new CompletionException(e);
               }

               ArrayList rowsCache = DelegateAdapter.parseProducts(json);
               if (!rowsCache.isEmpty()) {
                  AnalyticsLogger.logLongMessage(
                     "VerifyCodeUpgradeRepository.loadUpgradeProducts: data from CACHE, products_count=" + rowsCache.size()
                  );
                  return new CacheResult("cache", rowsCache);
               }
            }

            return null;
         }
         default: {
            ScheduleDraft draft = (ScheduleDraft)p;
            // True only for a non-null draft whose author is ProductStatus.EXPIRED.
            return draft != null && draft.author == ProductStatus.EXPIRED;
         }
      }
   }
}
