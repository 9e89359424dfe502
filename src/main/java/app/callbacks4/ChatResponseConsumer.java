/*
 * Receives a SyncCursor and hands it to ChatLoadRunnable through runOnUiThread, which runs it at
 * once when already on the UI thread and posts it otherwise. Action 0 passes mode 0, and any other
 * action passes mode 1.
 */
package app.callbacks4;

import com.pelrenor.app.views.Chat;
import com.pelrenor.app.network.SyncCursor;

import java.util.function.Consumer;

public final class ChatResponseConsumer implements Consumer
{
    public final int action;
    public final Chat chat;

    public ChatResponseConsumer(Chat paramMessages, int paramInt) {
        this.action = paramInt;
        this.chat = paramMessages;
    }

    @Override
    public final void accept(Object obj) {
        switch (action) {
            case 0 -> {
                SyncCursor cursor = (SyncCursor) obj;
                String number = Chat.phoneNumber;
                chat.runOnUiThread(new ChatLoadRunnable(chat, cursor, 0));
            }
            default -> {
                SyncCursor cursor = (SyncCursor) obj;
                String number = Chat.phoneNumber;
                chat.runOnUiThread(new ChatLoadRunnable(chat, cursor, 1));
            }
        }
    }
}
