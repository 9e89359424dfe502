/*
 * Holds public mutable fields and has no methods. Callers set and read the fields directly, and
 * until then each one keeps its Java default value.
 */
package app.schedule.model;

import products.ProductStatus;
import products.ProductType;

public final class ScheduleDraft {
    public String category;
    public String type;
    public String label;
    public String name;
    public int status;
    public ProductStatus author;
    public String phone;
    public String sender;
    public double latitude;
    public double longitude;
    public String id;
    public String text;
    public ProductType location;
    public String note;
    public boolean sent;
}
