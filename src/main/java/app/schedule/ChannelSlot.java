package app.schedule;

import java.util.Objects;

/**
 * One cell of the schedule calendar grid: a date (0-based month) and whether it can be picked and
 * is picked. A day of 0 or less is a blank filler cell.
 */
public final class ChannelSlot {
    public final int year;
    public final int month;
    public final int day;
    public final boolean enabled;
    public final boolean selected;

    public ChannelSlot(int year, int month, int day, boolean enabled, boolean selected) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.enabled = enabled;
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChannelSlot)) {
            return false;
        }
        ChannelSlot other = (ChannelSlot) o;
        return year == other.year && month == other.month && day == other.day
                && enabled == other.enabled && selected == other.selected;
    }

    @Override
    public int hashCode() {
        return Objects.hash(year, month, day, enabled, selected);
    }
}
