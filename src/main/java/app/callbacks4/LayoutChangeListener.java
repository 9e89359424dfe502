package app.callbacks4;

import android.view.View;

import app.binding2.ChatBinding;
import app.ui.ContactDetailAction;

import com.pelrenor.app.views.Chat;
import com.pelrenor.app.feature_sms.NewMessageNew;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int mode;

    public final Object target;

    public LayoutChangeListener(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // ContactDetailAction kind 16 serves Chat and kind 20 serves NewMessageNew, each posted with a
        // 100 ms delay.
        // When the view shrinks (e.g. the keyboard opens), scroll again once the layout has settled.
        if(mode != 0) {
            // Only modes 0 and 1 are supported; any other mode throws.
            if (mode != 1) {
                throw null;
            }
            // Only a bottom edge that moved up triggers the scroll; growing or unchanged layouts
            // do nothing.
            if (bottom < oldBottom) {
                ((ChatBinding) NewMessageNew.getBinding((NewMessageNew) target)).contentView.postDelayed(new ContactDetailAction(this, 20), 100);
            }
        }
        else {
            if (bottom < oldBottom) {
                ((Chat) target).messageList.postDelayed(new ContactDetailAction(this, 16), 100);
            }
        }
    }
}
