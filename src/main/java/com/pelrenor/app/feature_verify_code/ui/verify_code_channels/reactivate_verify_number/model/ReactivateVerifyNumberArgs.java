/*
 * Builds and carries the arguments for reactivating verify numbers. fromRequest filters a
 * statement's items down to restorable held or recycled numbers, finds each one's channel and
 * derives a score with a period label plus the earliest recycle time. findMatchingChannel does the
 * channel lookup. The score comes from a plan length bucket sum or, failing that, from cardScore
 * for one channel or selectedNameScore for several. The result holds unmodifiable lists and
 * trimmed non-null strings, and travels as a Parcelable whose write and read order must match.
 */
package com.pelrenor.app.feature_verify_code.ui.verify_code_channels.reactivate_verify_number.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.pelrenor.app.models.ItemStatus;

import app.finance.AccountItem;
import app.finance.Balance;
import app.finance.Datapoint;
import app.finance.EntryGroup;
import app.finance.Statement;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import modelasset.ChannelLimits;

import app.tags.LabeledValue;

public final class ReactivateVerifyNumberArgs implements Parcelable {

    /**
     * These are the only period labels normalizePeriod accepts; any other bucket key makes
     * cardScore fall back to zero with "3mo".
     */
    private static final Set<String> VALID_PERIODS = Set.of("3mo", "6mo", "1yr");

    /** Reads the fields in the order writeToParcel writes them. */
    public static final Creator<ReactivateVerifyNumberArgs> CREATOR = new Creator<ReactivateVerifyNumberArgs>() {
        @Override
        public ReactivateVerifyNumberArgs createFromParcel(final Parcel source) {
            // The three lists come first, then the int, the double and the two strings; the
            // constructor then copies, pads and trims them again.
            final List<String> clauses = source.createStringArrayList();
            final List<String> names = source.createStringArrayList();
            final List<String> codes = source.createStringArrayList();
            final int segmentsNumber = source.readInt();
            final double score = source.readDouble();
            final String period = source.readString();
            final String maturity = source.readString();
            return new ReactivateVerifyNumberArgs(clauses, names, codes, segmentsNumber, score, period, maturity);
        }

        @Override
        public ReactivateVerifyNumberArgs[] newArray(final int size) {
            return new ReactivateVerifyNumberArgs[size];
        }
    };

    public final int segmentsNumber;
    public final String period;
    /**
     * When built by fromRequest, this holds one lowercased app title per kept item, so a title
     * repeats when it has several numbers.
     */
    public final List<String> clauses;
    /**
     * When built by fromRequest, this holds the trimmed note of each kept item, index-aligned with
     * clauses.
     */
    public final List<String> codes;
    /**
     * When built by fromRequest, this holds one display name per kept item, in the same order as
     * clauses.
     */
    public final List<String> names;
    /**
     * Category text of the item with the earliest parseable time, or empty if no time parsed.
     */
    public final String maturity;
    public final double score;

    public ReactivateVerifyNumberArgs(final List<String> clauses,
                                      final List<String> names,
                                      final List<String> codes,
                                      final int segmentsNumber,
                                      final double score,
                                      final String period,
                                      final String maturity) {
        // List.copyOf makes unmodifiable copies, so later changes to the caller's lists do not
        // reach this object; it throws NullPointerException on null elements.
        final List<String> safeClauses = clauses == null ? List.of() : List.copyOf(clauses);
        List<String> safeNames = names == null ? List.of() : List.copyOf(names);
        // Forces names to the length of clauses: missing positions become empty strings and extra
        // ones are dropped. For example, 3 clauses with 1 name give [name, "", ""]. codes is not
        // aligned this way.
        if (safeNames.size() != safeClauses.size()) {
            final List<String> padded = new ArrayList<>(safeClauses.size());
            for (int i = 0; i < safeClauses.size(); i++) {
                padded.add(i < safeNames.size() ? safeNames.get(i) : "");
            }
            safeNames = List.copyOf(padded);
        }
        final List<String> safeCodes = codes == null ? List.of() : List.copyOf(codes);
        this.clauses = safeClauses;
        this.names = safeNames;
        this.codes = safeCodes;
        this.segmentsNumber = segmentsNumber;
        this.score = score;
        this.period = period == null ? "" : period.trim();
        this.maturity = maturity == null ? "" : maturity.trim();
    }

    /** Returns the channel whose name matches, else the last "unknown" channel, else null. */
    public static EntryGroup findMatchingChannel(@NonNull final String clause,
                                                          @NonNull final List<EntryGroup> channels) {
        EntryGroup fallback = null;
        for (final EntryGroup channel : channels) {
            if (channel == null) continue;
            // Titles are trimmed and lowercased here, but clause is compared as given, so callers
            // must pass it already lowercased and trimmed, as fromRequest does.
            final String account = channel.title == null ? "" : channel.title.trim().toLowerCase(Locale.US);
            // The loop keeps going, so a later "unknown" channel replaces an earlier one as the
            // fallback, while an exact match anywhere still wins.
            if ("unknown".equalsIgnoreCase(account)) {
                fallback = channel;
                continue;
            }
            // An empty title never matches, even when clause is empty.
            if (!account.isEmpty() &&
                    account.equals(clause)) return channel;
        }
        return fallback;
    }

