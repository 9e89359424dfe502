package app.diagnostics;

import android.content.Context;

import com.pelrenor.app.R;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Date helpers for the plan screens: server timestamps to epoch milliseconds, countdowns and plan
 * names.
 */
public final class DateUtils2 {
    private static final DateTimeFormatter PLAIN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US);

    private DateUtils2() {
    }

    /**
     * Parses a server timestamp: ISO-8601 with zone or offset, "yyyy-MM-dd HH:mm:ss" in UTC, or
     * epoch seconds/milliseconds as digits. Null, empty or unparseable text gives 0.
     */
    public static long parseTimestamp(String text) {
        if (text == null) {
            return 0L;
        }
        String s = text.trim();
        if (s.isEmpty()) {
            return 0L;
        }
        if (s.chars().allMatch(Character::isDigit) && s.length() <= 15) {
            long n = Long.parseLong(s);
            return n < 100_000_000_000L ? n * 1000L : n;
        }
        try {
            return Instant.parse(s).toEpochMilli();
        } catch (RuntimeException ignored) {
        }
        try {
            return OffsetDateTime.parse(s).toInstant().toEpochMilli();
        } catch (RuntimeException ignored) {
        }
        try {
            return LocalDateTime.parse(s.replace('T', ' '), PLAIN).toInstant(ZoneOffset.UTC).toEpochMilli();
        } catch (RuntimeException ignored) {
        }
        return 0L;
    }

    public static long toMillis(String text) {
        return parseTimestamp(text);
    }

    public static long toEpochMillis(String text) {
        return parseTimestamp(text);
    }

    /** Remaining time as "H:MM:SS", with a leading "Nd " from one day on; negatives show 0:00:00. */
    public static String formatCountdown(Context context, long remainingMs) {
        long total = Math.max(0L, remainingMs) / 1000L;
        long days = total / 86400L;
        long hours = (total % 86400L) / 3600L;
        long minutes = (total % 3600L) / 60L;
        long seconds = total % 60L;
        String clock = String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        return days > 0 ? days + "d " + clock : clock;
    }

    /** The shown name of a plan key: monthly and annual (or yearly) plans by name, else the key. */
    public static String formatPlanName(Context context, String key) {
        String k = key == null ? "" : key.toLowerCase(Locale.US);
        if (k.contains("annual") || k.contains("year")) {
            return context.getString(R.string.annual);
        }
        if (k.contains("month")) {
            return context.getString(R.string.monthly);
        }
        return key == null ? "" : key;
    }
}
