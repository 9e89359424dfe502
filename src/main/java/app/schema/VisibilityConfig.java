package app.schema;

import androidx.appsearch.safeparcel.PackageIdentifierParcel;

import java.util.List;

/** Who may see a schema type: packages, permission sets and a publicly visible target package. */
public final class VisibilityConfig {
    public final List visibleToPackages;
    public final List visibleToPermissions;
    public final PackageIdentifierParcel publiclyVisibleTargetPackage;

    public VisibilityConfig(List visibleToPackages, List visibleToPermissions, PackageIdentifierParcel publiclyVisibleTargetPackage) {
        this.visibleToPackages = visibleToPackages;
        this.visibleToPermissions = visibleToPermissions;
        this.publiclyVisibleTargetPackage = publiclyVisibleTargetPackage;
    }
}
