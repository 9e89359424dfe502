/*
 * Tests whether an item's string key equals the stored value. Kind 0 matches an AnalyticsEvent by
 * eventName, and any other kind matches a PurchaseIntent by id.
 */
package app.callbacks;

import app.lines.PurchaseIntent;

import java.util.function.Predicate;

public final class StringMatchPredicate implements Predicate {
   public final int kind;
   public final String value;
   
   public StringMatchPredicate(String value, int kind) {
      this.kind = kind;
      this.value = value;
   }

   @Override
   public final boolean test(Object t) {
      return switch (kind) {
         case 0 -> ((AnalyticsEvent)t).eventName.equals(value);
         default -> ((PurchaseIntent)t).id.equals(value);
      };
   }
}
