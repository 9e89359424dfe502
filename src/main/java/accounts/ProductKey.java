/*
 * Immutable record of a plan's start and expiry strings, its length in days and a balance kept as
 * text. Equality, hashing and the string form each use the same four fields.
 */
package accounts;

import app.callbacks.MiscUtils;

import common.ObjectHelpers;

import java.util.Objects;

public final class ProductKey extends MiscUtils
{
    public final String startedAt;
    public final String expiredAt;
    /**
     * A plain int, so equals checks it with == and the hash starts from planDurationDays * 31.
     */
    public final int planDurationDays;
    public final String balanceUsd;

    public ProductKey(String startedAt, String expiredAt, int planDurationDays, String balanceUsd)
    {
        super(0);
        this.startedAt = startedAt;
        this.expiredAt = expiredAt;
        this.planDurationDays = planDurationDays;
        this.balanceUsd = balanceUsd;
    }

    @Override
    public final boolean equals(Object object)
    {
        if (object instanceof ProductKey other)
        {
            // Nulls in the three string fields compare equal to each other through Objects.equals.
            return this.planDurationDays == other.planDurationDays && Objects.equals(this.startedAt, other.startedAt) && Objects.equals(this.expiredAt, other.expiredAt) && Objects.equals(this.balanceUsd, other.balanceUsd);
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        int result = ObjectHelpers.hashWith(ObjectHelpers.hashWith(this.planDurationDays * 31, 31, this.startedAt), 31, this.expiredAt);
        return Objects.hashCode(this.balanceUsd) + result;
    }

    @Override
    public final String toString()
    {
        Object[] values = { this.startedAt, this.expiredAt, this.planDurationDays, this.balanceUsd };
        // component names as they appear in the output
        String[] names;
        if ("a;b;c;d".length() == 0)
        {
            names = new String[0];
        }
        else
        {
            // Four names pair by index with startedAt, expiredAt, planDurationDays and balanceUsd,
            // the int being boxed into the Object array.
            names = "a;b;c;d".split(";");
        }
        StringBuilder builder = new StringBuilder();
        ObjectHelpers.appendClassName(ProductKey.class, builder, "[");
        for (int i = 0; i < names.length; i++)
        {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != names.length - 1)
            {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
