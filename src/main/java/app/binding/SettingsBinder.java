/*
 * Adapts a product option to both sinks, so a score sets its price and a label sets its currency,
 * unchanged.
 */
package app.binding;

import options.ProductOption;

public final class SettingsBinder implements DoubleSink, StringSink {
   public final ProductOption option;

   public SettingsBinder(ProductOption option) {
      this.option = option;
   }

   @Override
public void setScore(double value) {
      this.option.price = value;
   }

   @Override
public void setLabel(String value) {
      this.option.currency = value;
   }
}
