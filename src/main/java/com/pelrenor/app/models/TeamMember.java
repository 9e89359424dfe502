/*
 * Models one team member: id, phone number, display name, list position, a display colour and a
 * state code held in a PlaybackCounter. Colours come from a static counter shared by every
 * instance, so each member built with a position takes the next palette entry in creation order.
 * Members pass between Android components as Parcelables.
 */
package com.pelrenor.app.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppHelpers;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;

import concurrent.PlaybackCounter;

import java.util.Locale;
import java.util.Random;

public class TeamMember implements Parcelable {

    public int accessLevel = 0;

    public PlaybackCounter state = new PlaybackCounter();
    public Long memberId = 0L;
    public String phoneNumber;
    public String name;
    public int position;
    public String color;

    /**
     * Shared by all instances and never reset in this class; after 20 calls the palette is used up
     * and every later call gets a random colour.
     */
    public static int colorIndex = 0;
    public static final String[] HEX_COLORS = {
            "#FF6E00",
            "#666666",
            "#a40100",
            "#007aFF",
            "#7b68ee",
            "#FFB6C1",
            "#EE82EE",
            "#4B0082",
            "#ADFF2F",
            "#FFD700",
            "#BC8F8F",
            "#FF00FF",
            "#483D8B",
            "#AFEEEE",
            "#008080",
            "#FFF5EE",
            "#FF6347",
            "#FFFAFA",
            "#DCDCDC",
            "#20B2AA"};

    public TeamMember() {
    }

    /** A draft member (no id yet, as for an invite) at position; it takes the next colour. */
    public TeamMember(int pos) {
        this.color = nextColor();
        this.position = pos;
    }

    public TeamMember(Long memberId, String phoneNumber, String username, int state, int pos) {
        // Only the number field of a MobileNumber built from the input is kept, not the raw
        // string.
        this.phoneNumber = new MobileNumber(phoneNumber).number;
        this.state.value = state;
        this.color = nextColor();
        this.memberId = memberId;
        this.name = username;
        this.position = pos;
    }

    // Hands out the fixed palette first, then random colors
    public static String nextColor() {
        // Example: the first call returns "#FF6E00" and moves colorIndex to 1; once colorIndex
        // reaches 20, this branch is skipped.
        if (colorIndex < HEX_COLORS.length) {
            String color = HEX_COLORS[colorIndex];
            colorIndex++;
            return color;
        }
        Random rand = AppHelpers.random;
        StringBuilder color = new StringBuilder("#");
        String hex;
        try {
            StringBuffer sb = new StringBuffer();
            // Each nextInt(16) yields one hex digit from 0 to f, so the loop appends exactly six
            // digits before they are upper-cased.
            while(sb.length() < 6) {
                sb.append(Integer.toHexString(new Random().nextInt(16)));
            }
            hex = sb.toString().toUpperCase(Locale.ROOT);
        } catch (Exception e) {
            AnalyticsLogger.getInstance().reportError(e);
            // If building the digits throws, the error is reported and a fixed colour is used, so
            // a colour string is still returned.
            hex = "00CCCC";
        }
        color.append(hex);
        return color.toString();
    }

    public final String getPhoneNumber() {
        return new MobileNumber(phoneNumber).number;
    }

    public final String getStateLabel() {
        Context c = AppContextHolder.Companion.getAppContext();
        // Codes 0 to 3 map to the admin, pending, active and invitation-required labels; any other
        // code gives an empty string.
        switch (state.value) {
            case 0: return c.getResources().getString(R.string.team_member_state_admin);
            case 1: return c.getResources().getString(R.string.team_member_state_pending);
            case 2: return c.getResources().getString(R.string.team_member_state_active);
            case 3: return c.getResources().getString(R.string.team_member_state_invitation_required);
        }
        return "";
    }

    /*   Parcelable   */

    public static final Creator<TeamMember> CREATOR = new Creator<TeamMember>() {
        @Override
        public TeamMember createFromParcel(Parcel source) {
            return new TeamMember(source);
        }

        @Override
        public TeamMember[] newArray(int size) {
            return new TeamMember[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes: accessLevel, memberId, phoneNumber, state,
     * color; changing one side alone shifts every later field. name and position are not in the
     * parcel, so a rebuilt member has a null name and position 0, and its colour is read back
     * rather than drawn, so colorIndex does not advance.
     */
    protected TeamMember(Parcel in) {
        this.accessLevel = in.readInt();
        this.memberId = in.readLong();
        this.phoneNumber = in.readString();
        this.state.value = in.readInt();
        this.color = in.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(accessLevel);
        // memberId is a Long unboxed here, so it must not be null when the member is written.
        dest.writeLong(memberId);
        dest.writeString(phoneNumber);
        dest.writeInt(state.value);
        dest.writeString(color);
    }
}
