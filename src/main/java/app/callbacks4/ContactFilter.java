/*
 * Filters contacts for recipient picking as the user types and hands the matches to a
 * ChatCallback. performFiltering lowercases the query and strips spaces, dashes and parentheses.
 * It keeps contacts whose cleaned name or stored number contains the cleaned query, and an empty
 * query keeps every contact. When the query looks numeric and new numbers are allowed, a
 * typed-number entry and sometimes a +1 variant are offered. publishResults forwards the list
 * unchanged.
 */
package app.callbacks4;

import android.widget.Filter;

import app.callbacks.AppConstants;
import app.callbacks.PhoneNumberUtils;
import com.pelrenor.app.models.ContactEntry;
import com.pelrenor.app.models.MobileNumber;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

public final class ContactFilter extends Filter {
    public final ChatCallback listener;

    public final ArrayList<ContactEntry> contacts;

    public final boolean allowNewNumber;

    /**
     * This flag is static, so every ContactFilter shares it. The first numeric query seen while it
     * is false only sets it and skips the +1 check.
     */
    public static boolean filterStarted = false;

    public ContactFilter(ArrayList<ContactEntry> contacts, boolean allowNewNumber, ChatCallback listener) {
        this.contacts = contacts;
        this.listener = listener;
        this.allowNewNumber = allowNewNumber;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        String filterString = constraint != null ? constraint.toString().toLowerCase(Locale.ROOT) : "";
        String cleanInput = filterString.replaceAll("[\\s\\-()]", "");
        // A non-empty query starts from an empty list, so the matching loop below runs only for
        // non-empty queries or an empty contact list.
        ArrayList<ContactEntry> filteredContacts = filterString.isEmpty()
                ? new ArrayList<>(this.contacts)
                : new ArrayList<>();

        if (filteredContacts.isEmpty()) {
            for (ContactEntry c : this.contacts) {
                String name = c.getName().toLowerCase(Locale.ROOT).replaceAll("[\\s\\-()]", "");
                // Only the query is cleaned. The stored number is compared as it is.
                String number = c.number.number;
                if (name.contains(cleanInput) || number.contains(cleanInput)) {
                    filteredContacts.add(c);
                }
            }
        }

        // The pattern accepts an optional leading - or + followed by digits only. For example
        // "+4475" and "555" pass, but "55 5" fails because the query was not cleaned.
        if (Pattern.compile("^[-\\+]?[\\d]*$").matcher(filterString).matches()
                && !filterString.isEmpty() && allowNewNumber) {

            MobileNumber newNumber = new MobileNumber(filterString);
            ContactEntry newContact = new ContactEntry(newNumber);
            newContact.hideType = true;

            // The typed number is added only when no contact matched, so real matches are never
            // pushed down.
            if (filteredContacts.isEmpty()) {
                filteredContacts.add(0, newContact);
            }

            if (!filterStarted) {
                filterStarted = true;
            } else if (filteredContacts.size() == 1) {
                int userCountryCode = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance().getCountryCodeForRegion(AppConstants.getCountryCode());
                int callingCode = PhoneNumberUtils.getCallingCode(newContact.getFormattedNumber());

                // Also suggest the number with a +1 prefix when it resolves to the user's own calling code.
                if (!filterString.startsWith("+")
                        && userCountryCode != 1
                        && callingCode == userCountryCode) {

                    MobileNumber usNumber = new MobileNumber("+1" + filterString);
                    ContactEntry usContact = new ContactEntry(usNumber);
                    usContact.hideType = true;

                    // Index 1 places the +1 variant right after that one existing entry.
                    filteredContacts.add(1, usContact);
                }
            }
        }

        FilterResults results = new FilterResults();
        results.values = filteredContacts;
        results.count = filteredContacts.size();
        return results;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        // This cast relies on performFiltering always storing an ArrayList of ContactEntry in
        // values.
        ArrayList<ContactEntry> filteredList = (ArrayList<ContactEntry>) results.values;
        if (listener != null)
            listener.onFilterResults(constraint, filteredList);
    }
}
