package app.ui.input;

import android.view.View;
import android.widget.EditText;

/** What an input field's end icon shows and does, attached to the field's end layout. */
public abstract class Attachment {
    public final DataSubScreen layout;

    protected Attachment(DataSubScreen layout) {
        this.layout = layout;
    }

    /** Brings the icon in line with the field's current state. */
    public final void refreshToggle() {
        layout.refreshEndIconDrawableState();
    }

    public void updateState() {
    }

    public abstract int getIconContentDescription();

    public abstract int getIconRes();

    public abstract View.OnClickListener getOnIconClickListener();

    public boolean isIconPersistent() {
        return false;
    }

    /** True while the field's text is masked. */
    public boolean isPasswordHidden() {
        return false;
    }

    public void setEditText(EditText editText) {
    }

    public void onEditTextAttached() {
    }

    public void reset() {
    }
}
