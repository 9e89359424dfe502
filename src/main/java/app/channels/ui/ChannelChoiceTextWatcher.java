/*
 * Routes text-change callbacks from several screens to the matching view model or view, based on
 * kind. Many branches debounce. They cancel a Runnable held by the target or its view model, store
 * the new query, and post a fresh Runnable on a Handler 300 ms later, so only the last keystroke
 * in a burst triggers work. Other branches filter, search or scroll at once on every change.
 */
package app.channels.ui;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.binding2.ChooseChannelsBinding;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.StringMatchUtils;
import app.callbacks4.ActionCallback;
import app.callbacks4.ChatViewModel;
import app.chat.reminder.CheckoutViewModel;
import app.chat.reminder.ViewState;
import app.contacts2.ContactsViewModel;
import app.contacts2.DialPadDeferredRunnable;
import app.contacts3.ContactSearchViewModel;
import app.core.AppStateHolder;
import app.dispatch3.Presenter;
import logging.Logger2;
import app.prefix.NumberSearchViewModel;
import app.actions.DelayedAction;
import app.ui.ContactAdapter;
import app.ui.RateFilter;
import app.ui.UsageAdapter;
import app.ui.input.ActionRunnable;

import com.pelrenor.app.feature_call.DialPadNew;
import com.pelrenor.app.feature_contacts.ui.ContactListActivity;
import com.pelrenor.app.feature_credits.InternationalRates;
import com.pelrenor.app.feature_credits.InternationalServiceUsage;
import com.pelrenor.app.feature_esim.ui.data_tab.DataTab;
import com.pelrenor.app.feature_extra_points.PointsPurchase;
import com.pelrenor.app.views.NewMessage;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.choose_channels.WelcomeChooseChannelsActivity;
import com.pelrenor.app.feature_welcome.vanity_number.VanityNumberSearch;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.views.TrackableActivity;

import java.util.List;

/**
 * One TextWatcher shared by several screens; kind decides how target is cast. afterTextChanged
 * acts for kinds 0, 1, 2 and 8. onTextChanged acts for 2, 5, 9, 10, 11 and any kind outside
 * 0 to 11. A target of the wrong type for its kind throws ClassCastException.
 */
public final class ChannelChoiceTextWatcher implements TextWatcher {

    public final int kind;

    /**
     * Screen or presenter the callbacks act on. Its runtime type has to match kind.
     */
    public final Object target;

    public ChannelChoiceTextWatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private void noopEditableA(Editable s) {
    }

    private void noopSequenceW(int start, int before, int count, CharSequence s) {
    }

    private void noopEditableB(Editable s) {
    }

    private void noopSequenceX(int start, int before, int count, CharSequence s) {
    }

    private void noopEditableC(Editable s) {
    }

    private void noopSequenceY(int start, int before, int count, CharSequence s) {
    }

    private void noopEditableD(Editable s) {
    }

    private void noopSequenceM(int start, int before, int count, CharSequence s) {
    }

    private void noopEditableE(Editable s) {
    }

    private void noopSequenceN(int start, int before, int count, CharSequence s) {
    }

    private void noopEditableF(Editable s) {
    }

    private void noopSequenceJ(int start, int before, int count, CharSequence s) {
    }

    private void noopSequenceK(int start, int before, int count, CharSequence s) {
    }

    private void noopSequenceL(int start, int before, int count, CharSequence s) {
    }

    private void noopSequenceI(int start, int before, int count, CharSequence s) {
    }

    private void noopSequenceT(int start, int before, int count, CharSequence s) {
    }

    private void noopSequenceU(int start, int before, int count, CharSequence s) {
    }

    private void noopSequenceV(int start, int before, int count, CharSequence s) {
    }

    private void noopSequenceG(int start, int before, int count, CharSequence s) {
    }

    private void noopSequenceH(int start, int before, int count, CharSequence s) {
    }

    private void noopSequenceO(int start, int before, int count, CharSequence s) {
    }

    private void noopSequenceP(int start, int before, int count, CharSequence s) {
    }

    private void noopSequenceQ(int start, int before, int count, CharSequence s) {
    }

    private void noopSequenceR(int start, int before, int count, CharSequence s) {
    }

    private void noopSequenceS(int start, int before, int count, CharSequence s) {
    }


