package pricing;

import app.binding.DoubleSink;
import app.binding.StringSink;
import catalog.CatalogPackage;

/** Writes a corrected price and its unit back into a catalog package. */
public final class PackagePriceBinder implements DoubleSink, StringSink {
    public final CatalogPackage pkg;

    public PackagePriceBinder(CatalogPackage pkg) {
        this.pkg = pkg;
    }

    @Override
    public void setScore(double value) {
        pkg.price = value;
    }

    @Override
    public void setLabel(String value) {
        pkg.currency = value;
    }
}
