// Stand-in for the Amazon Appstore IAP SDK: a catalogue product (the stand-in store lists none).
package com.amazon.device.iap.model;

public final class Product {
    private final String sku;
    private final String title;
    private final String price;

    public Product(String sku, String title, String price) {
        this.sku = sku;
        this.title = title;
        this.price = price;
    }

    public String getSku() { return sku; }
    public String getTitle() { return title; }
    public String getPrice() { return price; }
}
