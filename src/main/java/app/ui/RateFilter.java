/*
 * Filters the list shown by one of six adapter types, with kind choosing both the adapter class
 * and the matching rule. Android's Filter runs performFiltering off the main thread to build a
 * FilterResults from the adapter's full list, then passes that result to publishResults on the
 * main thread, which stores it as the adapter's visible list and calls notifyDataSetChanged. Kinds
 * 0, 2 and 3 read originalItems and write visibleItems. Kinds 1, 4 and the default keep their full
 * list in a field filled lazily from the visible list on the first filter, because publishing
 * overwrites the visible list. Kind 0 also reads and sets the static ContactAdapter.selectionMode,
 * which keeps its value across calls.
 */
package app.ui;

import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import app.callbacks.AppConstants;
import app.callbacks.AppHelpers;
import app.callbacks.PhoneNumberUtils;
import app.callbacks.StringMatchUtils;
import app.dispatch.MultiTaskListener;

import com.pelrenor.app.R;
import com.pelrenor.app.adapter.InternationalServiceUsageListViewAdapter$UsageItem;
import com.pelrenor.app.models.ContactEntry;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.views.ChooseMobileNumber;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

public final class RateFilter extends Filter {
    /**
     * Selects the branch in both methods: 0 ContactAdapter, 1 UsageAdapter, 2
     * InviteFriendsAdapter, 3 ContactInviteAdapter, 4 MobileNumberAdapter, and any other value
     * SingleSelectionAdapter2; an adapter of the wrong class makes the cast throw
     * ClassCastException.
     */
    public final int kind;
    public final Filterable adapter;

    public RateFilter(Filterable filterable, int kind) {
        this.kind = kind;
        this.adapter = filterable;
    }

