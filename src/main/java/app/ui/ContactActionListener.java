package app.ui;

import android.view.View;

import com.pelrenor.app.models.ChatMessage;
import com.pelrenor.app.models.Message2;
import com.pelrenor.app.views.TrackableActivity;

import esim.action.DetailActionListener;

import app.callbacks4.ExtendedShowState;

/**
 * Shared click listener for per-message action buttons in the chat view.
 *
 * <p>Supported action types:
 * <ul>
 *   <li><b>0</b> – Scheduled message: constructs a {@link ChatMessage} from the
 *       originating {@link Message2} item and passes an
 *       {@link ExtendedShowState} to the host activity.</li>
 *   <li><b>other</b> – calls
 *       {@code showMessage(Message2.body, Message2.extra)} on the host activity.</li>
 * </ul>
 */
public final class ContactActionListener implements View.OnClickListener {

    /** Which action to execute when the view is clicked. */
    public final int mode;

    /** The parent adapter holding the host activity reference. */
    public final ChatMessageAdapter owner;

    /** The message item associated with this click. */
    public final Message2 item;

    /**
     * Creates a new ContactActionListener.
     *
     * @param owner    the parent ChatMessageAdapter
     * @param item     the chat message item for this row
     * @param mode     action discriminator (0 = scheduled message, otherwise show message)
     */
    public ContactActionListener(ChatMessageAdapter owner, Message2 item, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                // hostActivity must implement DetailActionListener, or the cast below throws
                // ClassCastException.
                TrackableActivity trackableActivity = (TrackableActivity) owner.hostActivity;
                // The message is rebuilt as an outgoing "schedule" message from the row's fields
                // before being passed on.
                ChatMessage chatMessage = new ChatMessage("out", item.key, item.accountId, item.body, "schedule");
                chatMessage.attachmentType = item.detail;
                chatMessage.thumbnailUrl = item.scheduleLabel;
                chatMessage.delivered = item.isVisible;
                chatMessage.statusNote = item.extra;
                chatMessage.unread = item.isRead;
                chatMessage.setServerId(item.address);
                ((DetailActionListener) trackableActivity).onEvent(new ExtendedShowState(false, item.accountId, chatMessage, item.scheduleLabel, item.detail, 0L));
                return;
            default:
                trackableActivity = (TrackableActivity) owner.hostActivity;
                // Non-scheduled rows pass only the body and the extra text to showMessage.
                Message2 message = item;
                ((DetailActionListener) trackableActivity).showMessage(message.body, message.extra);
                return;
        }
    }
}
