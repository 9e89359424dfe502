/*
 * Shows one address-book contact: its name, company, numbers, email label, block switch and photo.
 * onCreate starts from an empty Contact that carries the id from the intent, and runs a loader
 * only through the contact-permission check. Loading reports back through onEvent:
 * "find_contact_by_id" fills every view from the contact, and "save_update_contact" starts a
 * ContactLoadTask. onResume, when flagged, and an activity result with request code 110 both
 * trigger a fresh load, and permission results are forwarded to PermissionResultHandler.
 */
package com.pelrenor.app.views;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ContactUtils;
import app.callbacks.PhoneNumberUtils;
import app.callbacks.SwitchingRunnable;
import app.callbacks.ToolbarHelper;
import events.EventListener2;
import permissions.PermissionResultHandler;
import app.rating.DispatchRunnable;
import app.tasks7.ContactLoadTask;
import com.pelrenor.app.R;
import com.pelrenor.app.models.Contact;

import java.util.ArrayList;

public class ContactDetail extends TrackableActivity implements EventListener2 {
    public static final int initialValue = 0;

    /**
     * Copied from contact.accountName each time the contact is shown.
     */
    public String contactName;
    public Contact contact;
    /**
     * When set, the next onResume reloads the contact; it is cleared once that reload starts.
     */
    public boolean needsReload = false;
    /**
     * Taken from the "address_book_id" extra, 0 when absent.
     */
    public Long addressBookId;
    public RecyclerView recyclerView;
    /**
     * blocked mirrors contact.starred and drives the switch; favorite takes contact.blocked.
     */
    public boolean blocked;
    public boolean favorite;

