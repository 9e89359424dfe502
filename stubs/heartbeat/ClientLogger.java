// Stand-in for Firebase's default heartbeat controller: it holds the provider of its heartbeat store.
package heartbeat;

import inject.Provider;

public class ClientLogger implements LoggerApi {
    public final Provider storeProvider;

    public ClientLogger(Provider storeProvider) {
        this.storeProvider = storeProvider;
    }
}
