/*
 * Turns each ProductOption it accepts into a PlanItem and appends it to a shared output list, in
 * call order. The full flag picks the usage description. An optional option group supplies country
 * and enabled values the option lacks.
 */
package search.data;

import modelasset.ChannelLimits;
import esim.CachedOptionGroup;
import options.ProductOption;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class ResultMapper implements Consumer {
    public final boolean isFull;
    public final String countryCode;
    public final CachedOptionGroup fallback;
    public final ArrayList output;

    public ResultMapper(boolean isFull, String countryCode, CachedOptionGroup fallback, ArrayList output) {
        this.isFull = isFull;
        this.countryCode = countryCode;
        this.fallback = fallback;
        this.output = output;
    }

    @Override
    public final void accept(Object o) {
        ProductOption option = (ProductOption) o;
        PlanItem item = new PlanItem();
        item.name = option.name;
        item.subtitle = option.subtitle;
        item.description = option.description;
        item.limitsText = ChannelLimits.describe(option.limits);
        boolean full = item.isFull = isFull;
        item.label = option.label;
        item.title = option.title;
        // isFull true uses ChannelLimits.describeFull, false uses describeShort.
        item.usageText = full ? ChannelLimits.describeFull(option.usage) : ChannelLimits.describeShort(option.usage);
        item.id = option.id;
        item.countryCode = countryCode;
        String productCountry = option.country;
        CachedOptionGroup group = this.fallback;
        Boolean resolved = null;
        // The option's own values win; the group supplies fallbacks.
        item.country = productCountry != null && !productCountry.isEmpty() ? option.country : group != null && group.country != null ? group.country.getName() : null;
        Boolean optionFlag = option.enabled;
        // The option's flag if set, else the group's flag, else null.
        if (optionFlag != null) {
            resolved = optionFlag;
        } else if (group != null) {
            resolved = group.enabled;
        }
        item.enabled = resolved;
        // Stored as text through String.valueOf.
        item.countText = String.valueOf(option.count);
        output.add(item);
    }
}