    @Override
    public final void afterTextChanged(Editable s) {
        switch (kind) {
            // Channel-choice search: shows the clear button, folds or restores the selected
            // section, then debounces the query into PaymentViewModel.
            case 0:
                WelcomeChooseChannelsActivity activity = (WelcomeChooseChannelsActivity) target;
                ((ChooseChannelsBinding) WelcomeChooseChannelsActivity.binding(activity)).searchClear.setVisibility(
                        activity.hasSearchText() ? View.VISIBLE : View.GONE);


                // While searching, the selected section is collapsed without animation.
                if (activity.hasSearchText()) {


                    activity.animateSelectedSection(false);
                } else if (activity.requestId == activity.pendingCount) {
                    boolean autoExpandMatch = activity.autoExpand && activity.selectedCount > 0;
                    activity.autoExpand = false;


                    activity.animateSelectedSection(autoExpandMatch);
                }

                PaymentViewModel viewModel = activity.viewModel;
                // A null Editable becomes an empty query.
                String query = s == null ? "" : s.toString();
                String safeQuery = query == null ? "" : query;
                Handler mainHandler = viewModel.mainHandler;
                // Stored untrimmed. Both branches below trim it when they apply it.
                viewModel.previousSearch = safeQuery;
                ChannelChoiceTask searchTask = viewModel.pendingRunnable;
                if (searchTask != null) {
                    // Cancelling the earlier task means typing 'a' then 'b' quickly leaves one
                    // task, which runs 300 ms after 'b' and searches for 'ab'.
                    mainHandler.removeCallbacks(searchTask);
                }
                String trimmed = viewModel.previousSearch.trim();
                // Blank or all-space input is applied at once with no delay, so clearing the box
                // posts the list state immediately.
                if (trimmed.isEmpty()) {
                    viewModel.pendingRunnable = null;
                    viewModel.searchText = viewModel.previousSearch.trim();
                    viewModel.postListState(false, false);
                } else {
                    // Debounce non-empty searches by 300 ms
                    ChannelChoiceTask runnable = new ChannelChoiceTask(viewModel, 2);
                    viewModel.pendingRunnable = runnable;
                    mainHandler.postDelayed(runnable, 300L);
                }
                return;
            // Data tab: passes the text to its view model's search on every change, with no
            // debounce here.
            case 1:
                ((DataTab) target).viewModel.search(s == null ? "" : s.toString());
                return;
            case 2:
                // Presenter chat input: inputEmpty is cleared here on non-empty text but never set
                // back. The text then goes to the chat view model and the presenter, and the
                // action callback's onShown is called.
                Presenter presenter = (Presenter) target;
                if (!TextUtils.isEmpty(s)) {
                    presenter.inputEmpty = false;
                }
                ChatViewModel chatViewModel = (ChatViewModel) presenter.textHandler;
                chatViewModel.onTextChanged(s);
                presenter.onInputChanged(s);
                ActionCallback actionCallback = (ActionCallback) presenter.actionCallback;
                actionCallback.onShown();
                return;
            // Kind 3 breaks out of the switch, so it does nothing, like the kinds that return.
            case 3:

                break;
            case 4:
            case 6:
                // No screen of this app creates kinds 4 and 6, so they do nothing here.
                return;
            case 5:
            case 7:
                return;
            // Vanity number search: trims the region text, replaces any pending request, and posts
            // an ActionRunnable kind 29 300 ms later.
            case 8:
                VanityNumberSearch vanitySearch = ((VanityNumberSearch) target);

                NumberSearchViewModel vanitySearchViewModel = vanitySearch.viewModel;
                String searchString = s == null ? "" : s.toString();
                vanitySearchViewModel.region = searchString == null ? "" : searchString.trim();
                Handler prefixHandler = vanitySearchViewModel.handler;
                prefixHandler.removeCallbacks(vanitySearchViewModel.request);
                ActionRunnable debounceRunnable = new ActionRunnable(vanitySearchViewModel, 29);
                vanitySearchViewModel.request = debounceRunnable;
                prefixHandler.postDelayed(debounceRunnable, 300L);
                return;
            // Kinds 9 to 11 and any other value have no after-change work and act in onTextChanged
            // instead.
            default:


                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (kind) {
            default:
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (kind) {
            // Dial pad: whether there is input is judged after removing whitespace, hyphens and
            // parentheses. For example, '(555) 12' strips to '55512' and schedules a search for
            // the trimmed raw text '(555) 12', while '( - )' strips to nothing and clears the
            // query at once.
            case 5:

                DialPadNew dialPadNew = (DialPadNew) target;
                String groupInput = s != null ? s.toString() : "";
                String digitsOnly = groupInput.replaceAll("[\\s\\-()]", "");
                boolean hasDigits = !digitsOnly.isEmpty();
                if (hasDigits) {
                    ContactsViewModel directoryViewModel = dialPadNew.viewModel;
                    Handler contactHandler = directoryViewModel.mainHandler;
                    String searchInput = groupInput.trim();
                    DialPadDeferredRunnable currentTask = directoryViewModel.debounceTask;
                    if (currentTask != null) {
                        contactHandler.removeCallbacks(currentTask);
                        directoryViewModel.debounceTask = null;
                    }
                    DialPadDeferredRunnable updateTask = new DialPadDeferredRunnable(directoryViewModel, searchInput, 1);
                    directoryViewModel.debounceTask = updateTask;
                    contactHandler.postDelayed(updateTask, 300L);
                } else {
                    ContactsViewModel directoryViewModel = dialPadNew.viewModel;
                    Handler contactHandler = directoryViewModel.mainHandler;
                    DialPadDeferredRunnable currentTask = directoryViewModel.debounceTask;
                    if (currentTask != null) {
                        contactHandler.removeCallbacks(currentTask);
                        directoryViewModel.debounceTask = null;
                    }
                    MutableLiveData searchState = directoryViewModel.searchQuery;
                    searchState.setValue("");
                }
                boolean active = DialPadNew.active;
                // Runs after either branch, so the input views, matches and rate lookup refresh on
                // every change, not only after the debounce.
                dialPadNew.updateInputViews();
                DialPadNew.refreshMatches(dialPadNew);
                dialPadNew.lookUpRate();
                return;
            case 9:
                // Contact list: sets the trimmed query and filters straight away, with no delay.
                ContactListActivity contactListActivity = (ContactListActivity) target;
                ContactSearchViewModel searchViewModel = contactListActivity.viewModel;
                String queryState = s != null ? s.toString().trim() : "";
                searchViewModel.query.setValue(queryState);
                searchViewModel.applyFilter();
                return;
            case 10:
                // Rates screen: uses the same cancel, store and repost pattern. The trimmed query
                // is saved on the screen, and a DelayedAction kind 22 is built around this
                // watcher.
                InternationalRates internationalRates = (InternationalRates) target;
                Handler ratesHandler = internationalRates.mainHandler;
                DelayedAction currentRunnable = internationalRates.pendingLoad;
                if (currentRunnable != null) {
                    ratesHandler.removeCallbacks(currentRunnable);
                }
                String rawQuery = s.toString();
                String trimmedQuery = rawQuery.trim();
                internationalRates.searchQuery = trimmedQuery;
                DelayedAction pendingAction = new DelayedAction(this, 22);
                internationalRates.pendingLoad = pendingAction;
                ratesHandler.postDelayed(pendingAction, 300L);
                return;
            case 11:
                // Usage screen: filters the adapter through a RateFilter kind 1 on each change,
                // using the untrimmed text.
                InternationalServiceUsage usageFragment = (InternationalServiceUsage) target;
                UsageAdapter adapter = usageFragment.usageAdapter;
                CharSequence query = s;
                new RateFilter(adapter, 1).filter(query.toString());
                return;
            // Chat input: send is turned off on each change, before afterTextChanged runs for the
            // same edit, since TextWatcher calls onTextChanged first.
            case 2:
                ((ChatViewModel) ((Presenter) target).textHandler).setSendEnabled(false);
                return;
            case 6:
                return;
            case 4:
                return;
            case 3:
                // NewMessage filters through SearchTextWatcher; no screen creates kind 3, so
                // nothing is done here.
                return;
            case 8:
                return;
            case 7:
                return;
            case 1:
                return;
            case 0:
                return;
            // Any kind above 11: points-purchase country search. The text is logged to analytics,
            // then used to scroll the list to the best-matching country.
            default:
                PointsPurchase pointsPurchase = (PointsPurchase) target;
                AnalyticsLogger analyticsLogger = TrackableActivity.analytics;
                AnalyticsComponent currentScreen = pointsPurchase.getScreen();
                CharSequence userInput = s;

                Logger2.logWithPrefix("User search for ", userInput.toString(), analyticsLogger, currentScreen,
                        AnalyticsEvent.onTextChanged);

                String text = s.toString();
                List<Country> items = pointsPurchase.countries;
                // A value of -1 means no match, so no scroll happens. This covers a null or empty
                // list and text that normalizes to empty.
                int firstMatch = -1;
                boolean hasData = items != null && !items.isEmpty();
                if (hasData) {
                    String normalizedText = StringMatchUtils.normalizeText(text);
                    if (!normalizedText.isEmpty()) {
                        // Pick the country whose name ranks best; rank 0 is an exact hit
                        int bestRank = Integer.MAX_VALUE;
                        // Strict less-than keeps the earliest of equal ranks. For ranks 3, 1, 1, 0
                        // the pick moves to index 0, then index 1, then index 3, where the loop
                        // stops. A rank of Integer.MAX_VALUE never beats the start value, so it is
                        // never picked.
                        for (int i = 0; i < items.size(); i++) {
                            String countryName = items.get(i).locale.getDisplayCountry();
                            int rank = StringMatchUtils.matchRank(countryName, normalizedText);
                            if (rank < bestRank) {
                                firstMatch = i;
                                bestRank = rank;
                                if (rank == 0) {
                                    break;
                                }
                            }
                        }
                    }
                }
                if (firstMatch >= 0) {
                    ((RecyclerView) pointsPurchase.binding.countryList).smoothScrollToPosition(firstMatch);
                }
        }
    }
}
