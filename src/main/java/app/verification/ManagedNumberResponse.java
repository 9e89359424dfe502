/*
 * Holds the server's result string and its list of ManagedNumber entries, parsed leniently from
 * JSON. fromJson never throws for missing data: absent fields become empty strings, absent or
 * empty arrays become an empty list, and non-object entries are skipped. Each entry's status text
 * is matched against the VerificationStatus labels. The constructor copies the number list into an
 * unmodifiable list.
 */
package app.verification;

import app.addons.Addon;

import app.callbacks.ArrayCounter;

import app.contacts2.ExceptionFormatter;

import app.text.Strings;

import com.pelrenor.app.models.ItemStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Server response listing the user's verification numbers.
 */
public final class ManagedNumberResponse extends ArrayCounter {
    public final String result;

    public final List<ManagedNumber> numbers;

    /**
     * The list is copied element by element through ExceptionFormatter.addNext and wrapped as
     * unmodifiable, so the caller's list can change afterwards without affecting this response. A
     * null list fails at list.size().
     */
    public ManagedNumberResponse(String result, List<ManagedNumber> list) {
        super(0);
        this.result = result;
        ArrayList copy = new ArrayList<>(list.size());
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            ExceptionFormatter.addNext(iterator, copy);
        }
        this.numbers = Collections.unmodifiableList(copy);
    }

    public static ManagedNumberResponse fromJson(JSONObject jsonObject) {
        // A null payload gives an empty result and an empty list instead of an exception.
        if (jsonObject == null) {
            return new ManagedNumberResponse("", Collections.emptyList());
        }

        String result = jsonObject.optString(
                "result",
                ""
        );

        JSONArray array = jsonObject.optJSONArray("numbers");
        List<ManagedNumber> numbers;

        // A missing numbers key, a value that is not an array, and an empty array all lead to the
        // empty list below.
        if (array != null && array.length() != 0) {
            numbers = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {

                JSONObject item = array.optJSONObject(i);

                // Entries that are not JSON objects are dropped, so the list can be shorter than
                // the array.
                if (item == null) {
                    continue;
                }

                String number = item.optString(
                        "number",
                        ""
                );

                VerificationStatus status = null;

                String rawStatus = item.optString(
                        "status",
                        ""
                );

                // Matching is case-insensitive on the enum label, so "Active" maps to ACTIVE. An
                // unknown or missing status leaves status null.
                for (VerificationStatus managedNumberStatus
                        : VerificationStatus.values()
                ) {

                    if (
                            managedNumberStatus.label.equalsIgnoreCase(
                                    rawStatus
                            )
                    ) {
                        status = managedNumberStatus;
                        break;
                    }
                }

                String expiresAt = item.optString(
                        "expires_at",
                        ""
                );

                String recycleAt = item.optString(
                        "recycle_at",
                        ""
                );

                ItemStatus numberStatus =
                        ItemStatus.fromLabel(
                                item.optString(
                                        "number_status",
                                        ""
                                )
                        );

                // The whole entry object is passed, so Addon.parseFeatures reads whatever feature
                // keys it needs from it.
                List features =
                        Addon.parseFeatures(
                                item
                        );

                // activatedAt is always null here. Expiry and recycle are kept as the raw strings,
                // which are empty when absent.
                numbers.add(
                        new ManagedNumber(
                                number,
                                status,
                                null,
                                expiresAt,
                                recycleAt,
                                numberStatus,
                                features
                        )
                );
            }
        } else {
            numbers = Collections.emptyList();
        }

        return new ManagedNumberResponse(
                result,
                numbers
        );
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ManagedNumberResponse) {
            ManagedNumberResponse other = (ManagedNumberResponse) o;
            // Two responses match when their result strings are equal and their number lists are
            // equal element by element.
            if (Objects.equals(result, other.result) && Objects.equals(numbers, other.numbers)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int resultHash = Objects.hashCode(result) * 31;
        return Objects.hashCode(numbers) + resultHash;
    }

    @Override
    public final String toString() {
        Object[] values = new Object[2];
        int i = 0;
        values[0] = result;
        values[1] = numbers;
        String[] names;
        if ("a;b".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b".split(";");
        }
        Class<ManagedNumberResponse> type = ManagedNumberResponse.class;
        StringBuilder builder = new StringBuilder();
        Strings.appendSimpleName(type, builder, "[");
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
