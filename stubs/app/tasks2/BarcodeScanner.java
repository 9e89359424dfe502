// Stand-in for ML Kit's barcode scanner client (R8-renamed, ML Kit is not served); the scanner only holds it.
package app.tasks2;

public final class BarcodeScanner {
}
