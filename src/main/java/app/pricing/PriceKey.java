/*
 * Value combining a Category, a code string and a price, with value-based equality so that equal
 * keys hash alike in maps and sets.
 */
package app.pricing;

import app.callbacks.MiscUtils;

import app.finance.Category;

import java.util.Objects;

public final class PriceKey extends MiscUtils {
   public final Category subject;
   public final String code;
   public final double price;

   public PriceKey(Category subject, String code, double price) {
      super(0);
      this.subject = subject;
      this.code = code;
      this.price = price;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof PriceKey) {
         PriceKey key = (PriceKey)other;
         // Price is compared with primitive ==, so prices must match exactly; subject and code are
         // compared null-safely.
         if (this.price == key.price && Objects.equals(this.subject, key.subject) && Objects.equals(this.code, key.code)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // Folds price, subject and code in that order, multiplying by 31 at each step.
      return (Double.hashCode(this.price) * 31 + Objects.hashCode(this.subject)) * 31 + Objects.hashCode(this.code);
   }

   @Override
   public final String toString() {
      Double boxedPrice = this.price;
      Object[] values = new Object[3];
      values[0] = this.subject;
      values[1] = this.code;
      values[2] = boxedPrice;
      String[] names;
      if ("a;b;c".length() == 0) {
         names = new String[0];
      } else {
         // The labels come from splitting "a;b;c", giving PriceKey[a=<subject>, b=<code>,
         // c=<price>] with the price boxed for printing.
         names = "a;b;c".split(";");
      }

      // record-style output: ClassName[name=value, ...]
      StringBuilder builder = new StringBuilder();
      builder.append(PriceKey.class.getSimpleName());
      builder.append("[");
      for (int i = 0; i < names.length; i++) {
         builder.append(names[i]);
         builder.append("=");
         builder.append(values[i]);
         if (i != names.length - 1) {
            builder.append(", ");
         }
      }

      return builder.append("]").toString();
   }
}
