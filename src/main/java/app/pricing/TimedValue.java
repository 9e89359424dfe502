/*
 * Pairs an Instant with a boxed Double reading, with equality, hashing and text form built from
 * both fields.
 */
package app.pricing;

import app.callbacks.MiscUtils;

import java.time.Instant;
import java.util.Objects;

public final class TimedValue extends MiscUtils {
   public final Instant time;
   public final Double value;

   public TimedValue(Instant time, Double value) {
      super(0);
      this.time = time;
      this.value = value;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof TimedValue) {
         TimedValue timed = (TimedValue)other;
         // The value is compared through Double.equals, so two NaN readings are equal while 0.0
         // and -0.0 are not; either field may be null.
         if (Objects.equals(this.time, timed.time) && Objects.equals(this.value, timed.value)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // Null-safe hashes of time and value are combined with 31, in step with equals.
      return Objects.hashCode(this.time) * 31 + Objects.hashCode(this.value);
   }

   @Override
   public final String toString() {
      Object[] values = new Object[2];
      values[0] = this.time;
      values[1] = this.value;
      String[] names;
      if ("a;b".length() == 0) {
         names = new String[0];
      } else {
         // The labels come from splitting "a;b", giving TimedValue[a=<time>, b=<value>].
         names = "a;b".split(";");
      }

      // record-style output: ClassName[name=value, ...]
      StringBuilder builder = new StringBuilder();
      builder.append(TimedValue.class.getSimpleName());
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
