/*
 * Composite view that inflates a button and a text view into itself and styles both from the
 * purchaseButton attribute set, falling back to a color resource for each color left unset.
 */
package com.pelrenor.app.views.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrenor.app.R;

import app.resources.ResourceIds;

public class PurchaseButton extends LinearLayout {

    public final Button button;

    public final TextView textView;

    public PurchaseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With this as root the layout is attached to this LinearLayout, so the findViewById calls
        // below search its new children.
        View root = inflater.inflate(R.layout.view_purchase_button, this);

        button = root.findViewById(R.id.purchase_button_cool_button);
        textView = root.findViewById(R.id.purchase_button_text_view);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, ResourceIds.purchaseButton, 0, 0);
        try {
            // Indices 0 to 3 are the button background, button text color, text view background
            // and text view text color; a missing drawable keeps the layout's own background.
            Drawable backgroundDrawable = typedArray.getDrawable(0);
            if (backgroundDrawable != null) button.setBackground(backgroundDrawable);
            button.setTextColor(typedArray.getColor(1, getResources().getColor(R.color.white, null)));
            textView.setBackgroundColor(typedArray.getColor(2, getResources().getColor(R.color.background_light, null)));
            textView.setTextColor(typedArray.getColor(3, getResources().getColor(R.color.thumb_background_color, null)));
        } finally {
            // Recycled in finally so the TypedArray is released even if a lookup throws.
            typedArray.recycle();
        }
    }

    public Button getButton() {
        return button;
    }

    public TextView getTextView() {
        return textView;
    }
}
