/*
 * Immutable snapshot of the verification-channel screen that
 * VerifyCodeChannelsViewModel.publishState builds and posts to its state LiveData. The constructor
 * normalises its input so that consumers never meet null: strings become empty, channels becomes a
 * read-only list, and a missing call state becomes NONE. equals, hashCode and toString cover all
 * ten fields, so observers can compare two snapshots by value.
 */
package app.dispatch4;

import app.callbacks.MiscUtils;
import app.contacts2.ExceptionFormatter;
import app.display.AdUtils;
import app.text.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class VerifyChannelState extends MiscUtils {
    /**
     * publishState fills appSlug from the args' channelCode and countryCode from its
     * maskedDestination, so these names differ from their source fields.
     */
    public final String appSlug;
    public final String channelLabel;
    public final String phoneNumber;
    public final String countryCode;
    public final List channels;
    public final boolean noChannels;
    public final boolean expanded;
    public final boolean canRequestCall;
    public final CallStatus callState;
    /**
     * Elapsed-realtime deadline in milliseconds for the call window, or 0 once the view model has
     * expired it.
     */
    public final long expiryTime;

    public VerifyChannelState(String appSlug, String channelLabel, String phoneNumber, String countryCode, List channels, boolean noChannels, boolean expanded, boolean canRequestCall, CallStatus callState, long expiryTime) {
        super(0);
        List unmodifiableList;
        CallStatus callStatus;
        if (appSlug == null) {
            appSlug = "";
        }
        if (channelLabel == null) {
            channelLabel = "";
        }
        if (phoneNumber == null) {
            phoneNumber = "";
        }
        if (countryCode == null) {
            countryCode = "";
        }
        // A null list becomes the shared empty list. Otherwise copyNext is called once per element
        // to fill a new list sized to the input, which is then wrapped read-only.
        if (channels == null) {
            unmodifiableList = Collections.EMPTY_LIST;
        } else {
            ArrayList arrayList = new ArrayList(channels.size());
            Iterator it = channels.iterator();
            while (it.hasNext()) {
                ExceptionFormatter.copyNext(it, arrayList);
            }
            unmodifiableList = Collections.unmodifiableList(arrayList);
        }
        // Defaulting to NONE keeps callState non-null for the view and for equals.
        if (callState == null) {
            callStatus = CallStatus.NONE;
        } else {
            callStatus = callState;
        }
        this.appSlug = appSlug;
        this.channelLabel = channelLabel;
        this.phoneNumber = phoneNumber;
        this.countryCode = countryCode;
        this.channels = unmodifiableList;
        this.noChannels = noChannels;
        this.expanded = expanded;
        this.canRequestCall = canRequestCall;
        this.callState = callStatus;
        this.expiryTime = expiryTime;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof VerifyChannelState)) {
            return false;
        }
        VerifyChannelState verifyChannelState = (VerifyChannelState) o;
        // The primitive fields are compared first, as a cheap early exit before the string, list
        // and enum comparisons.
        return this.noChannels == verifyChannelState.noChannels && this.expanded == verifyChannelState.expanded && this.canRequestCall == verifyChannelState.canRequestCall && this.expiryTime == verifyChannelState.expiryTime && Objects.equals(this.appSlug, verifyChannelState.appSlug) && Objects.equals(this.channelLabel, verifyChannelState.channelLabel) && Objects.equals(this.phoneNumber, verifyChannelState.phoneNumber) && Objects.equals(this.countryCode, verifyChannelState.countryCode) && Objects.equals(this.channels, verifyChannelState.channels) && Objects.equals(this.callState, verifyChannelState.callState);
    }

    @Override
    public final int hashCode() {
        // The hash starts from noChannels times 31. It folds in the other two booleans,
        // expiryTime, the four strings and the channel list in that order, then adds the call
        // state's hash without a multiply. Change it together with equals.
        return Objects.hashCode(this.callState) + ExceptionFormatter.combineHash(Strings.combineString(Strings.combineString(Strings.combineString(Strings.combineString(AdUtils.hashCombineLong(AdUtils.hashCombineBoolean(AdUtils.hashCombineBoolean(Boolean.hashCode(this.noChannels) * 31, 31, this.expanded), 31, this.canRequestCall), this.expiryTime, 31), 31, this.appSlug), 31, this.channelLabel), 31, this.phoneNumber), 31, this.countryCode), 31, this.channels);
    }

    @Override
    public final String toString() {
        // The primitives are boxed so they can sit in the Object array beside the reference
        // fields.
        Boolean noChannelsValue = this.noChannels;
        Boolean expandedValue = this.expanded;
        Boolean canRequestCallValue = this.canRequestCall;
        Long expiryTimeValue = this.expiryTime;
        Object[] values = new Object[10];
        int index = 0;
        values[0] = this.appSlug;
        values[1] = this.channelLabel;
        values[2] = this.phoneNumber;
        values[3] = this.countryCode;
        values[4] = this.channels;
        values[5] = noChannelsValue;
        values[6] = expandedValue;
        values[7] = canRequestCallValue;
        values[8] = this.callState;
        values[9] = expiryTimeValue;
        String[] keys;
        // Ten labels split from the key string pair by index with the ten values, in constructor
        // argument order.
        if ("a;b;c;d;e;f;g;h;i;j".length() == 0) {
            keys = new String[0];
        } else {
            keys = "a;b;c;d;e;f;g;h;i;j".split(";");
        }
        Class<VerifyChannelState> type = VerifyChannelState.class;
        StringBuilder builder = new StringBuilder();
        Strings.appendClassPrefix(type, builder, "[");
        for (; index < keys.length; index++) {
            builder.append(keys[index]);
            builder.append("=");
            builder.append(values[index]);
            if (index != keys.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
