package app.offers;

/** Log tag of the barcode scanner classes. */
public final class AddressTemplate {
    private AddressTemplate() {
    }

    public static String logTag() {
        return "BarcodeScanner";
    }
}
