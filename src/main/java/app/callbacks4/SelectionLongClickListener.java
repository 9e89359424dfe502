/*
 * Handles a long press on the Chat input box, using the press point recorded in Chat's touchState.
 * One path places the cursor at the end, sets pointerId to -1, calls allowSoftInput and consumes
 * the event. The other path marks a drag when the keyboard is hidden, stores the character index
 * under the press in pointerId, and returns false so default long-press handling still runs.
 */
package app.callbacks4;

import android.text.Layout;
import android.view.View;
import android.widget.EditText;

import com.pelrenor.app.views.Chat;

public final class SelectionLongClickListener implements View.OnLongClickListener {
    public final EditText input;

    public final Chat chat;

    public SelectionLongClickListener(Chat chat, EditText editText) {
        super();
        this.chat = chat;
        this.input = editText;
    }

    public boolean onLongClick(View view) {
        Chat chat = this.chat;
        TouchState touchState = chat.touchState;

        float startX = touchState.startX;
        float startY = touchState.startY;

        EditText editText = this.input;

        CharSequence text = editText.getText();
        int length = text == null ? 0 : text.length();

        // A long press on empty text or past its end moves the cursor to the end instead of starting a selection.
        boolean rebuildFlagtest;

        if(length == 0) {
            rebuildFlagtest = true;
        }
        else {
            rebuildFlagtest = false;
        }

        // Negative start coordinates skip the hit test. rebuildFlagtest stays false and the press
        // takes the selection path.
        if(!rebuildFlagtest && !(startX < 0) && !(startY < 0)) {
            Layout layout = editText.getLayout();
            // Without a layout, the offset under the press decides, and an offset at or beyond
            // length counts as past the end.
            if (layout == null) {
                int offset = editText.getOffsetForPosition(startX, startY);
                if (offset >= length) {
                    rebuildFlagtest = true;
                } else {
                    rebuildFlagtest = false;
                }
            } else {
                // Using length as the offset gives the line holding the end of the text, which is
                // the last line.
                int lineIndex = layout.getLineForOffset(length);
                // Touch coordinates are moved into layout space by adding scroll and subtracting
                // padding. For example, startY 120 with scrollY 40 and top padding 16 gives 144.
                float adjustedY = startY + editText.getScrollY() - editText.getTotalPaddingTop();

                // Only a press within the last line's vertical span and to the right of its end
                // counts. A press below that line takes the selection path.
                if (!(adjustedY < layout.getLineTop(lineIndex)) && !(adjustedY > layout.getLineBottom(lineIndex))) {
                    float lineEndX = layout.getPrimaryHorizontal(layout.getLineEnd(lineIndex));
                    float relativeX = startX + editText.getScrollX() - editText.getTotalPaddingLeft();
                    if (relativeX > lineEndX) {
                        rebuildFlagtest = true;
                    }
                }
            }
        }
        if (rebuildFlagtest) {
            CharSequence currentText = editText.getText();
            int endPosition = currentText == null ? 0 : currentText.length();
            editText.setSelection(endPosition);
            // -1 is the same value pointerId gets below when no index can be found.
            touchState.pointerId = -1;
            chat.allowSoftInput(editText);
            return true;
        }

        // While the keyboard is hidden, show-soft-input-on-focus is turned off so the drag does
        // not raise it.
        if (!chat.isKeyboardVisible()) {
            touchState.dragging = true;
            editText.setShowSoftInputOnFocus(false);
        }

        float x = touchState.startX;
        float y = touchState.startY;

        CharSequence text0 = editText.getText();
        int index = -1;
        if (text0 != null) {
            int len =  text0.length();
            if (len != 0) {
                if (!(x < 0) && !(y < 0)) {
                    index = editText.getOffsetForPosition(x, y);
                    // The index is clamped to 0..len-1. For example, len 10 and offset 10 gives 9.
                    if (index < 0) {
                        index = 0;
                    } else {
                        if (index >= len) {
                            index = len - 1;
                        }
                    }
                }
                else {
                    // With no usable press point, the selection start is used, falling back to the
                    // last character if it is out of range.
                    int selectionStart = editText.getSelectionStart();
                    index = selectionStart;
                    if (index < 0 || index >= len) {
                        index = len - 1;
                    }
                }
            }
        }

        touchState.pointerId =  index;
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