    @Override
    public final FilterResults performFiltering(CharSequence charSequence) {
        Filterable rateListAdapter = this.adapter;
        switch (this.kind) {
            case 0:
                ContactAdapter contactAdapter = (ContactAdapter) rateListAdapter;
                // The query is lowercased with Locale.ROOT so matching does not vary with the
                // device language; toString is called without a null check, so kinds 0, 2 and 3
                // need a non-null constraint.
                String lowerCase = charSequence.toString().toLowerCase(Locale.ROOT);
                ArrayList arrayList;
                if (lowerCase.isEmpty()) {
                    // An empty query returns the originalItems list itself, not a copy, so after
                    // publishing, visibleItems and originalItems are the same list object.
                    arrayList = contactAdapter.originalItems;
                } else {
                    ArrayList<ContactEntry> matches = new ArrayList<>();
                    for (int i = 0; i < contactAdapter.originalItems.size(); i++) {
                        // Header entries are skipped, so a non-empty query never yields section
                        // headers, only contacts whose lowercased name or formatted number
                        // contains the query; the formatted number is compared as stored, not
                        // lowercased.
                        if (!contactAdapter.originalItems.get(i).isHeader) {
                            boolean contains = contactAdapter.originalItems.get(i).getName().toLowerCase(Locale.ROOT).contains(lowerCase);
                            boolean contains2 = contactAdapter.originalItems.get(i).getFormattedNumber().contains(lowerCase);
                            if (contains || contains2) {
                                matches.add(contactAdapter.originalItems.get(i));
                            }
                        }
                    }
                    MobileNumber mobileNumber = new MobileNumber(lowerCase);
                    // The pattern accepts an optional leading - or + followed only by digits,
                    // including a lone "+" or "-". The first such query, while selectionMode is
                    // false, only adds an entry for the typed number and then sets the flag; later
                    // numeric queries take the next branch, which can also add a +1 variant. In
                    // both branches the typed-number entry is inserted only when no contact
                    // matched.
                    if (Pattern.compile("^[-\\+]?[\\d]*$").matcher(lowerCase).matches() && !ContactAdapter.selectionMode) {
                        ContactEntry contactEntry = new ContactEntry(mobileNumber);
                        contactEntry.hideType = true;
                        if (matches.size() == 0) {
                            matches.add(0, contactEntry);
                        }
                        // Set even when real contacts matched, so the flag flips on the first
                        // numeric query whatever the result count.
                        ContactAdapter.selectionMode = true;
                    } else {
                        Pattern compile = Pattern.compile("^[-\\+]?[\\d]*$");
                        if (compile.matcher(lowerCase).matches() && ContactAdapter.selectionMode) {
                            ContactEntry contactEntry2 = new ContactEntry(mobileNumber);
                            contactEntry2.hideType = true;
                            if (matches.size() == 0) {
                                matches.add(0, contactEntry2);
                            }
                            // Size 1 means either the lone typed-number entry or exactly one real
                            // contact; in both cases the variant is built from the typed text.
                            if (matches.size() == 1) {
                                // Also offer a +1 variant of a number typed without a prefix
                                int homeCode = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance().getCountryCodeForRegion(AppConstants.getCountryCode());
                                int callingCode = PhoneNumberUtils.getCallingCode(contactEntry2.getFormattedNumber());
                                // Example: with home code 44 and query "7700900123", if
                                // getCallingCode of the typed entry's formatted number returns 44,
                                // the list becomes [typed entry, entry for "+17700900123"]. No
                                // variant is added when the query already starts with "+" or the
                                // home code is 1.
                                if (!lowerCase.startsWith("+") && homeCode != 1 && callingCode == homeCode) {
                                    MobileNumber mobileNumber2 = new MobileNumber("+1".concat(lowerCase));
                                    ContactEntry contactEntry3 = new ContactEntry(mobileNumber2);
                                    contactEntry3.hideType = true;
                                    // Index 1 places the variant directly after the single
                                    // existing entry.
                                    matches.add(1, contactEntry3);
                                }
                            }
                        }
                    }
                    arrayList = matches;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = arrayList;
                filterResults.count = arrayList.size();
                return filterResults;
            case 1:
                FilterResults filterResults2 = new FilterResults();
                ArrayList<InternationalServiceUsageListViewAdapter$UsageItem> arrayList4 = new ArrayList<>();
                UsageAdapter usageAdapter = (UsageAdapter) rateListAdapter;
                // allUsage is copied once from filteredUsage and then serves as the full set;
                // later calls read only allUsage, because publishResults replaces filteredUsage
                // with the filtered subset.
                if (usageAdapter.allUsage == null) {
                    usageAdapter.allUsage = new ArrayList<>(usageAdapter.filteredUsage);
                }
                // A null or empty query publishes allUsage itself, restoring the full list.
                if (charSequence == null || charSequence.length() == 0) {
                    filterResults2.count = usageAdapter.allUsage.size();
                    filterResults2.values = usageAdapter.allUsage;
                } else {
                    String charSequence2 = charSequence.toString();
                    ArrayList<InternationalServiceUsageListViewAdapter$UsageItem> exactMatches = new ArrayList<>();
                    ArrayList<InternationalServiceUsageListViewAdapter$UsageItem> prefixMatches = new ArrayList<>();
                    ArrayList<InternationalServiceUsageListViewAdapter$UsageItem> substringMatches = new ArrayList<>();
                    ArrayList allUsage = usageAdapter.allUsage;
                    int size = allUsage.size();
                    int index = 0;
                    // Exact, then prefix, then substring matches
                    while (index < size) {
                        InternationalServiceUsageListViewAdapter$UsageItem usageItem = (InternationalServiceUsageListViewAdapter$UsageItem) allUsage.get(index);
                        index++;
                        // Both the locale's country name and the item's display name are ranked
                        // against the query as typed, not lowercased, and the lower of the two
                        // ranks is kept.
                        int matchRank = StringMatchUtils.matchRank(usageItem.locale.getDisplayCountry(), charSequence2);
                        int matchRank2 = StringMatchUtils.matchRank(usageItem.getDisplayName(), charSequence2);
                        if (matchRank <= matchRank2) {
                            matchRank2 = matchRank;
                        }
                        // Only when neither name ranks does the label get a case-insensitive
                        // substring test, which gives rank 2 at best.
                        if (matchRank2 == Integer.MAX_VALUE) {
                            Locale locale = Locale.ROOT;
                            matchRank2 = usageItem.label.toLowerCase(locale).contains(charSequence2.toLowerCase(locale)) ? 2 : Integer.MAX_VALUE;
                        }
                        // Any rank other than 0, 1 or 2, including Integer.MAX_VALUE, drops the
                        // item; within each bucket items keep their allUsage order.
                        if (matchRank2 == 0) {
                            exactMatches.add(usageItem);
                        } else if (matchRank2 == 1) {
                            prefixMatches.add(usageItem);
                        } else if (matchRank2 == 2) {
                            substringMatches.add(usageItem);
                        }
                    }
                    // Appending the buckets in this order puts every rank-0 item ahead of rank-1
                    // and rank-2 items, whatever their position in allUsage.
                    arrayList4.addAll(exactMatches);
                    arrayList4.addAll(prefixMatches);
                    arrayList4.addAll(substringMatches);
                    filterResults2.count = arrayList4.size();
                    filterResults2.values = arrayList4;
                }
                return filterResults2;
            case 2:
                InviteFriendsAdapter inviteFriendsAdapter = (InviteFriendsAdapter) rateListAdapter;
                String lowerCase2 = charSequence.toString().toLowerCase(Locale.ROOT);
                ArrayList arrayList8;
                if (lowerCase2.isEmpty()) {
                    // As in kind 0, an empty query publishes originalItems itself rather than a
                    // copy.
                    arrayList8 = inviteFriendsAdapter.originalItems;
                } else {
                    ArrayList<ContactEntry> arrayList10 = new ArrayList<>();
                    for (int i = 0; i < inviteFriendsAdapter.originalItems.size(); i++) {
                        if (!inviteFriendsAdapter.originalItems.get(i).isHeader) {
                            boolean contains3 = inviteFriendsAdapter.originalItems.get(i).getName().toLowerCase(Locale.ROOT).contains(lowerCase2);
                            // An entry without a MobileNumber can still match by name; the number
                            // test runs only when one is present and compares the raw number
                            // string with the lowercased query.
                            MobileNumber mobileNumber3 = inviteFriendsAdapter.originalItems.get(i).number;
                            if (mobileNumber3 == null) {
                                mobileNumber3 = null;
                            }
                            boolean contains4 = mobileNumber3 != null && mobileNumber3.number.contains(lowerCase2);
                            if (contains3 || contains4) {
                                arrayList10.add(inviteFriendsAdapter.originalItems.get(i));
                            }
                        }
                    }
                    arrayList8 = arrayList10;
                }
                FilterResults filterResults3 = new FilterResults();
                filterResults3.values = arrayList8;
                filterResults3.count = arrayList8.size();
                return filterResults3;
            case 3:
                // Uses the same matching rules as kind 2, applied to ContactInviteAdapter; unlike
                // kind 2, publishing runs no task afterwards.
                ContactInviteAdapter contactInviteAdapter = (ContactInviteAdapter) rateListAdapter;
                String lowerCase3 = charSequence.toString().toLowerCase(Locale.ROOT);
                ArrayList arrayList11;
                if (lowerCase3.isEmpty()) {
                    arrayList11 = contactInviteAdapter.originalItems;
                } else {
                    ArrayList<ContactEntry> arrayList13 = new ArrayList<>();
                    for (int i = 0; i < contactInviteAdapter.originalItems.size(); i++) {
                        if (!contactInviteAdapter.originalItems.get(i).isHeader) {
                            boolean contains5 = contactInviteAdapter.originalItems.get(i).getName().toLowerCase(Locale.ROOT).contains(lowerCase3);
                            MobileNumber mobileNumber4 = contactInviteAdapter.originalItems.get(i).number;
                            if (mobileNumber4 == null) {
                                mobileNumber4 = null;
                            }
                            boolean contains6 = mobileNumber4 != null && mobileNumber4.number.contains(lowerCase3);
                            if (contains5 || contains6) {
                                arrayList13.add(contactInviteAdapter.originalItems.get(i));
                            }
                        }
                    }
                    arrayList11 = arrayList13;
                }
                FilterResults filterResults4 = new FilterResults();
                filterResults4.values = arrayList11;
                filterResults4.count = arrayList11.size();
                return filterResults4;
            case 4:
                FilterResults filterResults5 = new FilterResults();
                ArrayList<MobileNumber> arrayList14 = new ArrayList<>();
                MobileNumberAdapter mobileNumberAdapter = (MobileNumberAdapter) rateListAdapter;
                // numbers is copied lazily from filteredNumbers for the same reason as allUsage in
                // kind 1: publishing overwrites filteredNumbers.
                if (mobileNumberAdapter.numbers == null) {
                    mobileNumberAdapter.numbers = new ArrayList<>(mobileNumberAdapter.filteredNumbers);
                }
                if (charSequence == null || charSequence.length() == 0) {
                    filterResults5.count = mobileNumberAdapter.numbers.size();
                    filterResults5.values = mobileNumberAdapter.numbers;
                } else {
                    // The query is passed through AppHelpers.toPhoneDigits, then tested as a plain
                    // substring of each lowercased number.
                    String phoneDigits = AppHelpers.toPhoneDigits(charSequence.toString());
                    for (int i = 0; i < mobileNumberAdapter.numbers.size(); i++) {
                        if (mobileNumberAdapter.numbers.get(i).number.toLowerCase(Locale.ROOT).contains(phoneDigits)) {
                            String number = mobileNumberAdapter.numbers.get(i).number;
                            String displayName = mobileNumberAdapter.numbers.get(i).displayName;
                            // A non-empty query publishes new MobileNumber objects that hold only
                            // number and displayName, while an empty query publishes the numbers
                            // list itself.
                            arrayList14.add(new MobileNumber(number, displayName));
                        }
                    }
                    filterResults5.count = arrayList14.size();
                    filterResults5.values = arrayList14;
                }
                return filterResults5;
            // Reached for kind 5 and for any other value not listed above.
            default:
                FilterResults filterResults6 = new FilterResults();
                ArrayList<String> arrayList15 = new ArrayList<>();
                SingleSelectionAdapter2 singleSelectionAdapter2 = (SingleSelectionAdapter2) rateListAdapter;
                // values holds the full list, copied on the first call; each string is kept when
                // its lowercased form contains the lowercased query.
                if (singleSelectionAdapter2.values == null) {
                    singleSelectionAdapter2.values = new ArrayList<>(singleSelectionAdapter2.filteredValues);
                }
                if (charSequence == null || charSequence.length() == 0) {
                    filterResults6.count = singleSelectionAdapter2.values.size();
                    filterResults6.values = singleSelectionAdapter2.values;
                } else {
                    String lowerCase4 = charSequence.toString().toLowerCase(Locale.ROOT);
                    for (int i = 0; i < singleSelectionAdapter2.values.size(); i++) {
                        if (((String) singleSelectionAdapter2.values.get(i)).toLowerCase(Locale.ROOT).contains(lowerCase4)) {
                            arrayList15.add((String) singleSelectionAdapter2.values.get(i));
                        }
                    }
                    filterResults6.count = arrayList15.size();
                    filterResults6.values = arrayList15;
                }
                return filterResults6;
        }
    }

    /**
     * Runs on the main thread with the FilterResults built by performFiltering; each branch swaps
     * in the new visible list and calls notifyDataSetChanged, leaving the full lists kept by
     * performFiltering untouched.
     */
    @Override
    public final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        Filterable rateListAdapter = this.adapter;
        switch (this.kind) {
            case 0:
                ContactAdapter contactAdapter = (ContactAdapter) rateListAdapter;
                contactAdapter.visibleItems = (ArrayList) filterResults.values;
                contactAdapter.notifyDataSetChanged();
                return;
            case 1:
                UsageAdapter usageAdapter = (UsageAdapter) rateListAdapter;
                usageAdapter.filteredUsage = (ArrayList) filterResults.values;
                usageAdapter.notifyDataSetChanged();
                return;
            case 2:
                InviteFriendsAdapter inviteFriendsAdapter = (InviteFriendsAdapter) rateListAdapter;
                inviteFriendsAdapter.visibleItems = (ArrayList) filterResults.values;
                inviteFriendsAdapter.notifyDataSetChanged();
                // InviteFriendsAdapter also runs its task after every publish, so the task
                // must be non-null.
                inviteFriendsAdapter.task.run();
                return;
            case 3:
                ContactInviteAdapter contactInviteAdapter = (ContactInviteAdapter) rateListAdapter;
                contactInviteAdapter.visibleItems = (ArrayList) filterResults.values;
                contactInviteAdapter.notifyDataSetChanged();
                return;
            case 4:
                MobileNumberAdapter mobileNumberAdapter = (MobileNumberAdapter) rateListAdapter;
                // query keeps the text that produced this list; toString here requires a non-null
                // constraint, even though performFiltering accepts null for this kind.
                mobileNumberAdapter.query = charSequence.toString();
                mobileNumberAdapter.filteredNumbers = (ArrayList) filterResults.values;
                mobileNumberAdapter.notifyDataSetChanged();
                // The listener is optional: its first slot holds the ChooseMobileNumber screen and
                // its second the TextView that shows the result count.
                MultiTaskListener multiTaskListener = mobileNumberAdapter.filter;
                if (multiTaskListener != null) {
                    Object[] objArr = new Object[1];
                    // getCount is read after filteredNumbers is replaced, so it reflects the new
                    // result and supplies the count string's single format argument.
                    int count = mobileNumberAdapter.getCount();
                    ChooseMobileNumber chooseMobileNumber = (ChooseMobileNumber) multiTaskListener.first;
                    objArr[0] = Integer.valueOf(count);
                    ((TextView) multiTaskListener.second).setText(chooseMobileNumber.getString(R.string.vanity_number_search_results_count, objArr));
                    // A screen in state 2 is left unchanged; otherwise it moves to state 3 for
                    // zero results and to state 1 for any result.
                    if (chooseMobileNumber.state != 2) {
                        int nextState;
                        if (count == 0) {
                            nextState = 3;
                        } else {
                            nextState = 1;
                        }
                        chooseMobileNumber.showState(nextState);
                        return;
                    }
                    return;
                }
                return;
            default:
                SingleSelectionAdapter2 singleSelectionAdapter2 = (SingleSelectionAdapter2) rateListAdapter;
                singleSelectionAdapter2.filteredValues = (ArrayList) filterResults.values;
                singleSelectionAdapter2.notifyDataSetChanged();
                return;
        }
    }
}
