package app.location;

import java.util.List;

/**
 * Location answer for a lookup: entries per number, the preferred code (with its country flag)
 * and the code detected from the device.
 */
public final class LocationInfo {
    public final List<LocationEntry> entries;
    public final String preferredCode;
    public final Boolean preferredFlag;
    public final String detectedCode;

    public LocationInfo(List<LocationEntry> entries, String preferredCode, Boolean preferredFlag, String detectedCode) {
        this.entries = entries;
        this.preferredCode = preferredCode;
        this.preferredFlag = preferredFlag;
        this.detectedCode = detectedCode;
    }

    /** The first entry for number, or null when there is none. */
    public LocationEntry entryFor(String number) {
        if (entries == null) {
            return null;
        }
        for (LocationEntry entry : entries) {
            if (entry != null && entry.number != null && entry.number.equals(number)) {
                return entry;
            }
        }
        return null;
    }
}
