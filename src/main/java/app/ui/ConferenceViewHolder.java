/*
 * Holds the views of one conference-call row, looked up once in the constructor so CallListAdapter
 * can bind them without repeated findViewById calls. The call screen is kept because the adapter
 * formats the summary row's party count through it. Rows built without a header show the merge
 * button and wire it to a SwitchingClickListener. Rows built with a header hide the conference
 * button instead.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.SwitchingClickListener;

import com.pelrenor.app.R;
import com.pelrenor.app.views.PhoneCallScreen;

public final class ConferenceViewHolder extends RecyclerView.ViewHolder {
    /**
     * The adapter reads this for getString when it fills the header's "with people" text.
     */
    public final PhoneCallScreen callScreen;
    public final ImageView thumbnail;
    public final TextView contactName;
    public final TextView lastAction;
    public final TextView conferenceButton;
    public final TextView mergeButton;

    public ConferenceViewHolder(View view, boolean hasHeader, PhoneCallScreen phoneCallScreen) {
        super(view);
        callScreen = phoneCallScreen;
        thumbnail = (ImageView) view.findViewById(R.id.item_thumbnail);
        contactName = (TextView) view.findViewById(R.id.item_contact_name);
        lastAction = (TextView) view.findViewById(R.id.item_last_action);
        conferenceButton = (TextView) view.findViewById(R.id.conference_button);
        mergeButton = (TextView) view.findViewById(R.id.merge_button);
        // With a header the conference button is hidden and the constructor returns early, so
        // header-mode rows never get the merge listener.
        if (hasHeader) {
            conferenceButton.setVisibility(View.GONE);
            return;
        }
        mergeButton.setVisibility(View.VISIBLE);
        mergeButton.setVisibility(View.VISIBLE);
        // The listener gets this holder and code 17, so it can reach the row's views and call
        // screen when the merge button is pressed.
        mergeButton.setOnClickListener(new SwitchingClickListener(this, 17));
    }
}
