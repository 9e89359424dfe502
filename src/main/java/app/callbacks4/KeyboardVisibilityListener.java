/*
 * Reacts to layout passes of a chat view in one of two modes fixed by the constructor. Mode 0
 * tracks the view's height and tells the chat when the view shrinks. Mode 1 estimates the keyboard
 * height from the window's visible frame, and for free-plan users it posts a job with the
 * visibility onto the message list. lastHeight keeps the previous reading between passes.
 */
package app.callbacks4;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.jobs.BackgroundJob;

import com.pelrenor.app.views.Chat;
import com.pelrenor.app.models.UserInfo;

/** Watches the layout of a chat view for height changes and soft keyboard visibility. */
public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Chat chat;
    public final View view;
    public final int mode;
    /**
     * Holds the view height in mode 0 and the keyboard estimate in mode 1; it starts at 0 and -1
     * respectively.
     */
    public int lastHeight;

    /**
     * Java picks this constructor when the argument's static type is ConstraintLayout; any other
     * View picks the mode 1 constructor.
     */
    public KeyboardVisibilityListener(Chat chat, ConstraintLayout view) {
        this.mode = 0; this.chat = chat; this.view = view;
    }

    public KeyboardVisibilityListener(Chat chat, View view) {
        this.mode = 1; this.chat = chat; this.view = view; this.lastHeight = -1;
    }

    @Override
    public void onGlobalLayout() {
        switch (mode) {
            case 0:
            {
                int currentHeight = view.getHeight();
                // The first pass only records a height while lastHeight is still 0; e.g. 0 then
                // 1800 records only, then 1800 then 1200 reports a shrink.
                if (lastHeight != 0 && lastHeight > currentHeight) {
                    // The view got shorter since the last layout pass
                    chat.handleLayoutShrink(false);
                }
                lastHeight = currentHeight;
                break;
            }
            default:
            {
                Rect rect = new Rect();
                view.getWindowVisibleDisplayFrame(rect);
                int screenHeight = view.getHeight();
                int keypadHeight = screenHeight - rect.bottom;
                // Changes under 10 pixels are ignored; at the start lastHeight is -1, so a
                // keyboard height of 0 differs by 1 and is skipped.
                if (Math.abs(keypadHeight - lastHeight) < 10) return;
                lastHeight = keypadHeight;
                // The keyboard counts as visible above 15% of the view height; e.g. height 2000
                // and bottom 1200 give 800 > 300.
                boolean visible = (double) keypadHeight > screenHeight * 0.15d;
                UserInfo appSession = UserInfo.instance;
                if (appSession.isFreePlan()) {
                    chat.messageList.post(new BackgroundJob(this, visible, 7));
                }
                break;
            }
        }
    }
}
