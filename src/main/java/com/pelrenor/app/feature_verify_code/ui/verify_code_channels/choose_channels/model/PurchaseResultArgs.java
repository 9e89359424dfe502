/*
 * Holds the arguments for a purchase result screen: a list of channels, a title, a subtitle and an
 * amount. The constructor normalizes its input so that no field is null. Instances move between
 * Android components as Parcelables. writeToParcel writes the channel list as a typed list, then
 * the title, amount and subtitle, and PurchaseResultArgsCreator reads them back in that same
 * order, using ChannelArgs.CREATOR for the list. The nested ChannelArgs follows the same pattern
 * with three strings, and both types define value equality and a name=value toString.
 */
package com.pelrenor.app.feature_verify_code.ui.verify_code_channels.choose_channels.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.callbacks.MiscUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.contacts2.ExceptionFormatter;

import app.coachmark.OnboardingUtils;

import app.text.Strings;

public final class PurchaseResultArgs extends MiscUtils implements Parcelable {
    public static final Parcelable.Creator<PurchaseResultArgs> CREATOR = new PurchaseResultArgsCreator();
    /**
     * Either an unmodifiable copy of the constructor's list or the shared empty list when null was
     * passed, so callers can never add to it.
     */
    public final List channels;
    public final String subtitle;
    public final String title;
    public final double amount;

    /**
     * Parameters follow the same order as the parcel fields, so the creator can pass its reads
     * straight through.
     */
    public PurchaseResultArgs(ArrayList<ChannelArgs> arrayList, String title, double amount, String subtitle) {
        super(0);
        List objects;
        if (arrayList == null) {
            // With null input the field holds the shared empty list. Because List equality
            // compares contents, an instance built from null equals one built from an empty list.
            objects = Collections.EMPTY_LIST;
        } else {
            // Sized to the input up front, so copying never grows the backing array.
            ArrayList arrayList2 = new ArrayList(arrayList.size());
            int size = arrayList.size();
            Object channel;
            // Copies every channel into the new list
            for (int i = 0; i < size; i = OnboardingUtils.addToListAndSum(i, 1, channel, channel, arrayList2)) {
                channel = arrayList.get(i);
            }
            // Wrapping the copy keeps later changes to the caller's list out of this object and
            // blocks changes through the field.
            objects = Collections.unmodifiableList(arrayList2);
        }
        // Null title or subtitle becomes an empty string, so equals, hashCode and writeToParcel
        // never see null strings.
        String nonNullTitle = title == null ? "" : title;
        subtitle = subtitle == null ? "" : subtitle;
        this.channels = objects;
        this.title = nonNullTitle;
        this.amount = amount;
        this.subtitle = subtitle;
    }

    @Override 
    public final boolean equals(Object purchaseResultArgs) {
        // Equal only to another PurchaseResultArgs with the same amount and equal channels, title
        // and subtitle. Channel lists compare element by element through ChannelArgs.equals.
        return (purchaseResultArgs instanceof PurchaseResultArgs) && this.amount == ((PurchaseResultArgs) purchaseResultArgs).amount && Objects.equals(this.channels, ((PurchaseResultArgs) purchaseResultArgs).channels) && Objects.equals(this.title, ((PurchaseResultArgs) purchaseResultArgs).title) && Objects.equals(this.subtitle, ((PurchaseResultArgs) purchaseResultArgs).subtitle);
    }

    @Override 
    public final int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override 
    public final int hashCode() {
        // Combines the amount, channels and title with the multiplier-31 helpers, then adds the
        // subtitle's hash.
        return Objects.hashCode(this.subtitle) + Strings.combineHash(ExceptionFormatter.combineHash(Double.hashCode(this.amount) * 31, 31, this.channels), 31, this.title);
    }

    @Override 
    public final String toString() {
        String[] strings;
        Double d = this.amount;
        Object[] objArr = new Object[4];
        int i = 0;
        objArr[0] = this.channels;
        objArr[1] = this.title;
        objArr[2] = d;
        objArr[3] = this.subtitle;
        // Field labels come from a fixed semicolon list whose order must match objArr. The literal
        // is never empty, so the split branch always runs. For example, title "T", amount 9.5 and
        // subtitle "S" produce PurchaseResultArgs[a=<channels>, b=T, c=9.5, d=S].
        if ("a;b;c;d".length() == 0) {
            strings = new String[0];
        } else {
            strings = "a;b;c;d".split(";");
        }
        StringBuilder sb = new StringBuilder();
        sb.append("PurchaseResultArgs");
        sb.append("[");
        while (i < strings.length) {
            sb.append(strings[i]);
            sb.append("=");
            sb.append(objArr[i]);
            // A separator goes between pairs but not after the last one.
            if (i != strings.length - 1) {
                sb.append(", ");
            }
            i++;
        }
        sb.append("]");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // This write order must stay in step with PurchaseResultArgsCreator.createFromParcel:
        // list, title, amount, subtitle.
        parcel.writeTypedList(this.channels);
        parcel.writeString(this.title);
        parcel.writeDouble(this.amount);
        parcel.writeString(this.subtitle);
    }

    /**
     * One channel entry made of type, label and value strings, each defaulted to empty when null.
     */
    public static final class ChannelArgs extends MiscUtils implements Parcelable {
        public static final Parcelable.Creator<ChannelArgs> CREATOR = new ChannelArgsCreator();
        public final String channelType;
        public final String label;
        public final String value;

        public ChannelArgs(String channelType, String label, String value) {
            super(0);
            // The type starts as empty and is replaced only by a non-null argument.
            String nonNullType = "";
            String nonNullLabel = label == null ? "" : label;
            if (value == null) {
                value = "";
            }
            if (channelType != null) {
                nonNullType = channelType;
            }
            this.channelType = nonNullType;
            this.label = nonNullLabel;
            this.value = value;
        }

        @Override 
        public final boolean equals(Object channelArgs) {
            return (channelArgs instanceof ChannelArgs) && Objects.equals(this.channelType, ((ChannelArgs) channelArgs).channelType) && Objects.equals(this.label, ((ChannelArgs) channelArgs).label) && Objects.equals(this.value, ((ChannelArgs) channelArgs).value);
        }

        @Override 
        public final int describeContents() {
            return 0;
        }

        @Override 
        public final int hashCode() {
            // Combines the type and label with the multiplier-31 helper, then adds the value's
            // hash.
            return Objects.hashCode(this.value) + Strings.combineHash(Objects.hashCode(this.channelType) * 31, 31, this.label);
        }

        @Override 
        public final String toString() {
            String[] strings;
            Object[] objArr = new Object[3];
            int i = 0;
            objArr[0] = this.channelType;
            objArr[1] = this.label;
            objArr[2] = this.value;
            if ("a;b;c".length() == 0) {
                strings = new String[0];
            } else {
                strings = "a;b;c".split(";");
            }
            StringBuilder sb = new StringBuilder();
            // Unlike the outer toString, the class name and opening bracket come from a helper
            // here.
            Strings.appendClassName(ChannelArgs.class, sb, "[");
            while (i < strings.length) {
                sb.append(strings[i]);
                sb.append("=");
                sb.append(objArr[i]);
                if (i != strings.length - 1) {
                    sb.append(", ");
                }
                i++;
            }
            sb.append("]");
            return sb.toString();
        }

        @Override
        public final void writeToParcel(Parcel parcel, int i) {
            // This order must stay in step with ChannelArgsCreator, which reads channelType, label
            // and value in turn.
            parcel.writeString(this.channelType);
            parcel.writeString(this.label);
            parcel.writeString(this.value);
        }
    }
}
