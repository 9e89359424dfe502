package common;

import app.cache2.TaskDispatcher;

import java.util.Collections;
import java.util.function.Consumer;

/** Per-item actions for forEach, by kind. 9: gives a cached eSIM product its country flag. */
public final class IndexedConsumer implements Consumer {
    public final int kind;

    public IndexedConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object item) {
        switch (kind) {
            case 9:
                if (item != null) {
                    TaskDispatcher.applyCountryIcons(Collections.singletonList(item));
                }
                return;
            default:
                return;
        }
    }
}
