// Stand-in for an R8-renamed SDK internal: a list that keeps at most its capacity of the latest items.
package util;

import java.util.ArrayDeque;

public class SizedBuffer {
    private final int capacity;
    private final ArrayDeque<Object> items = new ArrayDeque<>();

    public SizedBuffer(int capacity) {
        this.capacity = capacity;
    }

    public synchronized void add(Object item) {
        if (items.size() == capacity) {
            items.removeFirst();
        }
        items.addLast(item);
    }

    public synchronized int size() {
        return items.size();
    }
}
