/*
 * Builds the start-side row of a text input: a checkable icon button followed by a prefix text
 * view, both configured from styled attributes passed to the constructor. The row stays GONE until
 * the icon or the prefix is visible. Icon visibility changes made through setStartIconVisible end
 * in updateVisibility, which also calls back into the layout. updatePrefixPadding copies the edit
 * text's padding onto the prefix and runs on every measure pass, and getTotalPrefixWidth reports
 * the horizontal space the row takes before the text.
 */
package app.ui.input;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TintTypedArray;

import resources.ResourceUtils;
import tint.TintUtils;

import com.appsflyer.R;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

public final class StartIconLayout extends LinearLayout {

    /**
     * Stays null unless the attributes supply a tint mode.
     */
    public PorterDuff.Mode startIconTintMode;

    public ColorStateList startIconTint;

    public final AppCompatTextView prefixTextView;
    public final CheckableImageButton startIconView;
    public ImageView.ScaleType startIconScaleType;
    /**
     * When true, the prefix stays hidden even with text set.
     */
    public boolean prefixSuppressed;
    public CharSequence prefixText;
    public final TextInputLayout textInputLayout;
    /**
     * Starts at 0, so a configured size of 0 leaves the icon's minimum size untouched.
     */
    public int startIconSize;
    public View.OnLongClickListener startIconLongClickListener;

