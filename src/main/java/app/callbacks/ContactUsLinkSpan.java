/*
 * A clickable text span that opens the ContactUs screen, but only when its link text equals the
 * close_account_email_us string. It draws blue with no underline. The host is held through a weak
 * reference, so the span does not keep it alive.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelrenor.app.R;
import com.pelrenor.app.views.AccountManagement;
import com.pelrenor.app.views.ContactUs;

import java.lang.ref.WeakReference;

public final class ContactUsLinkSpan extends ClickableSpan {
    public final WeakReference contactUsLinkRef;
    public final String contactUsLink;

    public ContactUsLinkSpan(String contactUsLink, AccountManagement callback) {
        this.contactUsLink = contactUsLink;
        this.contactUsLinkRef = new WeakReference(callback);
    }

    @Override
    public final void onClick(View viewObj) {
        // The referenced AccountManagement object is used directly as the Context for the string
        // lookup and the activity start.
        Context context = (Context) this.contactUsLinkRef.get();
        String contactUsLinkStr = context.getString(R.string.close_account_email_us);
        if (contactUsLink.equals(contactUsLinkStr)) {
            context.startActivity(new Intent(context, ContactUs.class));
        }

    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The default underline is turned off after super runs, and the blue colour replaces the
        // link colour that super set.
        ds.setUnderlineText(false);
        ds.setColor(Color.BLUE);
    }
}
