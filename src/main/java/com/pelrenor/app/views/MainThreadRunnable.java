package com.pelrenor.app.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

import app.callbacks.AnalyticsLogger;
import app.callbacks4.ChatActionRunnable;

/**
 * The chat screen's dialog buttons and posted UI steps, by Chat's own action numbers. Where
 * ChatActionRunnable already does the same thing under another number, the action runs there.
 */
public final class MainThreadRunnable implements Runnable {
    public final Chat chat;
    public final int action;

    public MainThreadRunnable(Chat chat, int action) {
        this.chat = chat;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 3:
                // Toll-free registration information.
                new ChatActionRunnable(chat, 10).run();
                break;
            case 4:
                // Resend the verification SMS.
                new ChatActionRunnable(chat, 11).run();
                break;
            case 5:
                // "Don't show again": the pending text goes out again, skipping the contention popup.
                chat.sendTextMessage(chat.pendingMessage.payload, true, false);
                break;
            case 6:
            case 7:
            case 16:
                // Upgrade buttons of the free-plan and plan-limit dialogs.
                new ChatActionRunnable(chat, 5).run();
                break;
            case 9:
                try {
                    chat.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    AnalyticsLogger.getInstance().reportError(e);
                }
                break;
            case 11:
                // Subscribe to A2P registration.
                new ChatActionRunnable(chat, 8).run();
                break;
            case 12:
            case 13:
                // A2P registration information.
                new ChatActionRunnable(chat, 9).run();
                break;
            case 15:
                // The thread's entries changed (loaded, or a text saved): the list is handed them
                // (TaskRunnable 16), then scrolls to the newest message.
                new app.dispatch4.TaskRunnable(16, chat, new ChatActionRunnable(chat, 18)).run();
                break;
            case 17:
                // Older messages were loaded above: show the top of the list.
                new ChatActionRunnable(chat, 15).run();
                break;
            default:
                // 2, 8, 10: the button only closes its dialog.
                break;
        }
    }
}
