package app.callbacks;

import android.content.DialogInterface;
import android.widget.TextView;

import com.pelrenor.app.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

/** Sizes a SweetAlertDialog's message area to lines lines once shown, and puts the message in it. */
public final class MessageLinesShowListener implements DialogInterface.OnShowListener {
    public final String message;
    public final int lines;

    public MessageLinesShowListener(String message, int lines) {
        this.message = message;
        this.lines = lines;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        SweetAlertDialog dialog = (SweetAlertDialog) dialogInterface;
        TextView textView = (TextView) dialog.findViewById(R.id.content_text);
        if (textView != null) {
            textView.setTextAlignment(4);
            textView.setSingleLine(false);
            if (message != null) {
                textView.setText(message);
            }
            textView.setLines(lines);
        }
    }
}
