package app.support;

import java.util.ArrayList;
import java.util.List;

/**
 * A step of a request, used in two places:
 * the app-open ad waterfall, where it names the ad unit to try (position in the server's default ids
 * or, with useExtra, in the local extra ids) and carries the waterfall session; and the store's
 * purchase-updates answer, built field by field (requestId, requestStatus, userData, receipts, hasMore).
 */
public final class CallRecord {
    public Object defaultIds;
    public Object extraIds;
    public int position;
    public boolean useExtra;
    public Object waterfall;

    public Object requestId;
    public int requestStatus;
    public Object userData;
    public Object receipts;
    public boolean hasMore;

    /** Cached paywall decision: the account it is for, its arm, route status, snapshot and pending number. */
    public Object accountId;
    public boolean eligible;
    public int status;
    public Object snapshot;
    public Object numberEntry;

    public CallRecord() {
    }

    public CallRecord(String accountId, boolean eligible, int status, Object snapshot, Object numberEntry) {
        this.accountId = accountId;
        this.eligible = eligible;
        this.status = status;
        this.snapshot = snapshot;
        this.numberEntry = numberEntry;
    }

    public CallRecord(List defaultIds, ArrayList extraIds, int position, boolean useExtra, Object waterfall) {
        this.defaultIds = defaultIds;
        this.extraIds = extraIds;
        this.position = position;
        this.useExtra = useExtra;
        this.waterfall = waterfall;
    }

    /**
     * The next ad unit to try: the next default id, then the extra ids from the first, or null when
     * both lists are used up.
     */
    public CallRecord next() {
        List current = useExtra ? (List) extraIds : (List) defaultIds;
        if (current != null && position + 1 < current.size()) {
            return new CallRecord((List) defaultIds, (ArrayList) extraIds, position + 1, useExtra, waterfall);
        }
        if (!useExtra && extraIds != null && !((List) extraIds).isEmpty()) {
            return new CallRecord((List) defaultIds, (ArrayList) extraIds, 0, true, waterfall);
        }
        return null;
    }
}
