/*
 * Holds a contact search screen's data as LiveData. loadContacts starts a background load and sets
 * the state to LOADING. applyFilter turns allContacts plus the current query into the displayed
 * list with section headers. The query, state and contacts LiveData are the view's inputs and
 * outputs. Both methods use setValue, so they must run on the main thread.
 */
package app.contacts3;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.contacts2.LettersDigitsLowercaser;
import app.tasks7.BackgroundLoadTask;
import app.ui.TeamMemberCallback;

import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.ContactEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactSearchViewModel extends ViewModel {
    public final MutableLiveData<List<ContactEntry>> contacts;
    public final MutableLiveData<LoadState> state;
    public final MutableLiveData<String> query;
    public final ArrayList<ContactEntry> allContacts;
    /**
     * Counts load requests; each loadContacts call pre-increments it, so the first load is number
     * 1.
     */
    public int requestId;

    public ContactSearchViewModel() {
        this.contacts = new MutableLiveData<>(new ArrayList<>());
        this.state = new MutableLiveData<>(LoadState.IDLE);
        this.query = new MutableLiveData<>("");
        this.allContacts = new ArrayList<>();
        this.requestId = 0;
    }

    /**
     * Null or empty input returns an empty string; otherwise every code point is fed to a
     * LettersDigitsLowercaser that appends into the builder.
     */
    public static String normalizeForSearch(String s) {
        if (TextUtils.isEmpty(s)) return "";
        StringBuilder sb = new StringBuilder(s.length());
        s.codePoints().forEach(new LettersDigitsLowercaser(1, sb));
        return sb.toString();
    }

    public final void applyFilter() {
        String q = this.query.getValue();
        if (q == null) q = "";
        q = q.toLowerCase(Locale.ROOT);

        ArrayList<ContactEntry> filtered = new ArrayList<>();
        boolean emptyQuery = TextUtils.isEmpty(q);

        // A non-empty query keeps an entry only when every whitespace-separated token matches at
        // least one of its name, formatted number or raw number; empty fields are skipped.
        for (ContactEntry entry : this.allContacts) {
            if (emptyQuery) {
                filtered.add(entry);
            } else if (!TextUtils.isEmpty(q)) {
                // Leading whitespace yields an empty first token, which the loop skips.
                String[] tokens = q.split("\\s+");
                boolean allTokensMatch = true;

                for (String token : tokens) {
                    if (TextUtils.isEmpty(token)) continue;
                    String tokenLower = token.toLowerCase(Locale.ROOT);
                    String normToken = normalizeForSearch(tokenLower);

                    String name = entry.getName();
                    String formatted = entry.getFormattedNumber();
                    String raw = entry.getRawNumber();
                    String[] fields = new String[]{name, formatted, raw};

                    boolean fieldMatch = false;
                    for (String f : fields) {
                        if (TextUtils.isEmpty(f)) continue;
                        String fLower = f.toLowerCase(Locale.ROOT);
                        if (fLower.contains(tokenLower)) {
                            fieldMatch = true;
                            break;
                        }

                        // Once the lowercased substring test fails, the normalized forms are
                        // compared, first as a substring and then as an ordered subsequence.
                        String normField = normalizeForSearch(fLower);
                        if (!TextUtils.isEmpty(normToken)) {
                            if (normField.contains(normToken)) {
                                fieldMatch = true;
                                break;
                            }
                            // Subsequence match: every character of the token appears in order
                            if (!TextUtils.isEmpty(normField) && normToken.length() <= normField.length()) {
                                // Example: normalized token jsm against field johnsmith matches j
                                // at 0, s at 4 and m at 5, so j reaches 3 and the field matches.
                                int i = 0;
                                int j = 0;
                                while (i < normField.length() && j < normToken.length()) {
                                    if (normField.charAt(i) == normToken.charAt(j)) j++;
                                    i++;
                                }
                                if (j == normToken.length()) {
                                    fieldMatch = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (!fieldMatch) {
                        allTokensMatch = false;
                        break;
                    }
                }
                if (allTokensMatch) filtered.add(entry);
            }
        }

        ArrayList<ContactEntry> out = new ArrayList<>(filtered);
        // This pass inserts headers in place: one star header at index 0 for blocked contacts, and
        // a letter header before each run of unblocked entries sharing a first letter. It relies
        // on the string constructor setting isHeader, or letter headers would repeat.
        boolean blockedHeaderInserted = false;

        for (int i = 0; i < out.size(); i++) {
            ContactEntry c = out.get(i);
            Contact fullContact = c.contact;
            boolean isBlocked = fullContact != null && fullContact.blocked;

            if (isBlocked) {
                if (!blockedHeaderInserted) {
                    out.add(0, new ContactEntry("*"));
                    // Inserting at 0 shifts the current entry to i+1, and bumping i keeps the loop
                    // on it.
                    i++;
                    blockedHeaderInserted = true;
                }
                continue;
            }

            if (!c.isHeader) {
                String namestring = c.getName();
                if (!namestring.isEmpty()) namestring = namestring.substring(0, 1);
                else namestring = "";
                namestring = namestring.toUpperCase(Locale.ROOT);

                if (i == 0) {
                    // Inserting at i moves the entry to i+1, where the next iteration sees a
                    // header before it and adds nothing. Example: Amy, Anna, Bob becomes A, Amy,
                    // Anna, B, Bob.
                    out.add(i, new ContactEntry(namestring));
                } else if (!out.get(i - 1).isHeader) {
                    Contact prevContact = out.get(i - 1).contact;
                    boolean prevBlocked = prevContact != null && prevContact.blocked;
                    String prevName = out.get(i - 1).getName();
                    if (!prevName.isEmpty()) prevName = prevName.substring(0, 1);
                    else prevName = "";
                    prevName = prevName.toUpperCase(Locale.ROOT);
                    // An entry that follows a blocked one always gets a header, even when the
                    // first letter is the same.
                    if (prevBlocked || !namestring.equals(prevName)) {
                        out.add(i, new ContactEntry(namestring));
                    }
                }
            }
        }

        this.contacts.setValue(out);
    }

    public final void loadContacts() {
        // The request number and the shared results list go to TeamMemberCallback along with this
        // model.
        int currentRequest = ++this.requestId;
        ArrayList<ContactEntry> results = new ArrayList<>();
        this.state.setValue(LoadState.LOADING);

        new BackgroundLoadTask(results, new TeamMemberCallback(this, currentRequest, results))
                .execute();
    }
}
