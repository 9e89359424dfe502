package app.offers;

import android.content.Intent;

import app.callbacks.AnalyticsComponent;
import app.callbacks.Navigator;

import com.pelrenor.app.models.ContactEntry;
import com.pelrenor.app.views.Chat;
import com.pelrenor.app.views.ContactDetail;

/** The actions of a number row on the contact screen (see app.ui.ContactDetailClickListener). */
public final class OfferDialogs {
    private OfferDialogs() {
    }

    /** Dial button: calls the row's number, with the usual pre-call checks and dialogs. */
    public static void showContactMenu(ContactDetail activity, ContactEntry entry, AnalyticsComponent screen) {
        Navigator.dialNumber(entry.getFormattedNumber(), activity, entry, screen);
    }

    /** Chat button: opens the conversation with the row's number. */
    public static void showContactDialog(ContactDetail activity, ContactEntry entry) {
        Intent intent = new Intent(activity, Chat.class);
        intent.putExtra("number", entry.getFormattedNumber());
        activity.startActivity(intent);
    }
}
