// Stand-in for the animation library's cache file extension (newer than the served version, which lacks GZIP).
package app.delegate2;

public enum CacheFileExtension {
    JSON(".json"),
    ZIP(".zip"),
    GZIP(".gz");

    public final String extension;

    CacheFileExtension(String extension) {
        this.extension = extension;
    }
}
