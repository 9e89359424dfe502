/*
 * Immutable value describing one ordered number: its channel identity, its expiry and expiry flag,
 * an ItemStatus, a recycle time and whether it can be restored. It offers only field-wise
 * equality, a hash over the same eight fields and a labelled string form. Nothing is parsed or
 * checked here, so any reference field may be null.
 */
package accounts;

import app.callbacks.MiscUtils;

import common.ObjectHelpers;

import app.display.AdUtils;

import com.pelrenor.app.models.ItemStatus;

import java.util.Objects;

public final class OrderDetails extends MiscUtils
{
    public final String app;
    public final String channelId;
    public final String phoneNumber;
    public final String expiredAt;
    public final boolean isExpired;
    /**
     * Compared with Objects.equals, so two null statuses count as equal.
     */
    public final ItemStatus numberStatus;
    public final String recycleAt;
    public final boolean canRestore;

    public OrderDetails(String app, String channelId, String phoneNumber, String expiredAt, boolean isExpired, ItemStatus numberStatus, String recycleAt, boolean canRestore)
    {
        super(0);
        this.app = app;
        this.channelId = channelId;
        this.phoneNumber = phoneNumber;
        this.expiredAt = expiredAt;
        this.isExpired = isExpired;
        this.numberStatus = numberStatus;
        this.recycleAt = recycleAt;
        this.canRestore = canRestore;
    }

    @Override
    public final boolean equals(Object object)
    {
        // The two booleans are checked first, and all six reference fields go through
        // Objects.equals, so a null only matches a null.
        if (object instanceof OrderDetails other)
        {
            return this.isExpired == other.isExpired && this.canRestore == other.canRestore && Objects.equals(this.app, other.app) && Objects.equals(this.channelId, other.channelId) && Objects.equals(this.phoneNumber, other.phoneNumber) && Objects.equals(this.expiredAt, other.expiredAt) && Objects.equals(this.numberStatus, other.numberStatus) && Objects.equals(this.recycleAt, other.recycleAt);
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        // Seeds from isExpired, then folds in canRestore, app, channelId, phoneNumber and
        // expiredAt in turn. numberStatus and recycleAt are added last, so the hash covers exactly
        // the eight fields equals compares and equal orders hash alike.
        int combined = ObjectHelpers.hashWith(ObjectHelpers.hashWith(ObjectHelpers.hashWith(ObjectHelpers.hashWith(AdUtils.hashCombineBoolean(Boolean.hashCode(this.isExpired) * 31, 31, this.canRestore), 31, this.app), 31, this.channelId), 31, this.phoneNumber), 31, this.expiredAt);
        int result = (Objects.hashCode(this.numberStatus) + combined) * 31;
        return Objects.hashCode(this.recycleAt) + result;
    }

    @Override
    public final String toString()
    {
        // The letters a to h map in this order to app, channelId, phoneNumber, expiredAt,
        // isExpired, numberStatus, recycleAt and canRestore. The output carries values as they are.
        Object[] values = { this.app, this.channelId, this.phoneNumber, this.expiredAt, this.isExpired, this.numberStatus, this.recycleAt, this.canRestore };
        // component names as they appear in the output
        String[] names;
        if ("a;b;c;d;e;f;g;h".length() == 0)
        {
            names = new String[0];
        }
        else
        {
            // Eight names for eight values; names.length drives the loop, so both arrays must keep
            // the same length.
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
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