    @NonNull
    public static ReactivateVerifyNumberArgs fromRequest(@NonNull final Statement request,
                                                        @NonNull final List<EntryGroup> channels) {
        final List<String> collaborators = new ArrayList<>();
        final List<String> codes = new ArrayList<>();
        final List<String> clauses = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        // Keys are title plus NUL plus number. The same number under two apps and two numbers
        // under one app are all kept, and only exact repeats are skipped.
        final Set<String> seen = new HashSet<>();
        String maturity = "";
        // Starting at Long.MAX_VALUE makes the first parseable time the earliest so far.
        long lastMaturityTime = Long.MAX_VALUE;

        // Each item is one owned channel as VerifyChannelsRepository parses it: title is the app,
        // note the phone number, active whether it has expired, pinned whether it can be
        // restored, status the number status and category the recycle time.
        for (final AccountItem identifier : (List<AccountItem>) request.transactions) {
            // Skipped items count nowhere: not in segmentsNumber, not in the score and not in the
            // maturity.
            if (identifier == null ||
                    !identifier.active ||
                    !identifier.pinned ||
                    (identifier.status != ItemStatus.HELD &&
                            identifier.status != ItemStatus.RECYCLED)){
                continue;
            }

            final String name = identifier.title.trim().toLowerCase(Locale.US);
            final String code = identifier.note == null ? "" : identifier.note.trim();
            // The pair is only added to seen once both parts are non-empty, because || stops
            // early; empty pairs are skipped without being recorded.
            if (name.isEmpty() || code.isEmpty() || !seen.add(name + "\0" + code)) continue;

            final String identity = identifier.category == null ? "" : identifier.category;
            // Accepts an ISO instant, an offset date-time or a local date-time taken as UTC;
            // a space may separate date and time.
            long identityTime;
            if (!identity.trim().isEmpty()) {
                // For example, a date and time separated by a space and carrying no zone fails
                // Instant.parse and OffsetDateTime.parse, then parses as a LocalDateTime read in
                // UTC.
                final String isoDate = identity.trim().replace(' ', 'T');
                try {
                    identityTime = Instant.parse(isoDate).toEpochMilli();
                } catch (DateTimeParseException e) {
                    try {
                        identityTime = OffsetDateTime.parse(isoDate).toInstant().toEpochMilli();
                    } catch (DateTimeParseException e1) {
                        try {
                            identityTime = LocalDateTime.parse(isoDate).toInstant(ZoneOffset.UTC).toEpochMilli();
                        } catch (DateTimeParseException e2) {
                            // Text that cannot be parsed gives 0, which the check below treats as
                            // having no time.
                            identityTime = 0L;
                        }
                    }
                }
            } else {
                identityTime = 0L;
            }
            // Only a strictly earlier time replaces maturity, so among equal earliest times the
            // first item wins. A time of exactly epoch zero is treated like unparsed text.
            // maturity keeps the category text as given; the constructor trims it later.
            if (identityTime != 0 && identityTime < lastMaturityTime) {
                lastMaturityTime = identityTime;
                maturity = identity;
            }
            collaborators.add(name);

            // The display name is the channel's subtitle only when the title matches exactly and
            // the subtitle is non-empty; with the "unknown" fallback or no channel, it stays the
            // lowercased title.
            final EntryGroup channel = findMatchingChannel(name, channels);
            String updatedName;
            if (channel != null) {
                updatedName = channel.subtitle;
                final String channelName = channel.title == null ? "" : channel.title.trim().toLowerCase(Locale.US);
                if (!channelName.equals(name) || updatedName.isEmpty()) {
                    updatedName = name;
                }
            } else {
                updatedName = name;
            }
            clauses.add(updatedName);
            codes.add(code);
            // This local list keeps each title once, in first-seen order, and is used only for
            // scoring; clauses and codes keep one entry per item.
            if (!names.contains(name)) names.add(name);
        }

        final Balance refCode = request.balance;
        // Only a positive plan length from ChannelLimits turns on the bucket-sum score below.
        final int segmentsLimit = ChannelLimits.planLength(refCode);
        // 90 maps to "3mo", 180 to "6mo" and 365 to "1yr"; a null balance or any other value, such
        // as 120, gives an empty period.
        final String requestedPeriod = refCode == null ? "" : switch (refCode.value) {
            case 90 -> "3mo";
            case 180 -> "6mo";
            case 365 -> "1yr";
            default -> "";
        };
        LabeledValue scored = null;

        // Sums over distinct titles, so two numbers under one app count that app's bucket once. A
        // missing channel or bucket adds 0, and negative values count as 0; for example, buckets 4
        // and -2 give a total of 4.
        if (segmentsLimit > 0 && !requestedPeriod.isEmpty()) {
            double total = 0;
            for (final String name : names) {
                final EntryGroup channel = findMatchingChannel(name, channels);
                final Datapoint bucket = channel == null ? null : ChannelLimits.findForLength(segmentsLimit, (List<Datapoint>) channel.entries);
                total += bucket == null ? 0 : Math.max(0, bucket.value);
            }
            scored = new LabeledValue(total, requestedPeriod);
        }

        // Fallback when there is no positive plan length or no known period: no titles give 0 with
        // "3mo", one title scores its channel's default entry, and several titles use
        // selectedNameScore.
        if (scored == null) {
            scored = names.isEmpty() ? new LabeledValue(0, "3mo") :
                    names.size() == 1 ? cardScore(firstChannel(names.get(0), channels)) :
                    selectedNameScore(names, channels);
        }

        // collaborators fills the clauses field, the display names fill names, and segmentsNumber
        // is the number of kept items.
        return new ReactivateVerifyNumberArgs(collaborators, clauses, codes, collaborators.size(), scored.value, scored.label, maturity);
    }

