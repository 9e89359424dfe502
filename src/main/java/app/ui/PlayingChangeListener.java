/*
 * Reacts to a player starting playback for one message. If the message is not yet synced, the
 * owning holder's title label switches to its titleResId text. A message with iconTypes "text" and
 * iconType 2 also queues a ContactLookupTask with mode 3 on AsyncTask's shared executor. Stopping
 * playback does nothing.
 */
package app.ui;

import android.os.AsyncTask;

import com.google.android.exoplayer2.Player;

import com.pelrenor.app.models.ContactLookupTask;
import com.pelrenor.app.models.Message2;

public final class PlayingChangeListener implements Player.Listener {

    public final MessageViewHolder owner;
    public final Message2 loaderHelper;

    public PlayingChangeListener(MessageViewHolder messageViewHolder, Message2 message2) {
        this.owner = messageViewHolder;
        this.loaderHelper = message2;
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
        if (z) {
            Message2 item = loaderHelper;
            if (!item.isSynced) {
                owner.titleLabel.setText(owner.titleResId);
                if (item.iconTypes.equals("text") && item.iconType == 2) {
                    AsyncTask.execute(new ContactLookupTask(item, 3));
                }
            }
        }
    }
}
