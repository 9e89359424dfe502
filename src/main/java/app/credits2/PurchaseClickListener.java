/*
 * Click handler for the credits purchase screen. Kind 0 opens the InternationalRates screen. Any
 * other kind makes the clicked view the selected purchase option.
 */
package app.credits2;

import android.content.Intent;
import android.view.View;

import com.pelrenor.app.feature_credits.CreditsPurchase;
import com.pelrenor.app.feature_credits.InternationalRates;
import com.pelrenor.app.views.custom.PurchaseOption;

public final class PurchaseClickListener implements View.OnClickListener {
   public final int kind;
   public final CreditsPurchase target;

   public PurchaseClickListener(CreditsPurchase target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public final void onClick(View target) {
      int kind = this.kind;
      CreditsPurchase argument = this.target;
      switch (kind) {
         case 0:
            argument.startActivity(new Intent(argument, InternationalRates.class));
            return;
         default:
            // The parameter `target` is the clicked view, while `argument` is the screen. A click
            // on any view that is not a PurchaseOption does nothing.
            if (target instanceof PurchaseOption) {
               argument.selectOption((PurchaseOption)target);
            }
      }
   }
}
