package chats;

import android.app.Activity;
import android.content.Intent;

import com.pelrenor.app.views.Chat;

/**
 * Opens the chat with a number from the screen that asked for it (kind 21: the number typed in
 * the inbox's new-chat dialog; owner is that tab).
 */
public final class OpenChatRunnable implements Runnable {
    public final Object owner;
    public final String number;
    public final int kind;
    public final Activity activity;

    public OpenChatRunnable(Object owner, String number, int kind, Activity activity) {
        this.owner = owner;
        this.number = number;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, Chat.class);
        intent.putExtra("number", number);
        activity.startActivity(intent);
    }
}
