package security;

/** Told whether the emoji metadata could be loaded. */
public abstract class PublicKeyFetcher {
    public abstract void onLoaded(Object metadata);

    public abstract void onFailure(Throwable error);
}
