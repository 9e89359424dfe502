package com.pelrenor.app.models;

import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.db.ChooseAppItemBinding;

/**
 * Runnable whose mode picks the action: 0 to 2 resolve a display name, any other marks a message
 * seen.
 */
public final class ContactLookupTask implements Runnable {

    public final int mode;
    public final Message target;

    public ContactLookupTask(Message item, int action) {

        mode = action;
        target = item;
    }

    @Override
    public void run() {

        switch (mode) {
            // Arrow cases do not fall through; modes 0, 1 and 2 run identical lookups.
            case 0 -> {

                ChooseAppItemBinding linkDao = PaywallHelper.notificationDao;

                // With no link or no contact, ownerId is left unchanged.
                ContactLink bestMatch = linkDao.findByNumber(target.key);

                if (bestMatch != null) {
                    Contact contact = PaywallHelper.subscriptionDao.findContactById(bestMatch.contactId);
                    if (contact != null) {
                        target.ownerId = contact.getDisplayName();
                    }
                }
            }
            case 1 -> {
                ChooseAppItemBinding linkDao = PaywallHelper.notificationDao;

                ContactLink bestMatch = linkDao.findByNumber(target.key);

                if (bestMatch != null) {
                    Contact contact = PaywallHelper.subscriptionDao.findContactById(bestMatch.contactId);

                    if (contact != null) {
                        target.ownerId = contact.getDisplayName();
                    }
                }
            }
            case 2 -> {
                ChooseAppItemBinding linkDao = PaywallHelper.notificationDao;

                ContactLink bestMatch = linkDao.findByNumber(target.key);
                if (bestMatch != null) {
                    Contact contact = PaywallHelper.subscriptionDao.findContactById(bestMatch.contactId);

                    if (contact != null) {
                        target.ownerId = contact.getDisplayName();
                    }
                }
            }
            // Reached for any mode other than 0, 1 or 2.
            default -> {  // Mark message as seen so it does not show up as unread!
                ChatMessage planToUpdate = PaywallHelper.planDao.getMessage(target.serverId);

                // Only incoming ("in") messages are marked and saved; others are left untouched.
                if (planToUpdate.direction.equals("in")) {
                    planToUpdate.seen = true;
                    planToUpdate.save();
                }
            }
        }
    }

}
