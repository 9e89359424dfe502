package app.components;

import app.tasks2.ValueProvider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A set of values from many providers, resolved on first use; providers added later are resolved
 * right away.
 */
public final class LazyValueSet implements ValueProvider {
    public Set<Object> values;
    public final Set<ValueProvider> pendingProviders = ConcurrentHashMap.newKeySet();

    public LazyValueSet(Set<ValueProvider> providers) {
        pendingProviders.addAll(providers);
    }

    @Override
    public synchronized Object provide() {
        if (values == null) {
            values = new HashSet<>();
            for (ValueProvider provider : pendingProviders) {
                values.add(provider.provide());
            }
            pendingProviders.clear();
        }
        return Collections.unmodifiableSet(values);
    }
}
