package summary;

import java.util.HashSet;

/**
 * What the device holds unseen for a summary notification: how many items, from how many senders,
 * the latest sender, and the senders' normalized numbers.
 */
public final class ContactSnapshot {
    public final int totalCount;
    public final int senderCount;
    public final Object lastNumber;
    public final Object numbers;

    public ContactSnapshot(int totalCount, int senderCount, String lastNumber, HashSet numbers) {
        this.totalCount = totalCount;
        this.senderCount = senderCount;
        this.lastNumber = lastNumber;
        this.numbers = numbers;
    }
}
