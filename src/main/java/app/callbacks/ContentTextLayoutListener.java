/*
 * When a SweetAlertDialog is shown, reformats its content_text view to wrap over several lines,
 * with a line count fixed at construction.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pelrenor.app.R;

public final class ContentTextLayoutListener implements DialogInterface.OnShowListener {
    public final int lines;

    public ContentTextLayoutListener(int miLines) {
        this.lines = miLines;
    }

    public final void onShow(DialogInterface dialogInterface) {

        SweetAlertDialog alertDialog = (SweetAlertDialog) dialogInterface;
        TextView textView = (TextView) alertDialog.findViewById(R.id.content_text);
        // A dialog without that view is left as it is.
        if (textView != null) {
            // 4 is View.TEXT_ALIGNMENT_CENTER.
            textView.setTextAlignment(4);
            textView.setSingleLine(false);
            textView.setMaxLines(15);
            // setLines sets both the minimum and the maximum line count, so the view ends up
            // exactly lines tall and the cap of 15 set above no longer applies.
            textView.setLines(this.lines);
        }
    }
}
