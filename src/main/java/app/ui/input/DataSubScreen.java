package app.ui.input;

import android.widget.ImageView;

/**
 * The end of an input field that shows the end icon: the icon view, and the delegate that decides
 * what the icon looks like and does.
 */
public class DataSubScreen {
    public final ImageView endIconView;
    public Attachment delegate;

    public DataSubScreen(ImageView endIconView) {
        this.endIconView = endIconView;
    }

    /** Shows the delegate's icon in its current state (a checked icon for a visible password). */
    public void refreshEndIconDrawableState() {
        Attachment current = delegate;
        if (current == null || endIconView == null) {
            return;
        }
        endIconView.setImageResource(current.getIconRes());
        endIconView.setContentDescription(endIconView.getContext().getString(current.getIconContentDescription()));
        endIconView.setActivated(!current.isPasswordHidden());
        endIconView.setOnClickListener(current.getOnIconClickListener());
    }
}
