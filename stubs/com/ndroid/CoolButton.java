// Stand-in for the CoolButton widget (not served): a button drawn on a rounded GradientDrawable, whose colour its callers set.
package com.ndroid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class CoolButton extends Button {
    public CoolButton(Context context) { super(context); init(); }
    public CoolButton(Context context, AttributeSet attrs) { super(context, attrs); init(); }
    public CoolButton(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); init(); }

    private void init() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#6A3DE8"));
        background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        setBackground(background);
        setTextColor(Color.WHITE);
    }
}
