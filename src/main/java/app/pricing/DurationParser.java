/*
 * Parses a text key such as "3 months" into a Duration2 made of a positive count and a day, month
 * or year unit. Failures come back as an error string in DurationParseResult instead of being
 * thrown.
 */
package app.pricing;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.finance.Duration2;
import app.finance.PeriodUnit;

public abstract class DurationParser {
   /**
    * The whole string must be digits, optional whitespace, then letters only; "3mo" and "3 mo"
    * match, while "3.5 mo" and "mo 3" do not.
    */
   public static final Pattern DURATION_PATTERN = Pattern.compile("^(\\d+)\\s*([A-Za-z]+)$");

   public static DurationParseResult parse(String price) {
      if (price == null) {
         // Null is treated as an empty key, which fails the match and returns the format error.
         price = "";
      } else {
         price = price.trim();
      }

      Matcher m = DURATION_PATTERN.matcher(price);
      if (!m.matches()) {
         return new DurationParseResult(null, "key does not match <number><unit>");
      } else {
         String numberText = m.group(1);
         String unitText = m.group(2);
         if (numberText != null && unitText != null) {
            int number;
            try {
               // Digit runs too large for an int, such as "99999999999d", throw here and come back
               // as an error.
               number = Integer.parseInt(numberText);
            } catch (NumberFormatException e) {
               return new DurationParseResult(null, "number not parsable: " + e.getMessage());
            }

            // Zero counts are rejected; negatives cannot reach this point because the pattern has
            // no sign.
            if (number <= 0) {
               return new DurationParseResult(null, "duration must be positive");
            } else {
               PeriodUnit period;
               // Unit names are matched case-insensitively; a bare "m" matches no case and is
               // reported as an unknown unit.
               switch (unitText.toLowerCase(Locale.US)) {
                  case "d":
                  case "day":
                  case "days":
                     period = PeriodUnit.DAY;
                     break;
                  case "y":
                  case "yr":
                  case "yrs":
                  case "year":
                  case "years":
                     period = PeriodUnit.YEAR;
                     break;
                  case "mo":
                  case "mos":
                  case "month":
                  case "months":
                     period = PeriodUnit.MONTH;
                     break;
                  default:
                     period = null;
               }

               if (period == null) {
                  return new DurationParseResult(null, "unknown duration unit: " + unitText);
               } else {
                  return new DurationParseResult(new Duration2(number, period), "");
               }
            }
         } else {
            return new DurationParseResult(null, "key matched without capturing its number and unit");
         }
      }
   }
}
