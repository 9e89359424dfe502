/*
 * Holds one final reference to an InternationalRates screen, set in the constructor.
 */
package app.credits2;

import com.pelrenor.app.feature_credits.InternationalRates;

public final class RatesHolder {
   public final InternationalRates rates;

   public RatesHolder(InternationalRates rates) {
      this.rates = rates;
   }
}
