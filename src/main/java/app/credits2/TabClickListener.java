/*
 * Click handler for the two tabs on the InternationalRates screen. Kind 0 hands off to
 * selectCallTab. Any other kind switches to the SMS tab inline.
 */
package app.credits2;

import android.view.View;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_credits.InternationalRates;

public final class TabClickListener implements View.OnClickListener {
   public final int kind;
   public final InternationalRates rates;

   public TabClickListener(InternationalRates rates, int kind) {
      this.kind = kind;
      this.rates = rates;
   }

   public final void onClick(View target) {
      int kind = this.kind;
      InternationalRates argument = this.rates;
      switch(kind) {
      case 0:
         argument.selectCallTab();
         return;
      default:
         // The call-tab flag is cleared first. Then the SMS tab is styled as selected with white
         // text and the call tab as unselected with secondary-colour text. The flag is already
         // cleared when updateRateTitle and loadRates run.
         argument.isCallTab = false;
         ((TextView) argument.binding.smsTab).setBackgroundResource(R.drawable.bg_tab_selected);
         ((TextView) argument.binding.smsTab).setTextColor(argument.getResources().getColor(android.R.color.white, null));
         ((TextView) argument.binding.callTab).setBackgroundResource(R.drawable.bg_tab_unselected);
         ((TextView) argument.binding.callTab).setTextColor(argument.getResources().getColor(R.color.text_secondary, null));
         argument.updateRateTitle();
         argument.loadRates();
      }
   }
}
