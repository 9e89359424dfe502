/*
 * Static helpers for cleaning strings taken from JSON: stripping bracket and quote wrappers,
 * parsing timestamps written in several ISO forms, and reading string fields with an empty-string
 * fallback. Unlike AccountStatus.readTrimmedString, the two readers return "" instead of null, and
 * they need a non-null JSONObject.
 */
package accounts;

import app.callbacks.MiscUtils;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;

import org.json.JSONObject;

public abstract class JsonUtils2 extends MiscUtils
{
    public static String trimBrackets(String value)
    {
        String normalized = value == null ? "" : value.trim();
        int start = 0;
        int end = normalized.length();
        // Strips any run of '[', '"' or whitespace from the front and of ']', '"' or whitespace
        // from the back, and leaves inner characters alone. Example: ["abc"] becomes abc, while
        // ["a","b"] becomes a","b.
        while (start < end && (normalized.charAt(start) == '[' || normalized.charAt(start) == '\"' || Character.isWhitespace(normalized.charAt(start))))
        {
            start++;
        }
        while (end > start && (normalized.charAt(end - 1) == ']' || normalized.charAt(end - 1) == '\"' || Character.isWhitespace(normalized.charAt(end - 1))))
        {
            end--;
        }
        return normalized.substring(start, end).trim();
    }

    public static Instant parseInstant(String value)
    {
        String normalized = value == null ? "" : value.trim();
        if (normalized.isEmpty())
        {
            return null;
        }
        // Formats are tried from strictest to loosest and the first that parses wins. Text with no
        // offset is read as UTC, and a bare date becomes midnight UTC of that day. Blank or
        // unparsable input yields null.
        try
        {
            return Instant.parse(normalized);
        }
        catch (DateTimeParseException e)
        {
            try
            {
                return OffsetDateTime.parse(normalized).toInstant();
            }
            catch (DateTimeParseException e1)
            {
                try
                {
                    return LocalDateTime.parse(normalized).toInstant(ZoneOffset.UTC);
                }
                catch (DateTimeParseException e2)
                {
                    try
                    {
                        return LocalDate.parse(normalized).atStartOfDay().toInstant(ZoneOffset.UTC);
                    }
                    catch (DateTimeParseException e3)
                    {
                        return null;
                    }
                }
            }
        }
    }

    public static String optString(String key, JSONObject json)
    {
        // A missing key and a JSON null both give "", so callers cannot tell the two apart.
        if (!json.has(key) || json.isNull(key))
        {
            return "";
        }
        return json.optString(key, "");
    }

    public static String optTrimmedString(String key, JSONObject json)
    {
        if (!json.has(key) || json.isNull(key))
        {
            return "";
        }
        return json.optString(key, "").trim();
    }
}
