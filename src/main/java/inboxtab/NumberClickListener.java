package inboxtab;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.pelrenor.app.R;
import com.pelrenor.app.tabs.InboxTabNew;

/**
 * Clicks on the inbox's "my number" bar: kind 0 (the bar) and kind 1 (the copy icon) copy the
 * number; kind 2 shares it through the system share sheet.
 */
public final class NumberClickListener implements View.OnClickListener {
    public final InboxTabNew tab;
    public final String number;
    public final int kind;

    public NumberClickListener(InboxTabNew tab, String number, int kind) {
        this.tab = tab;
        this.number = number;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2: {
                Context context = tab.getContext();
                if (context == null) {
                    return;
                }
                Intent send = new Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.inbox_number_share_message, number));
                try {
                    context.startActivity(Intent.createChooser(send, context.getString(R.string.inbox_number_share_via)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, R.string.inbox_number_share_app_unavailable, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default:
                tab.copyNumber(number);
        }
    }
}
