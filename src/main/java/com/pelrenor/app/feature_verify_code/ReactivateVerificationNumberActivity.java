package com.pelrenor.app.feature_verify_code;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import app.callbacks.PhoneNumberUtils;
import app.numberutil.Preconditions2;
import app.ui.input.ActionClickListener;
import app.verification.ManagedNumber;
import app.verification.ReactivateErrorCallback;

import com.pelrenor.app.R;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.IAPActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reactivates a held or resold verification number ("verify_code_number_entry"): shows the number
 * and its state, one row per product of its plan with the pick marked, and the button that buys
 * the pick.
 */
public class ReactivateVerificationNumberActivity extends IAPActivity {
    /** Request code of the purchase started from this screen. */
    public static int requestCode;

    /** The number whose reactivation is being bought. */
    public String pendingNumber;

    /** The state of the number to reactivate (see OnboardingUtils.numberStatusName). */
    public int status;

    /** The plan the reactivation is bought with: the picked product. */
    public SubscriptionPlan plan;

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reactivate_verification_number);
        ManagedNumber entry = (ManagedNumber) getIntent().getSerializableExtra("verify_code_number_entry");
        requestInfo.number = entry.number;
        status = Preconditions2.getState(entry);
        ((TextView) findViewById(R.id.reactivate_verification_number)).setText(PhoneNumberUtils.formatNumber(entry.number));
        ((TextView) findViewById(R.id.reactivate_verification_state)).setText(R.string.verification_number_status_expired);
        findViewById(R.id.reactivate_verification_buy).setOnClickListener(new ActionClickListener(this, 21));
        // The number's plan, then its products (ProductsObserver shows them).
        ServerSideApi.getVerifyCodeParameters(this, new ReactivateErrorCallback(this, entry.number), entry.number);
    }

    /** Replaces the rows on screen; the marked row becomes the selection. */
    public void showProducts(List<ProductRow> rows) {
        productRows = rows;
        ViewGroup list = findViewById(R.id.reactivate_verification_products);
        list.removeAllViews();
        ArrayList<Object> products = new ArrayList<>();
        for (ProductRow row : rows) {
            products.add(row.product);
        }
        for (ProductRow row : rows) {
            if (row.selected) {
                selection = row.product;
                plan = (SubscriptionPlan) row.product;
            }
            SubscriptionPlan product = (SubscriptionPlan) row.product;
            RadioButton view = new RadioButton(this);
            view.setText(product.getPriceTag());
            view.setChecked(row.selected);
            // A tapped row becomes the pick.
            view.setOnClickListener(v -> showProducts(buildProductRows(product, products)));
            list.addView(view);
        }
    }
}
