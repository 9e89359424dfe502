package com.pelrenor.app.feature_verify_code;

import com.pelrenor.app.models.PhoneNumberProduct;
import com.pelrenor.app.views.IAPActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReactivateVerificationNumberActivity extends IAPActivity {
    /** Request code of the purchase started from this screen. */
    public static int requestCode;

    /** The number whose reactivation is being bought. */
    public String pendingNumber;

    /** The state of the number to reactivate (see OnboardingUtils.numberStatusName). */
    public int status;

    /** The plan the reactivation is bought with. */
    public PhoneNumberProduct plan;

    /** The product the user picked among the rows shown; null until one is picked. */
    public Object selection;

    /** The product rows on screen, read-only. */
    public List<ProductRow> productRows = Collections.emptyList();

    /** What the screen was opened for. */
    public final RequestInfo requestInfo = new RequestInfo();

    /** The verification number the screen was opened for. */
    public static class RequestInfo {
        public String number = "";
    }

    /** One product offered on the screen, and whether it is the picked one. */
    public static final class ProductRow {
        public final Object product;
        public final boolean selected;

        public ProductRow(Object product, boolean selected) {
            this.product = product;
            this.selected = selected;
        }
    }

    /**
     * One row per product, in order. The row of the current selection is marked; with no
     * selection, or one that is not offered, the first product is marked.
     */
    public static List<ProductRow> buildProductRows(Object selection, List products) {
        int selectedIndex = selection == null ? -1 : products.indexOf(selection);
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        ArrayList<ProductRow> rows = new ArrayList<>(products.size());
        for (int i = 0; i < products.size(); i++) {
            rows.add(new ProductRow(products.get(i), i == selectedIndex));
        }
        return Collections.unmodifiableList(rows);
    }

    /** Replaces the rows on screen; the marked row becomes the selection. */
    public void showProducts(List<ProductRow> rows) {
        productRows = rows;
        for (ProductRow row : rows) {
            if (row.selected) {
                selection = row.product;
            }
        }
    }
}
