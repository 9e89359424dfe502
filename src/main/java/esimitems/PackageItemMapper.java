package esimitems;

import java.util.ArrayList;
import java.util.Locale;
import java.util.function.Consumer;

import esim.CachedOptionGroup;
import esim.ProductOption;
import search.data.PlanItem;

/** Maps each option of a package to a plan list item, appended to the shared list in order. */
public final class PackageItemMapper implements Consumer<Object> {
    public final boolean adminAllowed;
    public final String currency;
    public final CachedOptionGroup group;
    public final ArrayList<PlanItem> items;

    public PackageItemMapper(boolean adminAllowed, String currency, CachedOptionGroup group, ArrayList<PlanItem> items) {
        this.adminAllowed = adminAllowed;
        this.currency = currency;
        this.group = group;
        this.items = items;
    }

    @Override
    public void accept(Object o) {
        ProductOption option = (ProductOption) o;
        PlanItem item = new PlanItem();
        item.id = option.productId;
        item.type = option.esimProductType;
        item.title = group.title;
        item.dataAmount = option.dataAmount;
        item.dataUnit = option.dataUnit;
        item.dataCap = option.fup;
        item.days = String.valueOf(option.validityDay);
        // The option's own currency wins; the package's is the fallback.
        item.currency = option.currency != null ? option.currency : currency;
        item.price = String.format(Locale.US, "%.2f", option.price);
        if (group.country != null) {
            item.countryCode = group.country.code;
            item.country = group.country.name;
        }
        items.add(item);
    }
}
