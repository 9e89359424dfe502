/*
 * Mutable holder for a description, numeric code, label and title.
 */
package search.data;

public final class ResponseData {
    public String description;
    public int code;
    public String label;
    public String title;
}
