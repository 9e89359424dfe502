/*
 * Pairs a contact with a team member, writes both to a Parcel, and can drop pairs that lack either
 * part.
 */
package com.pelrenor.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import creators.ContactParcelCreator;

import java.util.ArrayList;

public class ContactWithTeamMember implements Parcelable {
    public Contact contact;
    public TeamMember teamMember;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.contact,flags);
        dest.writeParcelable(this.teamMember,flags);
    }

    public static final Creator<ContactWithTeamMember> CREATOR = new ContactParcelCreator(12);

    /**
     * Builds a new list that keeps, in their original order, only the non-null items having both a
     * contact and a team member. The input list is left unchanged and must not be null.
     */
    public static ArrayList<ContactWithTeamMember> filterComplete(ArrayList<ContactWithTeamMember> originals) {
        ArrayList<ContactWithTeamMember> results = new ArrayList<>();
        for (int i = 0; i < originals.size(); i++) {
            ContactWithTeamMember item = originals.get(i);
            if (item != null && item.teamMember != null && item.contact != null) {
                results.add(item);
            }
        }
        return results;
    }

}
