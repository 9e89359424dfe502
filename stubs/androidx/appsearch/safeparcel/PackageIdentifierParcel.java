// Stand-in for AndroidX AppSearch (not served): a package name with its signing certificate digest.
package androidx.appsearch.safeparcel;

public final class PackageIdentifierParcel {
    private final String packageName;
    private final byte[] sha256Certificate;

    public PackageIdentifierParcel(String packageName, byte[] sha256Certificate) {
        this.packageName = packageName;
        this.sha256Certificate = sha256Certificate;
    }

    public String getPackageName() { return packageName; }
    public byte[] getSha256Certificate() { return sha256Certificate; }
}
