package config;

/** SDK settings; keySeed is mixed into the key that signs server answers. */
public final class AppSettings {
    public static volatile AppSettings current = new AppSettings("");

    public final String keySeed;

    public AppSettings(String keySeed) {
        this.keySeed = keySeed;
    }
}
