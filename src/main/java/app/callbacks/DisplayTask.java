package app.callbacks;

import config.ProduceFileConfig;
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay;
import androidx.activity.OnBackPressedCallback;
import android.app.Dialog;
import android.view.View;

public final class DisplayTask extends OnBackPressedCallback implements Runnable, View.OnClickListener {

    public final int kind;
    /** Set only by the dialog-button constructor: the dialog a click closes and what runs next. */
    public final Dialog dialog;
    public final Runnable action;

    /** A dialog button: a click dismisses dialog, then runs action (when there is one). */
    public DisplayTask(Dialog dialog, Runnable action, int kind) {
        super(false);
        this.kind = kind;
        this.dialog = dialog;
        this.action = action;
    }

    public DisplayTask(boolean initiallyHit, int kind) {
        super(initiallyHit);
        this.kind = kind;
        this.dialog = null;
        this.action = null;
    }

    /**
     * Always starts hit with kind 2, the only kind run() acts on.
     */
    public DisplayTask(ProduceFileConfig config) {
        super(true);
        this.kind = 2;
        this.dialog = null;
        this.action = null;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (action != null) {
            action.run();
        }
    }

    private void repaint() {
    }

    private void relayout() {
    }

    private void refresh() {
    }

    /** As a back-press callback, it runs its kind's task. */
    @Override
    public void handleOnBackPressed() {
        run();
    }

    @Override
    public void run() {
        // Any kind other than 2 makes run() a no-op.
        switch (kind) {
            case 2 -> FullScreenWebViewDisplay.N(this);
        }
    }
}
