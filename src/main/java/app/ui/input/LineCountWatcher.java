/*
 * Watches an EditText inside a TextInputLayout: after each edit it runs the layout's update calls,
 * then tracks the line count so that the field's minimum height is put back when the text loses
 * lines.
 */
package app.ui.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class LineCountWatcher implements TextWatcher {

    public final TextInputLayout inputLayout;
    public final EditText editText;
    /**
     * Seeded from the edit text at construction, so the first edit compares against the initial
     * count.
     */
    public int lastLineCount;

    public LineCountWatcher(TextInputLayout inputLayout, EditText editText) {
        this.inputLayout = inputLayout;
        this.editText = editText;
        this.lastLineCount = editText.getLineCount();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        TextInputLayout tilStart = this.inputLayout;
        tilStart.w(!tilStart.B0, false);
        if (tilStart.l) {
            tilStart.p(editable);
        }
        if (tilStart.t) {
            tilStart.x(editable);
        }

        EditText edit = this.editText;
        int currLines = edit.getLineCount();
        int prevLines = this.lastLineCount;

        if (currLines != prevLines) {
            // Only shrinking resets the minimum height to the layout's u0 value, as when 3 lines
            // drop to 2. Growing from 2 to 3 just records the new count.
            if (currLines < prevLines) {
                int minHeight = edit.getMinimumHeight();
                int targetMinHeight = tilStart.u0;
                if (minHeight != targetMinHeight) {
                    edit.setMinimumHeight(targetMinHeight);
                }
            }
            this.lastLineCount = currLines;
        }
    }
}
