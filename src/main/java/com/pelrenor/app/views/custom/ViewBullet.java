/*
 * Composite bullet row that inflates an icon and a text view into itself and exposes them as
 * public fields.
 */
package com.pelrenor.app.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrenor.app.R;

import app.resources.ResourceIds;

public class ViewBullet extends LinearLayout {

    public final ImageView icon;
    public final TextView text;

    public ViewBullet(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.view_bullet_success, this);

        icon = root.findViewById(R.id.icon);
        text = root.findViewById(R.id.text_view);

        // The purchaseButton attributes are obtained and recycled at once, so no attribute from
        // the XML affects this view.
        context.getTheme().obtainStyledAttributes(attrs, ResourceIds.purchaseButton, 0, 0).recycle();
    }
}
