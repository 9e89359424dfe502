/*
 * Immutable UI state for the plan screen with value equality, hashing and a readable dump. equals
 * compares all eleven fields, hashCode folds them with the factor 31, and toString pairs each
 * field with a one-letter key.
 */
package app.bririvel;

import app.callbacks.MiscUtils;
import app.contacts2.ExceptionFormatter;
import app.display.AdUtils;
import app.veltera.VelteRaProduct;
import app.util.Strings;

import java.util.List;
import java.util.Objects;

public final class PlanViewState extends MiscUtils {
    public final PurchaseState state;
    public final String label;
    public final long timestampMs;
    public final double price;
    public final List items;
    public final VelteRaProduct summary;
    public final LoadState primaryPlan;
    public final LoadState secondaryPlan;
    public final boolean enabled;
    public final int count;
    public final LoadState fallbackPlan;

    public PlanViewState(String label, long timestampMs, double price, List items,
            VelteRaProduct summary, LoadState primaryPlan,
            LoadState secondaryPlan, PurchaseState state, int count, boolean enabled,
            LoadState fallbackPlan) {
        super(0);
        this.label = label;
        this.timestampMs = timestampMs;
        this.price = price;
        this.items = items;
        this.summary = summary;
        this.primaryPlan = primaryPlan;
        this.secondaryPlan = secondaryPlan;
        this.state = state;
        this.count = count;
        this.enabled = enabled;
        this.fallbackPlan = fallbackPlan;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof PlanViewState) {
            PlanViewState other = (PlanViewState) object;
            // Primitive fields are compared with ==, and object fields with Objects.equals, so two
            // null fields match.
            if (this.enabled == other.enabled && this.count == other.count
                    && this.timestampMs == other.timestampMs
                    && this.price == other.price
                    && Objects.equals(this.label, other.label)
                    && Objects.equals(this.items, other.items)
                    && Objects.equals(this.summary, other.summary)
                    && Objects.equals(this.primaryPlan, other.primaryPlan)
                    && Objects.equals(this.secondaryPlan, other.secondaryPlan)
                    && Objects.equals(this.state, other.state)
                    && Objects.equals(this.fallbackPlan, other.fallbackPlan)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash starts from enabled and count. Each step adds a field and multiplies by 31;
        // timestampMs, label and items go through helper functions given the same factor.
        int hash = AdUtils.hashCombineLong(
                ((Boolean.hashCode(this.enabled) * 31) + this.count) * 31, this.timestampMs, 31);
        int hash2 = ExceptionFormatter.mixListHash(
                Strings.hashCombineString((Double.hashCode(this.price) + hash) * 31, 31, this.label),
                31, this.items);
        // Objects.hashCode returns 0 for null, so absent nested states still hash.
        int hash3 = (Objects.hashCode(this.summary) + hash2) * 31;
        int hash4 = (Objects.hashCode(this.primaryPlan) + hash3) * 31;
        int hash5 = (Objects.hashCode(this.secondaryPlan) + hash4) * 31;
        int hash6 = (Objects.hashCode(this.state) + hash5) * 31;
        return Objects.hashCode(this.fallbackPlan) + hash6;
    }

    @Override
    public String toString() {
        // Primitives are boxed so they can sit in the Object array beside the reference fields.
        Long valueOf = Long.valueOf(this.timestampMs);
        Double valueOf2 = Double.valueOf(this.price);
        Integer valueOf3 = Integer.valueOf(this.count);
        Boolean valueOf4 = Boolean.valueOf(this.enabled);
        Object[] objects = new Object[11];
        objects[0] = this.label;
        objects[1] = valueOf;
        objects[2] = valueOf2;
        objects[3] = this.items;
        objects[4] = this.summary;
        objects[5] = this.primaryPlan;
        objects[6] = this.secondaryPlan;
        objects[7] = this.state;
        objects[8] = valueOf3;
        objects[9] = valueOf4;
        objects[10] = this.fallbackPlan;
        // The key string is a non-empty literal, so split yields the eleven keys a to k, one per
        // slot of objects. Keys and values are matched by index, so adding a field means extending
        // both.
        String[] split = "a;b;c;d;e;f;g;h;i;j;k".length() == 0 ? new String[0]
                : "a;b;c;d;e;f;g;h;i;j;k".split(";");
        Class<PlanViewState> aClass = PlanViewState.class;
        StringBuilder sb = new StringBuilder();
        // After the class header from the helper, each field is written as key=value, for example
        // a=label, b=timestampMs, through k=fallbackPlan, then the closing bracket.
        Strings.appendHeader(aClass, sb, "[");
        for (int i = 0; i < split.length; i++) {
            sb.append(split[i]);
            sb.append("=");
            sb.append(objects[i]);
            // No separator follows the last pair.
            if (i != split.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
