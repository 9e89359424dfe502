package accounts;

import app.callbacks.MiscUtils;

import common.ObjectHelpers;

import java.util.Objects;

public final class ProductKey extends MiscUtils
{
    public final String code;
    public final String label;
    public final int quantity;
    public final String note;

    public ProductKey(String code, String label, int quantity, String note)
    {
        super(0);
        this.code = code;
        this.label = label;
        this.quantity = quantity;
        this.note = note;
    }

    @Override
    public final boolean equals(Object object)
    {
        if (object instanceof ProductKey other)
        {
            // Every component takes part, and Objects.equals lets any of the three strings be null
            // on either side.
            return this.quantity == other.quantity && Objects.equals(this.code, other.code) && Objects.equals(this.label, other.label) && Objects.equals(this.note, other.note);
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        // The hash uses the same four fields as equals, so equal keys hash alike. Add any new
        // field to both.
        int result = ObjectHelpers.hashWith(ObjectHelpers.hashWith(this.quantity * 31, 31, this.code), 31, this.label);
        return Objects.hashCode(this.note) + result;
    }

    @Override
    public final String toString()
    {
        Object[] values = { this.code, this.label, this.quantity, this.note };
        // component names as they appear in the output
        String[] names;
        // Each value prints under the letter at the same position, so values and "a;b;c;d" must
        // keep the same length and order.
        if ("a;b;c;d".length() == 0)
        {
            names = new String[0];
        }
        else
        {
            names = "a;b;c;d".split(";");
        }
        StringBuilder builder = new StringBuilder();
        ObjectHelpers.appendClassName(ProductKey.class, builder, "[");
        for (int i = 0; i < names.length; i++)
        {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            // The separator goes only between pairs, never after the last one.
            if (i != names.length - 1)
            {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
