/*
 * Background job whose mode picks one of two tasks. Modes 0 to 2 look up a display name for a
 * CheckoutSummary: its key is matched to a contact link, and the link's contact supplies the name
 * stored in ownerId. Every other mode marks a stored ChatMessage as seen. Mode and target are
 * fixed at construction, so each call to run repeats the same job. Both tasks use DAOs held as
 * static fields on PaywallHelper.
 */
package com.pelrenor.app.models;

import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.db.ChooseAppItemBinding;

public final class ContactLookupTask implements Runnable {

    /**
     * 0, 1 and 2 select the name lookup; every other value, negatives included, falls to the
     * mark-as-seen branch.
     */
    public final int mode;
    /** A CheckoutSummary for modes 0 to 2, a Message2 for any other mode. */
    public final Object target;

    /**
     * The target comes first and the mode second.
     */
    public ContactLookupTask(Object item, int action) {

        mode = action;
        target = item;
    }

    @Override
    public void run() {

        switch (mode) {
            case 0 -> {

                ChooseAppItemBinding linkDao = PaywallHelper.notificationDao;

                // A null result means no link exists for this key, and ownerId is left as it was.
                ContactLink bestMatch = linkDao.findByNumber(((CheckoutSummary) target).key);

                if (bestMatch != null) {
                    Contact contact = PaywallHelper.subscriptionDao.findContactById(bestMatch.contactId);
                    // ownerId changes only when both the link and its contact are found, so any
                    // earlier value survives a failed lookup.
                    if (contact != null) {
                        ((CheckoutSummary) target).ownerId = contact.getDisplayName();
                    }
                }
            }
            // Same steps as mode 0.
            case 1 -> {
                ChooseAppItemBinding linkDao = PaywallHelper.notificationDao;

                ContactLink bestMatch = linkDao.findByNumber(((CheckoutSummary) target).key);

                if (bestMatch != null) {
                    Contact contact = PaywallHelper.subscriptionDao.findContactById(bestMatch.contactId);

                    if (contact != null) {
                        ((CheckoutSummary) target).ownerId = contact.getDisplayName();
                    }
                }
            }
            // Same steps as mode 0.
            case 2 -> {
                ChooseAppItemBinding linkDao = PaywallHelper.notificationDao;

                ContactLink bestMatch = linkDao.findByNumber(((CheckoutSummary) target).key);
                if (bestMatch != null) {
                    Contact contact = PaywallHelper.subscriptionDao.findContactById(bestMatch.contactId);

                    if (contact != null) {
                        ((CheckoutSummary) target).ownerId = contact.getDisplayName();
                    }
                }
            }
            default -> {  // Mark message as seen so it does not show up as unread!
                // The message is found by the server id carried in the Message2; when nothing
                // matches, nothing is written.
                ChatMessage planToUpdate = PaywallHelper.planDao.findByServerId(((Message2) target).serverId);

                // Only messages whose direction is exactly "in" (case-sensitive) are changed.
                if (planToUpdate != null && planToUpdate.direction.equals("in")) {
                    planToUpdate.seen = true;
                    // Setting seen changes only this object in memory; save is what persists it.
                    planToUpdate.save();
                }
            }
        }
    }

}
