/*
 * Serializable value object for one verification number: the number, its VerificationStatus,
 * activation, expiry and recycle strings, an ItemStatus and a features list. The full constructor
 * stores each argument as given, and the two-argument one fills in defaults. equals, hashCode and
 * toString cover all seven fields.
 */
package app.verification;

import app.callbacks.ArrayCounter;

import app.text.Strings;

import com.pelrenor.app.models.ItemStatus;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * A verification number with its status, dates and features.
 */
public final class ManagedNumber extends ArrayCounter implements Serializable {

    /**
     * Fixed serialization id; changing it makes streams written with the current value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
    public final String number;

    public final VerificationStatus status;

    /**
     * May be null: the two-argument constructor and ManagedNumberResponse.fromJson pass null,
     * while VerificationExpiryCallback stores a formatted MM/dd/yyyy date here.
     */
    public final String activatedAt;

    public final String expiresAt;

    public final String recycleAt;

    public final ItemStatus numberStatus;

    /**
     * Kept as the list the caller passes, not copied, so equality and hashing follow that list's
     * current contents.
     */
    public final List features;

    public ManagedNumber(
            String number,
            VerificationStatus verificationStatus,
            String activatedAt,
            String expiresAt,
            String recycleAt,
            ItemStatus itemStatus,
            List list
    ) {
        super(0);
        this.number = number;
        this.status = verificationStatus;
        this.activatedAt = activatedAt;
        this.expiresAt = expiresAt;
        this.recycleAt = recycleAt;
        this.numberStatus = itemStatus;
        this.features = list;
    }

    /**
     * Only the number and status are given: activatedAt and numberStatus become null, the expiry
     * and recycle strings become empty, and features becomes an empty list.
     */
    public ManagedNumber(String number, VerificationStatus verificationStatus) {
        this(number, verificationStatus, null, "", "", null, Collections.emptyList());
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ManagedNumber) {
            ManagedNumber other = (ManagedNumber) o;
            // Nullable fields are compared with Objects.equals, so two nulls count as equal.
            if (Objects.equals(number, other.number) && Objects.equals(status, other.status)
                    && Objects.equals(activatedAt, other.activatedAt) && Objects.equals(expiresAt, other.expiresAt)
                    && Objects.equals(recycleAt, other.recycleAt) && Objects.equals(numberStatus, other.numberStatus)
                    && Objects.equals(features, other.features)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int numberHash = Objects.hashCode(number) * 31;
        // Fields are folded in declaration order with multiplier 31: number and status first, then
        // the three date strings through Strings.addHash, then numberStatus and features.
        int hash = Strings.addHash(Strings.addHash(Strings.addHash((Objects.hashCode(status) + numberHash) * 31, 31, activatedAt), 31, expiresAt), 31, recycleAt);
        int statusHash = (Objects.hashCode(numberStatus) + hash) * 31;
        return Objects.hashCode(features) + statusHash;
    }

    @Override
    public final String toString() {
        Object[] values = new Object[7];
        int i = 0;
        values[0] = number;
        values[1] = status;
        values[2] = activatedAt;
        values[3] = expiresAt;
        values[4] = recycleAt;
        values[5] = numberStatus;
        values[6] = features;
        String[] names;
        if ("a;b;c;d;e;f;g".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b;c;d;e;f;g".split(";");
        }
        Class<ManagedNumber> type = ManagedNumber.class;
        StringBuilder builder = new StringBuilder();
        Strings.appendSimpleName(type, builder, "[");
        // Labels a to g pair with the seven values in field order, joined by ", " with none after
        // the last.
        for (; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }

}
