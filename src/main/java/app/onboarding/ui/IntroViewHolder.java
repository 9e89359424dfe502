/*
 * Holds the views of one eSIM introduction page, taken from the binding once at construction so
 * that each bind only sets their content. setHighlightedText fills a description view from a
 * string resource and recolors the first occurrence of a highlight phrase chosen by that resource
 * id; the phrase comes from a second string resource. The adapter calls it once per description
 * view on every bind.
 */
package app.onboarding.ui;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.config.ServerResponseHandler;

import com.pelrenor.app.R;

public final class IntroViewHolder extends RecyclerView.ViewHolder {

    /**
     * Kept because setHighlightedText reads the root view's context to load highlight strings.
     */
    public final ServerResponseHandler binding;
    public final ImageView image;
    public final AppCompatTextView title;
    public final AppCompatTextView desc1;
    public final AppCompatTextView desc2;
    public final AppCompatTextView desc3;
    public final AppCompatTextView desc4;

    public IntroViewHolder(ServerResponseHandler binding) {
        // The binding's root view becomes this holder's itemView.
        super((ConstraintLayout) binding.context);
        this.binding = binding;
        image = (ImageView) binding.dataHandler;
        title = (AppCompatTextView) binding.retryAction;
        desc1 = (AppCompatTextView) binding.keyName;
        desc2 = (AppCompatTextView) binding.cache;
        desc3 = (AppCompatTextView) binding.activity;
        desc4 = (AppCompatTextView) binding.callback;
    }

    /**
     * An id of 0 hides the view and returns; otherwise the view is made visible, since a recycled
     * holder may have been hidden for an earlier page.
     */
    public void setHighlightedText(TextView textView, @StringRes int textRes) {
        if (textRes == 0) {
            textView.setVisibility(View.GONE);
            return;
        }

        textView.setVisibility(View.VISIBLE);
        // getText keeps any styling spans from the resource, and SpannableString carries them
        // over, so the highlight is added on top of them.
        CharSequence text = textView.getContext().getText(textRes);
        
        // Ensure we get the full text by removing any constraints if any
        textView.setSingleLine(false);
        textView.setHorizontallyScrolling(false);
        textView.setEllipsize(null);
        
        SpannableString spannableString = new SpannableString(text);
        // This color applies to the three page-two descriptions; the two page-three entries
        // override it, and resources with no entry get no span at all.
        int highlightColor = Color.parseColor("#505864"); // Default for other pages
        
        @StringRes int highlightTextRes = 0;

        if (textRes == R.string.esim_intro_page_3_desc_1_free) {
            highlightTextRes = R.string.data_introduction_page_3_desc_1_free_highlight;
            highlightColor = Color.parseColor("#9f5fef");
        } else if (textRes == R.string.esim_intro_page_3_desc_1_paid) {
            highlightTextRes = R.string.data_introduction_page_3_desc_1_paid_highlight;
            highlightColor = Color.parseColor("#9f5fef");
        } else if (textRes == R.string.esim_intro_page_2_desc_1) {
            highlightTextRes = R.string.data_introduction_page_2_desc_1_highlight;
        } else if (textRes == R.string.esim_intro_page_2_desc_2) {
            highlightTextRes = R.string.data_introduction_page_2_desc_2_highlight;
        } else if (textRes == R.string.esim_intro_page_2_desc_3) {
            highlightTextRes = R.string.data_introduction_page_2_desc_3_highlight;
        }

        if (highlightTextRes != 0) {
            String targetText = ((ConstraintLayout) binding.context).getContext().getString(highlightTextRes);
            String currentText = spannableString.toString();
            // Only the first occurrence is colored; if the phrase is absent, start is -1 and the
            // text is shown without a highlight. For example, text "Pay less abroad" with target
            // "less" gives start 4 and end 8.
            int start = currentText.indexOf(targetText);
            if (start >= 0) {
                int end = start + targetText.length();
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(highlightColor);
                spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        textView.setText(spannableString);
    }
}
