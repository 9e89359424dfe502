/*
 * Mutable holder for a contact's name parts, email, avatar URL, status and phone data.
 */
package app.model;

import products.ProductType;

public final class ContactFields {
    public String avatarUrl;
    public String displayName;
    public String email;
    public String firstName;
    public String lastName;
    public ProductType phoneInfo;
    public String phoneNumber;
    public String status;
}
