package app.promo;

import com.pelrenor.app.models.AddonProduct;

import java.util.ArrayList;

/** The promotion products of one country, and its exit promotion if any. */
public final class CountryPromos {
    public final ArrayList<AddonProduct> products = new ArrayList<>();
    public AddonProduct exitPromo;
}