    /**
     * Both permissions are requested together before any contact loading or photo work runs.
     */
    public final String[] permissions = new String[]{
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CONTACTS
    };

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_contact_details);
        ToolbarHelper.setToolbarTitles(this, R.string.contact_details_title, R.string.back, R.string.edit);
        recyclerView = (RecyclerView) findViewById(R.id.contact_detail_recyclerview);
        addressBookId = getIntent().getLongExtra("address_book_id", 0);
        ContentResolver resolver = getContentResolver();

        // The empty contact gets its id before loading, so the loader and later events work on
        // this object.
        contact = new Contact("");
        contact.contactId = addressBookId;

        // The loader runs only through withContactPermissions.
        Runnable loader = new SwitchingRunnable(this, resolver, addressBookId, 5);
        ContactUtils.withContactPermissions(this, permissions, loader);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 110 reloads the details; other results are ignored.
        if (requestCode == 110) {
            Runnable loadDetails = new ContactDetailRunnable(this, 0);
            ContactUtils.withContactPermissions(this, permissions, loadDetails);
        }
    }

    @Override
    public final void onEvent(String eventName) {
        switch (eventName) {
            case "save_update_contact": {
                ContentResolver contentResolver = getContentResolver();
                // The task gets this activity as both context and listener, so its outcome comes
                // back to onEvent.
                new ContactLoadTask(ContactDetail.this, contentResolver, addressBookId, contact, ContactDetail.this).execute();
                break;
            }
            case "find_contact_by_id": {
                // The id is rewritten from addressBookId because onResume replaces contact with a
                // fresh object that has no id set.
                this.contact.contactId = addressBookId;
                this.contactName = contact.accountName;
                ToolbarHelper.setToolbarTitles(this, R.string.contact_details_title, R.string.back, R.string.edit);
                ((TextView) findViewById(R.id.toolbar_right)).setOnClickListener(new ViewClickDispatcher(this, 8));
                if (contact != null) {
                    ArrayList list = contact.getNumberItems();
                    MultiTypeListAdapter adapter = new MultiTypeListAdapter(1);
                    adapter.items = list;
                    adapter.source = ContactDetail.this;
                    this.recyclerView.setAdapter(adapter);
                    // A vertical, non-reversed linear layout for the number items.
                    this.recyclerView.setLayoutManager(new LinearLayoutManager(null, RecyclerView.VERTICAL, false));

                    TextView textView = (TextView) findViewById(R.id.contact_name);

                    TextView contactCompany = (TextView) findViewById(R.id.contact_company);
                    String num = contact.getName();
                    // A non-empty name that isAllowedNumber rejects is normalised and reformatted
                    // by region before display; a name it accepts is shown as is.
                    if (num != null && !num.isEmpty() && !PhoneNumberUtils.isAllowedNumber(num)) {
                        num = PhoneNumberUtils.formatByRegion(PhoneNumberUtils.normalizeLocalNumber(num));
                    }
                    textView.setText(num);
                    contactCompany.setText(contact.lookupKey);

                    // Contact info is loaded here, before getLabel is read for the email row.
                    ContactUtils.loadContactInfo(this, getContentResolver(), contact);
                    TextView mContactEmail = (TextView) findViewById(R.id.contact_email);
                    String label = contact.getLabel();
                    LinearLayout contactEmailLayout = (LinearLayout) findViewById(R.id.contact_detail_email_layout);
                    TextView mContactEmailSubtitle = (TextView) findViewById(R.id.contact_detail_email_subtitle);
                    // An empty label hides both the email row and its subtitle.
                    if (label.equals("")) {
                        mContactEmailSubtitle.setVisibility(View.GONE);
                        contactEmailLayout.setVisibility(View.GONE);
                    } else {
                        mContactEmailSubtitle.setVisibility(View.VISIBLE);
                        contactEmailLayout.setVisibility(View.VISIBLE);
                        mContactEmail.setText(contact.getLabel());
                    }
                }

                //layout block switch
                Switch contactDetailBlockSwitch = (Switch) findViewById(R.id.contact_detail_block_switch);
                this.blocked = contact.starred;
                // When on, the switch shows the on text in red at 16sp; when off, the off text in
                // the dark colour at 18sp.
                if (this.blocked) {
                    contactDetailBlockSwitch.setChecked(true);
                    contactDetailBlockSwitch.setText(getResources().getString(R.string.contact_details_block_switch_on));
                    contactDetailBlockSwitch.setTextColor(getColor(R.color.red_btn_bg_color));
                    contactDetailBlockSwitch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                } else {
                    contactDetailBlockSwitch.setChecked(false);
                    contactDetailBlockSwitch.setText(getResources().getString(R.string.contact_details_block_switch_off));
                    contactDetailBlockSwitch.setTextColor(getColor(R.color.dark));
                    contactDetailBlockSwitch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                }
                // The listener is attached after setChecked, so setting the initial state does not
                // trigger it.
                contactDetailBlockSwitch.setOnCheckedChangeListener(new BlockSwitchListener(this, contactDetailBlockSwitch, this));
                this.favorite = contact.blocked;
                //show picture
                ImageView editContactPicture = (ImageView) findViewById(R.id.pictureUrl);
                //clears previous photo
                editContactPicture.setImageBitmap(null);
                // The photo is loaded directly once, then a runnable holding the picture view runs
                // behind the permission check below.
                ContactUtils.loadContactPhoto(this, editContactPicture, contact, false);

                //check permissions
                DispatchRunnable dispatchRunnable = new DispatchRunnable(24, this, editContactPicture);

                ContactUtils.withContactPermissions(this, permissions, dispatchRunnable);
            }
        }


    }

    public void clickOnEmail(View view) {
        //does nothing here
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The contact is replaced with a fresh empty object before the task loads into it.
        if (this.needsReload) {

            ContentResolver contentResolver = getContentResolver();
            contact = new Contact("");
            new ContactLoadTask(ContactDetail.this, contentResolver, addressBookId, contact, ContactDetail.this).execute();
            this.needsReload = false;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResultHandler.handleResult(requestCode, grantResults);
    }
}
