package app.components;

import app.tasks2.ValueProvider;

/**
 * A value provider that is supplied later: until then it provides null, and once supplied the
 * waiting handler is told the real provider.
 */
public final class LateProvider implements ValueProvider {
    /** Told the provider once it is supplied. */
    public interface Handler {
        void handle(ValueProvider provider);
    }

    /** The delegate before a provider is supplied. */
    public static final ValueProvider EMPTY_DELEGATE = () -> null;

    public ValueProvider delegate = EMPTY_DELEGATE;
    public Handler handler;

    public LateProvider(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Object provide() {
        return delegate.provide();
    }
}