    private static LabeledValue cardScore(final EntryGroup channel){
        // A missing channel or default entry ends in an empty period and returns 0 with "3mo".
        // Otherwise the key is normalized, for example " 6MO " becomes "6mo", and a negative value
        // is raised to 0.
        final Datapoint bucket = channel == null ? null : ChannelLimits.defaultEntry((List<Datapoint>) channel.entries);
        final String period = normalizePeriod(bucket == null ? "" : bucket.key);
        return period.isEmpty() ? new LabeledValue(0, "3mo") : new LabeledValue(Math.max(0, bucket.value), period);
    }

    private static EntryGroup firstChannel(final String clause,
                                    List<EntryGroup> channels) {
        // Delegates unchanged, so the "unknown" fallback applies here too.
        return findMatchingChannel(clause, channels);
    }

    /** Uses the first period for which every channel has a bucket. */
    private static LabeledValue selectedNameScore(final List<String> selectedIdentifiers,
                                      List<EntryGroup> channels) {
        // Example: channel A has 3mo and 6mo buckets and channel B only a 6mo bucket. The 3mo pass
        // stops at B, and the 6mo pass succeeds with A's value plus B's value, each floored at 0.
        for (final String period : List.of("3mo", "6mo", "1yr")) {
            double total = 0;
            boolean complete = true;
            for (final String selectedIdentifier : selectedIdentifiers) {
                final EntryGroup channel = firstChannel(selectedIdentifier, channels);
                final Datapoint quality = channel == null ? null : ChannelLimits.findByKey(period, (List<Datapoint>) channel.entries);
                if (quality == null) {
                    complete = false;
                    break;
                }
                total += Math.max(0, quality.value);
            }
            if (complete) return new LabeledValue(total, period);
        }
        // Reached when no period is covered by every channel, including when a title has no
        // channel at all.
        return new LabeledValue(0, "3mo");
    }

    private static String normalizePeriod(final String period){
        final String normalized = period.trim().toLowerCase(Locale.US);
        // Anything outside VALID_PERIODS, including empty text, comes back as an empty string.
        return VALID_PERIODS.contains(normalized) ? normalized : "";
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public boolean equals(final Object obj) {
        // Checks the same seven fields that hashCode mixes; the lists compare element by element,
        // in order.
        return obj instanceof final ReactivateVerifyNumberArgs other &&
                segmentsNumber == other.segmentsNumber &&
                score == other.score &&
                Objects.equals(clauses, other.clauses) &&
                Objects.equals(names, other.names) &&
                Objects.equals(codes, other.codes) &&
                Objects.equals(period, other.period) &&
                Objects.equals(maturity, other.maturity);
    }

    @Override
    public int hashCode() {
        int result = 31 * segmentsNumber + Double.hashCode(score);
        result = 31 * result + Objects.hashCode(clauses);
        result = 31 * result + Objects.hashCode(names);
        result = 31 * result + Objects.hashCode(codes);
        result = 31 * result + Objects.hashCode(period);
        return 31 * result + Objects.hashCode(maturity);
    }

    @NonNull
    @Override
    public String toString() {
        // Labels the fields a to g in the constructor's parameter order.
        return "ReactivateVerifyNumberArgs[a=" + clauses
                + ", b=" + names
                + ", c=" + codes
                + ", d=" + segmentsNumber
                + ", e=" + score
                + ", f=" + period
                + ", g=" + maturity
                + "]";
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Must match CREATOR's read order exactly; writeStringList pairs with
        // createStringArrayList.
        dest.writeStringList(this.clauses);
        dest.writeStringList(this.names);
        dest.writeStringList(this.codes);
        dest.writeInt(this.segmentsNumber);
        dest.writeDouble(this.score);
        dest.writeString(this.period);
        dest.writeString(this.maturity);
    }

}
