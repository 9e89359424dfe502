// Stand-in for an R8-renamed media-player track-selection internal: the natural value ordering and its reverse.
package schedule;

import java.util.Comparator;

public final class ScheduleRules {
    private ScheduleRules() {
    }

    /** A natural ordering of comparable values that can be reversed. */
    public static class Order implements Comparator<Object> {
        private final boolean reversed;

        Order(boolean reversed) {
            this.reversed = reversed;
        }

        @Override
        @SuppressWarnings("unchecked")
        public int compare(Object a, Object b) {
            int c = ((Comparable<Object>) a).compareTo(b);
            return reversed ? -c : c;
        }

        public Order reverse() {
            return new Order(!reversed);
        }
    }

    public static final Order defaultOrder = new Order(false);
}
