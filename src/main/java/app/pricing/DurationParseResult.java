/*
 * Holds either a parsed Duration2 or the reason parsing failed, as returned by
 * DurationParser.parse, which leaves duration null on failure and error empty on success.
 * Equality, hashing and text form all use both fields.
 */
package app.pricing;

import app.callbacks.MiscUtils;

import app.finance.Duration2;

import java.util.Objects;

public final class DurationParseResult extends MiscUtils {
   public final Duration2 duration;
   public final String error;

   public DurationParseResult(Duration2 duration, String error) {
      super(0);
      this.duration = duration;
      this.error = error;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof DurationParseResult) {
         DurationParseResult result = (DurationParseResult)other;
         if (Objects.equals(this.duration, result.duration) && Objects.equals(this.error, result.error)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // Combines the two null-safe hashes with 31, consistent with equals comparing both fields
      // through Objects.equals.
      return Objects.hashCode(this.duration) * 31 + Objects.hashCode(this.error);
   }

   @Override
   public final String toString() {
      Object[] values = new Object[2];
      values[0] = this.duration;
      values[1] = this.error;
      String[] names;
      if ("a;b".length() == 0) {
         names = new String[0];
      } else {
         // The labels come from splitting "a;b", so the output reads
         // DurationParseResult[a=<duration>, b=<error>].
         names = "a;b".split(";");
      }

      // record-style output: ClassName[name=value, ...]
      StringBuilder builder = new StringBuilder();
      builder.append(DurationParseResult.class.getSimpleName());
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
