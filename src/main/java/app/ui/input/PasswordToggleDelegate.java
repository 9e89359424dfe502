/*
 * Provides a password visibility toggle for an input layout: it supplies the toggle icon, its
 * content description and a click listener. That listener's action 0 case flips the attached edit
 * text between masked and plain.
 */
package app.ui.input;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.appsflyer.R;

public final class PasswordToggleDelegate extends Attachment {

    public EditText editText;
    /**
     * Starts as the default eye drawable. A nonzero drawableRes passed to the constructor replaces
     * it, while 0 keeps the default.
     */
    public int iconRes;

    public final ActionClickListener clickListener;

    public PasswordToggleDelegate(DataSubScreen inputLayout, int drawableRes) {
        super(inputLayout);
        this.iconRes = R.drawable.design_password_eye;
        this.clickListener = new ActionClickListener(this, 0);
        if (drawableRes != 0) {
            this.iconRes = drawableRes;
        }
    }

    @Override
    public void updateState() {
        refreshToggle();
    }

    @Override
    public int getIconContentDescription() {
        return R.string.password_toggle_content_description;
    }

    @Override
    public int getIconRes() {
        return iconRes;
    }

    @Override
    public View.OnClickListener getOnIconClickListener() {
        return clickListener;
    }

    @Override
    public boolean isIconPersistent() {
        return true;
    }

    /**
     * Returns true when no edit text is attached or its text is not masked, and false only when
     * the password mask is in place.
     */
    @Override
    public boolean isPasswordHidden() {
        TextView tv = editText;
        return !(tv != null && tv.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Override
    public void setEditText(EditText edit) {
        this.editText = edit;
        refreshToggle();
    }

    @Override
    public void onEditTextAttached() {
        // Masks the text only for the password input types.
        TextView tv = editText;
        // Compares the whole input type against four exact values, so a type with any other bits
        // set does not trigger the mask.
        if (tv != null && (tv.getInputType() == 16 || tv.getInputType() == 128 || tv.getInputType() == 144 || tv.getInputType() == 224)) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void reset() {
        // Puts the mask back on, and does nothing when no edit text is attached.
        TextView tv = editText;
        if (tv != null) {
            tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
