/*
 * Relays chat events to the Chat screen through three interfaces: task completion, LiveData
 * observation and a String result. The action code matters only in onChanged. There, code 1
 * expects an input-state value and any other code expects a StreakState.
 */
package app.callbacks4;

import listeners.OnCompleteListener;
import app.tasks7.CompletionCallback;
import app.ui.ChatMessageAdapter;

import com.pelrenor.app.views.Chat;

import androidx.lifecycle.Observer;

public final class ChatObserver implements CompletionCallback, Observer, OnCompleteListener
{
    public final int action;
    public final Chat chat;

    public ChatObserver(Chat paramMessages, int paramInt) {
        this.action = paramInt;
        this.chat = paramMessages;
    }

    @Override
    public final void onDone() {
        String number = Chat.phoneNumber;
        chat.loadOlderMessages(false);
    }

    @Override
    public final void onChanged(Object o) {
        switch (action) {
            default -> {
                StreakState _streakState = (StreakState) o;
                String number = Chat.phoneNumber;
                chat.updateStreakBadge(_streakState);
            }
            case 1 -> {
                ReactivateNumber _reactivateNumber = (ReactivateNumber) o;
                chat.inputBar.setSendEnabled(_reactivateNumber.sendEnabled);
                chat.inputBar.setHasText(_reactivateNumber.hasText);
                ChatMessageAdapter adapter2 = chat.messageAdapter;
                if (adapter2 != null) {
                    // Holds the adapter's current flag. The full notifyDataSetChanged runs only
                    // when the new value differs, so repeated identical states cost no rebind.
                    boolean changed = adapter2.isInteractive;
                    boolean interactive = _reactivateNumber.interactive;
                    if (changed != interactive) {
                        adapter2.isInteractive = interactive;
                        adapter2.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public final void onComplete(Object o) {
        // A result that is not a String throws ClassCastException here.
        String _str = (String) o;
        String number = Chat.phoneNumber;
        chat.setContactName(_str);
    }
}