    public StartIconLayout(TextInputLayout inputLayout, TintTypedArray typedArray) {
        super(inputLayout.getContext());
        this.textInputLayout = inputLayout;
        // Hidden and horizontal by default; the layout params use wrap width, match-parent height
        // and start gravity.
        setVisibility(View.GONE);
        setOrientation(0);
        setLayoutParams(new FrameLayout.LayoutParams(-2, -1, 8388611));

        LayoutInflater inflater = LayoutInflater.from(getContext());
        startIconView = (CheckableImageButton) inflater.inflate(R.layout.design_text_input_start_icon, (ViewGroup) this, false);
        prefixTextView = new AppCompatTextView(getContext());

        // Compact spacing removes the icon's end margin, which getTotalPrefixWidth then counts as
        // zero.
        if (ResourceUtils.useCompactSpacing(getContext())) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) startIconView.getLayoutParams();
            lp.setMarginEnd(0);
        }

        // The long-click field is still null here, so this block leaves the icon with no click or
        // long-click listener before the attributes are applied.
        View.OnLongClickListener paramLong = this.startIconLongClickListener;
        startIconView.setOnClickListener(null);
        com.facebook.appevents.m_2.k(startIconView, paramLong);
        this.startIconLongClickListener = null;
        startIconView.setOnLongClickListener(null);
        com.facebook.appevents.m_2.k(startIconView, null);

        // Tint and mode are read before the drawable because setStartIconDrawable passes the
        // current startIconTint and startIconTintMode along with it.
        if (typedArray.hasValue(70)) {
            startIconTint = ResourceUtils.getColorStateList(getContext(), typedArray, 70);
        }
        if (typedArray.hasValue(71)) {
            startIconTintMode = TintUtils.parseTintMode(typedArray.getInt(71, -1), null);
        }
        if (typedArray.hasValue(67)) {
            setStartIconDrawable(typedArray.getDrawable(67));
            // The content description and checkable state are read only when a drawable is given,
            // and checkable defaults to true.
            if (typedArray.hasValue(66)) {
                CharSequence cs = typedArray.getText(66);
                if (startIconView.getContentDescription() != cs) {
                    startIconView.setContentDescription(cs);
                }
            }
            startIconView.setCheckable(typedArray.getBoolean(65, true));
        }

        // Falls back to the minimum touch-target dimension. A negative value throws, and the
        // icon's minimum width and height change only when the size differs from the stored one.
        int minSp = typedArray.getDimensionPixelSize(68, getResources().getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size));
        if (minSp < 0) {
            throw new IllegalArgumentException("startIconSize cannot be less than 0");
        }
        if (minSp != startIconSize) {
            startIconSize = minSp;
            startIconView.setMinimumWidth(minSp);
            startIconView.setMinimumHeight(minSp);
        }

        if (typedArray.hasValue(69)) {
            ImageView.ScaleType ms = com.facebook.appevents.m_2.e(typedArray.getInt(69, -1));
            this.startIconScaleType = ms;
            startIconView.setScaleType(ms);
        }

        prefixTextView.setVisibility(View.GONE);
        prefixTextView.setId(R.id.textinput_prefix_text);
        prefixTextView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        // Live region 1 is polite, so accessibility services announce prefix changes without
        // interrupting.
        prefixTextView.setAccessibilityLiveRegion(1);
        prefixTextView.setTextAppearance(typedArray.getResourceId(61, 0));
        if (typedArray.hasValue(62)) {
            prefixTextView.setTextColor(typedArray.getColorStateList(62));
        }

        // An empty prefix becomes null, so updateVisibility treats it as no prefix at all.
        CharSequence pString = typedArray.getText(60);
        if (TextUtils.isEmpty(pString)) {
            pString = null;
        }
        prefixText = pString;
        prefixTextView.setText(pString);
        updateVisibility();

        // Because of this order, the icon sits before the prefix in the row.
        addView(startIconView);
        addView(prefixTextView);
    }

    /**
     * Adds the row's start padding, the prefix's start padding and, when the icon is visible, its
     * width plus end margin. With padding 0, prefix padding 0, a 48 px icon and a 4 px margin, the
     * result is 52 px.
     */
    public int getTotalPrefixWidth() {
        CheckableImageButton startIconView = this.startIconView;
        int w = startIconView.getVisibility() == 0 ? startIconView.getMeasuredWidth() + ((ViewGroup.MarginLayoutParams) startIconView.getLayoutParams()).getMarginEnd() : 0;
        return getPaddingStart() + prefixTextView.getPaddingStart() + w;
    }

    public void setStartIconDrawable(Drawable startIconDrawable) {
        CheckableImageButton startIconView = this.startIconView;
        startIconView.setImageDrawable(startIconDrawable);
        // A drawable gets tinted and the icon is shown; null hides the icon and strips its
        // listeners and content description.
        if (startIconDrawable != null) {
            com.facebook.appevents.m_2.b(this.textInputLayout, startIconView, this.startIconTint, this.startIconTintMode);
            setStartIconVisible(true);
            com.facebook.appevents.m_2.j(this.textInputLayout, startIconView, this.startIconTint);
        } else {
            setStartIconVisible(false);
            View.OnLongClickListener paramLong = this.startIconLongClickListener;
            startIconView.setOnClickListener(null);
            com.facebook.appevents.m_2.k(startIconView, paramLong);
            this.startIconLongClickListener = null;
            startIconView.setOnLongClickListener(null);
            com.facebook.appevents.m_2.k(startIconView, null);
            if (startIconView.getContentDescription() != null) {
                startIconView.setContentDescription(null);
            }
        }
    }

    public void setStartIconVisible(boolean visible) {
        CheckableImageButton startIconView = this.startIconView;
        // Acts only on a real change, then refreshes padding first and visibility second.
        if (((startIconView.getVisibility() == View.VISIBLE) != visible)) {
            startIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
            updatePrefixPadding();
            updateVisibility();
        }
    }

    public void updatePrefixPadding() {
        int l;
        EditText editTextView = this.textInputLayout.e;
        if (editTextView == null) {
            return;
        }
        // With the icon showing, the prefix takes no start padding. Without it, the prefix copies
        // the edit text's start padding so it lines up with the typed text.
        if (this.startIconView.getVisibility() == 0) {
            l = 0;
        } else {
            l = editTextView.getPaddingStart();
        }
        // Top and bottom follow the edit text's compound padding, while the end padding is a fixed
        // dimension between prefix and text.
        int t = editTextView.getCompoundPaddingTop();
        Resources res = getContext().getResources();
        int resourceId = R.dimen.material_input_text_to_prefix_suffix_padding;
        int r = res.getDimensionPixelSize(resourceId);
        int b = editTextView.getCompoundPaddingBottom();
        this.prefixTextView.setPaddingRelative(l, t, r, b);
    }

    public void updateVisibility() {
        int v;
        AppCompatTextView prefixTextView = this.prefixTextView;
        if (this.prefixText != null && !this.prefixSuppressed) {
            v = View.VISIBLE;
        } else {
            v = View.GONE;
        }
        int v2;
        // The row stays visible while either child is visible, for example an icon with no prefix.
        if (this.startIconView.getVisibility() != View.VISIBLE && v != View.VISIBLE) {
            v2 = View.GONE;
        } else {
            v2 = View.VISIBLE;
        }
        setVisibility(v2);
        prefixTextView.setVisibility(v);
        // Called on every update, even when neither visibility changed.
        this.textInputLayout.s();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding is recomputed after each measure pass so that it follows the edit text's current
        // padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updatePrefixPadding();
    }
}
