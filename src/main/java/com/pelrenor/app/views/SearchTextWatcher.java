/*
 * One TextWatcher serves several screens, and mode picks both the class that host is cast to and
 * what a text change does. afterTextChanged acts only for mode 1, which shows the account screen's
 * save button, and mode 6, which runs a user search on the server. onTextChanged covers the other
 * modes. It scrolls the country picker to the best-matching name and decides whether a typed
 * destination country is supported. It also shows a character count and filters four screens'
 * adapters through a new RateFilter. beforeTextChanged does nothing.
 */
package com.pelrenor.app.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelrenor.app.R;
import com.pelrenor.app.models.InternationalNumberInfo;
import com.pelrenor.app.models.ResponseHandler;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;

import app.binding2.CountryListBinding;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AppHelpers;
import app.callbacks.PhoneNumberUtils;
import app.callbacks.StringMatchUtils;
import app.ui.ContactInviteAdapter;
import app.ui.InviteFriendsAdapter;
import app.ui.MobileNumberAdapter;
import app.ui.RateFilter;
import app.ui.SingleSelectionAdapter2;


import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class SearchTextWatcher implements TextWatcher {
    /**
     * Must match host's class: 0 SelectCountry, 1 AccountInfoNew, 2 CheckDestinationSupport, 3
     * ChooseMobileNumber, 4 MenuSettings, 5 ReferralProgramSelectContacts, 6 SearchUser, 7
     * SingleSelection, and any other value TeamNumberInvite. A mismatch throws ClassCastException.
     */
    public final int mode;
    public final TrackableActivity host;

    public SearchTextWatcher(TrackableActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    private final void noOpEditable1(Editable editable) {
    }

    private final void noOpEditable2(Editable editable) {
    }

    private final void noOpEditable3(Editable editable) {
    }

    private final void noOpEditable4(Editable editable) {
    }

    private final void noOpEditable5(Editable editable) {
    }

    private final void noOpEditable6(Editable editable) {
    }

    private final void noOpEditable7(Editable editable) {
    }

    private final void noOpTextChange1(int start, int before, int count, CharSequence charSequence) {
    }

    private final void noOpTextChange2(int start, int before, int count, CharSequence charSequence) {
    }

    private final void noOpTextChange3(int start, int before, int count, CharSequence charSequence) {
    }

    private final void noOpTextChange4(int start, int before, int count, CharSequence charSequence) {
    }

    private final void noOpTextChange5(int start, int before, int count, CharSequence charSequence) {
    }

    private final void noOpTextChange6(int start, int before, int count, CharSequence charSequence) {
    }

    private final void noOpTextChange7(int start, int before, int count, CharSequence charSequence) {
    }

    private final void noOpTextChange8(int start, int before, int count, CharSequence charSequence) {
    }

    private final void noOpTextChange9(int start, int before, int count, CharSequence charSequence) {
    }

    private final void noOpTextChange10(int start, int before, int count, CharSequence charSequence) {
    }

    private final void noOpTextChange11(int start, int before, int count, CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        Editable s = editable;
        int i = mode;
        TrackableActivity trackableActivity = host;
        switch (i) {
            case 1: {
                AccountInfoNew accountInfo = (AccountInfoNew) trackableActivity;
                // Both views are looked up again on every change, not cached.
                EditText view = (EditText) accountInfo.findViewById(R.id.account_nickname);
                Button button = (Button) accountInfo.findViewById(R.id.account_save_button);
                String accountName = view.getText().toString().trim();
                // Save appears only while the trimmed nickname differs from the stored one.
                button.setVisibility(accountName.equals(accountInfo.getAccountName()) ? View.GONE : View.VISIBLE);
                return;
            }
            case 6: {
                SearchUser searchUser = (SearchUser) trackableActivity;
                String filteredName = s.toString();
                // Searches only when the text is a valid number or an email. Otherwise the results
                // are made invisible, which keeps their space.
                if (PhoneNumberUtils.isInvalid(filteredName, null) && !AppHelpers.isValidEmail(filteredName)) {
                    searchUser.searchResultLayout.setVisibility(View.INVISIBLE);
                    return;
                }
                // The loading view is shown as soon as a request is about to go out.
                searchUser.loadingLayout.setVisibility(View.VISIBLE);
                // The request uses the normalized number, not the raw text, and the handler is
                // given that same keyword.
                String searchKeyword = PhoneNumberUtils.normalizeLocalNumber(s.toString());
                ResponseHandler handler = new ResponseHandler(this, searchKeyword, false, 6);
                UserInfo userInfo = UserInfo.instance;
                String userToken = UserInfo.getUserToken();
                String userNumber = UserInfo.getUserNumber();
                String accountId = UserInfo.getAccountId();
                // Each change that forms a valid query enqueues its own asynchronous request. It
                // carries the device id, account id, token and number from UserInfo.
                ServerSideApi.apiService.searchInAppContact("API_SECRET_PLACEHOLDER",
                        "android", userInfo.getDeviceId(), accountId, userToken, userNumber, searchKeyword)
                        .enqueue(ServerSideApi.wrapCallback(handler, "searchInAppContact"));
                return;
            }
            // Modes with no after-change action return at once.
            case 0:
            case 2:
            case 3:
            case 4:
            case 5:
            default:
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        TrackableActivity trackableActivity = host;
        switch (mode) {
            case 0: {
                SelectCountry selectCountry = (SelectCountry) trackableActivity;
                // Every change is logged with the full current text, including empty text.
                logging.Logger2.logWithValue("User search for ", s.toString(), SelectCountry.tracker, selectCountry.getScreen(), AnalyticsEvent.onTextChanged);
                List list = selectCountry.numberInfos;
                String input = s.toString();
                // position stays -1 when the list is null or empty or the normalized query is
                // empty. Nothing is scrolled in that case.
                int position = -1;
                // Scroll to the exact match, otherwise to the best-ranked country name
                search:
                {
                    if (list != null && !list.isEmpty()) {
                        String query = StringMatchUtils.normalizeText(input);
                        if (!query.isEmpty()) {
                            int bestIndex = -1;
                            int bestRank = Integer.MAX_VALUE;
                            // The loop variable is position itself, so the labeled break leaves it
                            // at the index that matched.
                            for (position = 0; position < list.size(); position++) {
                                int match = StringMatchUtils.matchRank(((InternationalNumberInfo) list.get(position)).locale.getDisplayCountry(), query);
                                // A lower rank is better, and the strict < keeps the first index
                                // on ties. For example, ranks [3, 1, 1] give bestIndex 1, while
                                // ranks [3, 0, 1] break at once with position 1.
                                if (match < bestRank) {
                                    if (match == 0) {
                                        break search;
                                    }
                                    bestIndex = position;
                                    bestRank = match;
                                }
                            }
                            // Reached only without a rank-0 hit. It stays -1 if no rank beat
                            // Integer.MAX_VALUE.
                            position = bestIndex;
                        }
                    }
                }
                if (position >= 0) {
                    ((CountryListBinding) selectCountry.binding).countryPicker.setCurrentPosition(position);
                }
                return;
            }
            case 1:
                return;
            case 2: {
                // Trimmed text means input of only spaces counts as empty and hides the clear
                // button and the result.
                String query = s.toString().trim();
                CheckDestinationSupport checkDestination = (CheckDestinationSupport) trackableActivity;
                checkDestination.clearButton.setVisibility(query.isEmpty() ? View.GONE : View.VISIBLE);
                if (query.isEmpty()) {
                    checkDestination.resultLabel.setVisibility(View.GONE);
                    checkDestination.resultCard.setVisibility(View.GONE);
                    return;
                }
                // Only non-empty queries are logged.
                TrackableActivity.analytics.logEventWithLabel(checkDestination.getScreen(), AnalyticsEvent.onTextChanged, query);
                String lowerCase = query.toLowerCase(Locale.US);
                // Map keys are compared as-is with the query lowercased in Locale.US, so only
                // lowercase keys can match. An exact key wins at once. Otherwise the shortest key
                // starting with the query is kept in bestCode and bestName.
                Iterator it = CheckDestinationSupport.countryNameToCode.entrySet().iterator();
                String containsCode = null;
                String bestName = null;
                String bestCode = null;
                String matchedCode;
                // Known names are checked first, then the English names of all ISO countries
                search:
                while (true) {
                    // Once the map is exhausted without an exact hit, every ISO country code is
                    // tried by its US English name.
                    if (!it.hasNext()) {
                        String[] isoCountries = Locale.getISOCountries();
                        String bestDisplayName = null;
                        for (int i = 0; i < isoCountries.length; i++) {
                            matchedCode = isoCountries[i];
                            String displayName = new Locale("", matchedCode).getDisplayCountry(Locale.US);
                            if (displayName != null && !displayName.isEmpty()) {
                                String lowerName = displayName.toLowerCase(Locale.US);
                                if (lowerName.equals(lowerCase)) {
                                    // matchedCode already holds this ISO code, so the labeled
                                    // break keeps it as the result.
                                    break search;
                                }
                                if (lowerName.startsWith(lowerCase)) {
                                    // bestName carries over from the map pass, so an ISO name
                                    // replaces a map prefix hit only if it is strictly shorter.
                                    if (bestName == null || displayName.length() < bestName.length()) {
                                        bestCode = matchedCode;
                                        bestName = displayName;
                                    }
                                } else if (lowerName.contains(lowerCase) && (bestDisplayName == null || displayName.length() < bestDisplayName.length())) {
                                    containsCode = matchedCode;
                                    bestDisplayName = displayName;
                                }
                            }
                        }
                        // A prefix hit beats a contains hit whatever their lengths. For "ind" with
                        // no map hit, "India" (5 letters) beats "Indonesia" (9), and "British
                        // Indian Ocean Territory" only contains the query, so it loses.
                        matchedCode = bestCode != null ? bestCode : containsCode;
                        break;
                    }
                    Map.Entry entry = (Map.Entry) it.next();
                    String countryNameKey = (String) entry.getKey();
                    if (countryNameKey.equals(lowerCase)) {
                        matchedCode = (String) entry.getValue();
                        break;
                    }
                    if (countryNameKey.startsWith(lowerCase) && (bestName == null || countryNameKey.length() < bestName.length())) {
                        bestCode = (String) entry.getValue();
                        bestName = countryNameKey;
                    }
                }
                // No exact, prefix or contains hit hides the result but leaves the clear button
                // shown.
                if (matchedCode == null) {
                    checkDestination.resultLabel.setVisibility(View.GONE);
                    checkDestination.resultCard.setVisibility(View.GONE);
                    return;
                }
                // The shown name always comes from the ISO code in US English, even when the match
                // came from a map key.
                String countryName = new Locale("", matchedCode).getDisplayCountry(Locale.US);
                boolean isUnsupported = CheckDestinationSupport.unsupportedCountryCodes.contains(matchedCode);
                checkDestination.resultCountry.setText(countryName);
                // Unsupported codes get red "not supported" text, a hidden pill and the limited
                // footer. Others get green text, the pill and a footer naming the country.
                if (isUnsupported) {
                    checkDestination.textingValue.setText(R.string.not_supported);
                    checkDestination.textingValue.setTextColor(checkDestination.getColor(R.color.red_material));
                    checkDestination.resultPill.setVisibility(View.GONE);
                    checkDestination.resultFooter.setText(R.string.check_destination_texting_limited_footer);
                } else {
                    checkDestination.textingValue.setText(R.string.supported);
                    checkDestination.textingValue.setTextColor(checkDestination.getColor(R.color.green_dark));
                    checkDestination.resultPill.setVisibility(View.VISIBLE);
                    checkDestination.resultFooter.setText(checkDestination.getString(R.string.check_destination_both_supported_footer, countryName));
                }
                checkDestination.resultLabel.setVisibility(View.VISIBLE);
                checkDestination.resultCard.setVisibility(View.VISIBLE);
                return;
            }
            case 3: {
                MobileNumberAdapter mobileNumberAdapter = ((ChooseMobileNumber) trackableActivity).adapter;
                // Each list mode builds a new RateFilter around the screen's adapter on every
                // change. The second argument differs per mode and is passed as given.
                new RateFilter(mobileNumberAdapter, 4).filter(s.toString());
                return;
            }
            case 4:
                ((MenuSettings) trackableActivity).contentStatusText.setText(s.length() + "/400");
                return;
            case 5: {
                InviteFriendsAdapter inviteFriendsAdapter = ((ReferralProgramSelectContacts) trackableActivity).adapter;
                // Passes s itself, as the default case does, rather than its String form.
                new RateFilter(inviteFriendsAdapter, 2).filter(s);
                return;
            }
            case 6:
                return;
            case 7: {
                SingleSelectionAdapter2 optionsAdapter = ((SingleSelection) trackableActivity).optionsAdapter;
                new RateFilter(optionsAdapter, 5).filter(s.toString());
                return;
            }
            default: {
                TeamNumberInvite teamNumberInvite = (TeamNumberInvite) trackableActivity;
                ContactInviteAdapter contactInviteAdapter = teamNumberInvite.contactAdapter;
                new RateFilter(contactInviteAdapter, 3).filter(s);
                return;
            }
        }
    }
}
