package accounts;

import app.callbacks.MiscUtils;

import common.ObjectHelpers;

import app.display.AdUtils;

import com.pelrenor.app.models.ItemStatus;

import java.util.Objects;

public final class OrderDetails extends MiscUtils
{
    public final String token;
    public final String email;
    public final String name;
    public final String phone;
    public final boolean verified;
    public final ItemStatus user;
    public final String region;
    public final boolean active;

    public OrderDetails(String token, String email, String name, String phone, boolean verified, ItemStatus user, String region, boolean active)
    {
        super(0);
        this.token = token;
        this.email = email;
        this.name = name;
        this.phone = phone;
        this.verified = verified;
        this.user = user;
        this.region = region;
        this.active = active;
    }

    @Override
    public final boolean equals(Object object)
    {
        if (object instanceof OrderDetails other)
        {
            // The two booleans are compared first. The six reference fields go through
            // Objects.equals, so nulls match nulls.
            return this.verified == other.verified && this.active == other.active && Objects.equals(this.token, other.token) && Objects.equals(this.email, other.email) && Objects.equals(this.name, other.name) && Objects.equals(this.phone, other.phone) && Objects.equals(this.user, other.user) && Objects.equals(this.region, other.region);
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        // The hash chain covers all eight fields that equals compares. A field added to one must
        // be added to the other.
        int combined = ObjectHelpers.hashWith(ObjectHelpers.hashWith(ObjectHelpers.hashWith(ObjectHelpers.hashWith(AdUtils.hashWith(Boolean.hashCode(this.verified) * 31, 31, this.active), 31, this.token), 31, this.email), 31, this.name), 31, this.phone);
        int result = (Objects.hashCode(this.user) + combined) * 31;
        return Objects.hashCode(this.region) + result;
    }

    @Override
    public final String toString()
    {
        // The letters a to h map in this order to token, email, name, phone, verified, user,
        // region and active. The output carries token and email values as they are.
        Object[] values = { this.token, this.email, this.name, this.phone, this.verified, this.user, this.region, this.active };
        // component names as they appear in the output
        String[] names;
        if ("a;b;c;d;e;f;g;h".length() == 0)
        {
            names = new String[0];
        }
        else
        {
            names = "a;b;c;d;e;f;g;h".split(";");
        }
        StringBuilder builder = new StringBuilder();
        ObjectHelpers.appendClassName(OrderDetails.class, builder, "[");
        for (int i = 0; i < names.length; i++)
        {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != names.length - 1)
            {
                // The separator goes only between pairs, so the output never ends in ", ".
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
