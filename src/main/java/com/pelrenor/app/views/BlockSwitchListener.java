/*
 * Reacts to the block switch on a contact detail screen. Every toggle restyles the switch, but
 * only a toggle the user pressed also changes the contact. When the user turns the switch on, each
 * number is checked first, and one invalid number shows a warning dialog and stops before anything
 * changes. Otherwise the contact's starred flag is flipped and a background task is queued for the
 * contact. The numbers then go to the server as a JSON array string with "yes" or "no", and the
 * screen's blocked flag is set to match.
 */
package com.pelrenor.app.views;

import android.os.AsyncTask;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.pelrenor.app.R;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.network.ServerSideApi;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;

import app.callbacks.AppDialogs;
import app.callbacks.PhoneNumberUtils;

public final class BlockSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * $context styles the switch and owns the contact. $onSpamSwitch is only passed on, as the
     * last argument of the server call.
     */
    public final ContactDetail $context;
    public final Switch $spamSwitch;
    public final ContactDetail $onSpamSwitch;

    public BlockSwitchListener(ContactDetail contactDetail, Switch spamSwitch, ContactDetail contactDetail2) {
        this.$context = contactDetail;
        this.$spamSwitch = spamSwitch;
        this.$onSpamSwitch = contactDetail2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ContactDetail contactDetail = this.$context;
        Switch spamSwitch = this.$spamSwitch;
        ContactDetail contactDetail2 = this.$onSpamSwitch;
        if (isChecked) {
            spamSwitch.setText(contactDetail.getResources().getString(R.string.contact_details_block_switch_on));
            spamSwitch.setTextColor(contactDetail.getColor(R.color.red_btn_bg_color));
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the on state uses 16sp text.
            spamSwitch.setTextSize(2, 16.0f);
            // isPressed is true only while the user is touching the switch, so a setChecked call
            // from code restyles the switch without touching the contact or the server.
            if (spamSwitch.isPressed()) {
                try {
                    ArrayList strings = contactDetail.contact.getNumberStrings();
                    JSONArray jSONArray = new JSONArray();
                    // Numbers are validated and collected in one pass. Because the loop can return
                    // midway, the contact is changed only after every number has passed.
                    Iterator it = strings.iterator();
                    while (it.hasNext()) {
                        String number = (String) it.next();
                        if (PhoneNumberUtils.isInvalid(number, null)) {
                            // Abort blocking and tell the user which number is invalid
                            SwitchDialogAction dialogAction = new SwitchDialogAction(spamSwitch, 3);
                            // The same action object is given as the handler for both dialog
                            // buttons.
                            AppDialogs.showSimpleIconDialog(contactDetail, R.drawable.ic_warning_24_fill_white,
                                    contactDetail.getResources().getString(R.string.error_invalid_phone_number),
                                    contactDetail.getResources().getString(R.string.error_invalid_phone_number_content_free_text, number),
                                    contactDetail.getResources().getString(R.string.okay_got_it), dialogAction, dialogAction);
                            // Returning here skips the flip, the background task, the server call
                            // and the blocked flag alike.
                            return;
                        }
                        jSONArray.put(number);
                    }
                    Contact contact = contactDetail.contact;
                    // The flag is flipped, not assigned, so the result depends on the previous
                    // value of the blocked flag (stored in the "blocked" column as starred).
                    contact.starred = !contact.starred;
                    AsyncTask.execute(new com.applovin.impl.sdk.v_2(contact, 13));
                    // The numbers are sent as one JSON array string, for example
                    // ["+15550100","+15550101"], with "yes" when the switch is turned on.
                    ServerSideApi.updateSpamContact(contactDetail, jSONArray.toString(), "yes", contactDetail2);
                } catch (Exception unused) {
                }
                // This sits outside the try, so blocked follows the switch even if building or
                // sending the request threw.
                contactDetail.blocked = true;
            }
            return;
        }
        // The off state mirrors the on state, with dark 18sp text.
        spamSwitch.setText(contactDetail.getResources().getString(R.string.contact_details_block_switch_off));
        spamSwitch.setTextColor(contactDetail.getColor(R.color.dark));
        spamSwitch.setTextSize(2, 18.0f);
        // Unlike turning on, turning off skips number validation. It also flips the flag and
        // queues the task before the number list is built, so an exception while listing numbers
        // still leaves both done.
        if (spamSwitch.isPressed()) {
            Contact contact2 = contactDetail.contact;
            contact2.starred = !contact2.starred;
            AsyncTask.execute(new com.applovin.impl.sdk.v_2(contact2, 13));
            try {
                ArrayList strings2 = contactDetail.contact.getNumberStrings();
                JSONArray jSONArray2 = new JSONArray();
                Iterator it2 = strings2.iterator();
                while (it2.hasNext()) {
                    jSONArray2.put((String) it2.next());
                }
                // This is the same request as the one for turning on, with "no" in place of "yes".
                ServerSideApi.updateSpamContact(contactDetail, jSONArray2.toString(), "no", contactDetail2);
            } catch (Exception unused2) {
            }
            contactDetail.blocked = false;
        }
    }
}
