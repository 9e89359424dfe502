// Stand-in for the CoolButton widget (not served): a plain button.
package com.ndroid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CoolButton extends Button {
    public CoolButton(Context context) { super(context); }
    public CoolButton(Context context, AttributeSet attrs) { super(context, attrs); }
    public CoolButton(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
