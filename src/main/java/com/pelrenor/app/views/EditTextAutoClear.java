/*
 * Text input that shows its right-hand compound drawable as a clear button only while focused and
 * non-empty. Tapping that drawable clears the text, and the text is capped at 8 laid-out lines.
 * The focus and text callbacks act only when this view is attached as its own
 * OnFocusChangeListener and TextWatcher, and the constructor attaches neither.
 */
package com.pelrenor.app.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.VectorEnabledTintResources;

import com.google.android.material.textfield.TextInputEditText;


public class EditTextAutoClear extends TextInputEditText implements View.OnFocusChangeListener, TextWatcher {
    public boolean focused;
    /**
     * The right drawable, captured on the first call to setClearIconVisible and reused to show the
     * icon again after it has been removed.
     */
    private Drawable clearIcon;

    static {
        // Lets vector drawables from resources be used as compound drawables on older platforms.
        VectorEnabledTintResources.setCompatVectorFromResourcesEnabled(true);
    }

    public EditTextAutoClear(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    public final void  afterTextChanged(Editable edit) {
    }

    @Override
    public final void  beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * Returns the text from the edittext. Never null.
     */
    public String getString() {
        Editable text = super.getText();
        if (text == null) {
            return "";
        }
        return text.toString();
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        this.focused = hasFocus;
        Editable text = getText();
        // Hidden on focus loss, so an unfocused field shows no clear icon after this callback.
        if (this.focused && text != null) {
            setClearIconVisible(text.length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public final void  onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (this.focused) {
            setClearIconVisible(charSequence.length() > 0);
        }
        // Past 8 lines, the last character is removed. The deletion fires this callback again,
        // which repeats until the layout fits.
        if (getLayout() != null && getLayout().getLineCount() > 8) {
            Editable text = getText();
            if (text != null) {
                text.delete(text.length() - 1, text.length());
            }
        }
    }

    @Override
    public final boolean  onTouchEvent(MotionEvent motionEvent) {
        // An ACTION_UP inside the right drawable's strip, between width − totalPaddingRight and
        // width − paddingRight, clears the text. With width 600, total right padding 80 and right
        // padding 16, that strip is x between 520 and 584.
        if ((motionEvent.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null && motionEvent.getX() > ((float) (getWidth() - getTotalPaddingRight()))) && (motionEvent.getX() < ((float) (getWidth() - getPaddingRight())))) {
            setText("");
        }
        try {
            return super.onTouchEvent(motionEvent);
        } catch (Exception e) {
            return true;
        }
    }

    public void setClearIconVisible(boolean visible) {
        // The first call must happen while the drawable is still set. Otherwise null is cached and
        // the icon can never come back.
        if (this.clearIcon == null) {
            this.clearIcon = getCompoundDrawables()[2];
        }
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], visible ? this.clearIcon : null, getCompoundDrawables()[3]);
    }
}
