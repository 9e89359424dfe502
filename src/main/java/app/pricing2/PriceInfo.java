/*
 * Holds a product's price details, and its only behaviour is building a display price.
 */
package app.pricing2;

import modelasset.ChannelLimits;

import products.ProductStatus;
import products.ProductType;

/**
 * Detailed information for a product
 */
public final class PriceInfo {

	public String id;

	public String label;

	public String currency;

	public double amount;

	public double tax;

	public String period;

	public String note;

	public ProductType status;

	public String code;

	public String description;

	public ProductStatus plan;

	public String title;

	public boolean recurring;

	public final String formatPrice() {
		// Joins the formatted amount and the currency with one space. For example, amount 9.5 with
		// currency EUR gives formatNumber(9.5) followed by a space and EUR.
		return ChannelLimits.formatNumber(this.amount) + " " + this.currency;
	}
}
