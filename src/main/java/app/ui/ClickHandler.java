/*
 * Click listener whose action value picks one of four behaviours, each casting target to the type
 * it needs. Action 0 returns the tapped single-selection value and its index to the
 * SingleSelection activity and finishes it. Action 1 removes an uploaded document from the shared
 * subform data and from the adapter's lists, then refreshes ProofOfXXX hosts. Action 2 logs the
 * dismissal of an expired-number dialog and closes it. Any other action opens the inbox restore
 * offer.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;
import app.coachmark.OnboardingUtils;

import com.pelrenor.app.tabs.InboxTabNew;
import com.pelrenor.app.views.ProofOfXXX;
import com.pelrenor.app.views.SingleSelection;
import com.pelrenor.app.views.form.SubmitIdentityVerificationSubform;

import java.util.Date;

/** Multi-purpose click listener used across dialogs and lists. */
public final class ClickHandler implements View.OnClickListener {

    /**
     * Selects the branch in onClick; target must be of the type that branch casts to, or the click
     * throws ClassCastException.
     */
    public final int action;
    public final Object target;
    /**
     * Row index for actions 0 and 1, a channel code for action 2, and passed unchanged to
     * openRestoreOffer otherwise.
     */
    public final int position;

    public ClickHandler(int position, int action, Object target) {
        this.action = action;
        this.target = target;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: // single-selection row selected
                SingleSelectionAdapter2 adapter = (SingleSelectionAdapter2) target;
                // The position was captured at bind time, so the filtered list may have shrunk
                // since; the click is logged and ignored rather than throwing.
                if (position >= adapter.filteredValues.size()) {
                    AnalyticsLogger.getInstance().logTriple("SingleSelectionListViewAdapter", "getView", "indexOutOOfBounds");
                    return;
                }
                String name = (String) adapter.filteredValues.get(position);
                SingleSelection host = adapter.activity;
                Intent intent = host.getIntent();
                // Maps the displayed value back to its index in the full list (a label of the
                // "displayed_values" extra stands at its value's index). indexOf returns -1 when
                // nothing matches.
                java.util.ArrayList<String> labels = intent.getStringArrayListExtra("displayed_values");
                // Example: labels ["One","Two"] and values ["1","2"] with "Two" tapped give index
                // 1 and value "2"; without labels, the index comes from values and the value is
                // the tapped name.
                int realIndex = labels != null && labels.contains(name) ? labels.indexOf(name) : adapter.values.indexOf(name);
                intent.putExtra("value", labels != null && realIndex >= 0 ? (String) adapter.values.get(realIndex) : name);
                intent.putExtra("index", realIndex);
                host.setResult(Activity.RESULT_OK, intent);
                host.finish();
                return;
            case 1: // uploaded document removed
                UploadFilesAdapter uploadAdapter = (UploadFilesAdapter) target;
                AppUtils.disableForSecond(view);
                Activity activity = uploadAdapter.owner;
                // Stays -1 when document_paths is absent or no entry equals the row's name.
                int foundIndex = -1;
                if (position != -1 && SubmitIdentityVerificationSubform.mData.get("document_paths", String[].class) != null) {
                    String[] documentPaths = SubmitIdentityVerificationSubform.mData.get("document_paths", String[].class);
                    String targetName = (String) uploadAdapter.names.get(position);
                    for (int i = 0; i < documentPaths.length; i++) {
                        if (documentPaths[i].equals(targetName)) {
                            foundIndex = i;
                            break;
                        }
                    }
                }
                if (position == -1) {
                    return;
                }
                SubmitIdentityVerificationSubform.mData.removeValue(foundIndex, "document_names", (String) uploadAdapter.paths.get(position));
                SubmitIdentityVerificationSubform.mData.removeValue(foundIndex, "document_paths", (String) uploadAdapter.names.get(position));
                // Both lists are removed at the same position so names and paths stay aligned by
                // index.
                uploadAdapter.paths.remove(position);
                uploadAdapter.names.remove(position);
                uploadAdapter.notifyDataSetChanged();
                // Exact class comparison, so a subclass of ProofOfXXX is not refreshed.
                if (activity.getClass() == ProofOfXXX.class) {
                    ProofOfXXX proofActivity = (ProofOfXXX) activity;
                    proofActivity.loadDocumentNames();
                    proofActivity.initViews();
                    proofActivity.dialogShown = false;
                }
                return;
            case 2: // expired-number dialog dismissed
                Dialog dialog = (Dialog) target;
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.NAVIGATION, AnalyticsEvent.userAction, "expired_number_blocked_dismiss_" + OnboardingUtils.channelName(position));
                dialog.dismiss();
                return;
            default: // inbox tab action with source "button"
                InboxTabNew inboxTab = (InboxTabNew) target;
                Date date = InboxTabNew.lastRefresh;
                inboxTab.openRestoreOffer(position, "button");
        }
    }

    /**
     * Dialog-only constructor that fixes the action to 2.
     */
    public ClickHandler(int position, Dialog target) {
        this.action = 2;
        this.position = position;
        this.target = target;
    }
}
