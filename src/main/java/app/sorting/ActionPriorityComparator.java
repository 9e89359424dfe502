package app.sorting;

import app.ads2.AdWaterfallManager;

import java.util.Comparator;

/**
 * Orders strings, one case per kind:
 * 9 suggested actions by AdWaterfallManager.actionPriority (free points, purchase, upgrade, others).
 */
public final class ActionPriorityComparator implements Comparator<String> {
    public final int kind;

    public ActionPriorityComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(String a, String b) {
        if (kind == 9) {
            return Integer.compare(AdWaterfallManager.actionPriority(a), AdWaterfallManager.actionPriority(b));
        }
        return 0;
    }
}
