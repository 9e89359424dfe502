/*
 * Caches the question, answer and arrow views of one FAQ row. It fails fast with a
 * NullPointerException naming the first missing id, checked in the order answer, arrow, question.
 * getStringOrEmpty turns a string resource id into text and returns an empty string for id 0
 * instead of looking it up.
 */
package app.esim;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.R;

import app.support2.CommonUtils;

public final class FaqViewHolder extends RecyclerView.ViewHolder {
    public final TextView answer;
    public final ImageView arrow;
    public final TextView question;

    public FaqViewHolder(View view) {
        super(view);
        int missingId = R.id.esim_management_faq_item_answer;
        TextView answerView = (TextView) CommonUtils.findViewByIdRecursive(R.id.esim_management_faq_item_answer, view);
        if (answerView != null) {
            ImageView arrowView = (ImageView) CommonUtils.findViewByIdRecursive(R.id.esim_management_faq_item_arrow, view);
            if (arrowView != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                TextView questionView = (TextView) CommonUtils.findViewByIdRecursive(R.id.esim_management_faq_item_question, view);
                if (questionView != null) {
                    this.question = questionView;
                    this.answer = answerView;
                    this.arrow = arrowView;
                    return;
                }
                missingId = R.id.esim_management_faq_item_question;
            } else {
                missingId = R.id.esim_management_faq_item_arrow;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Zero is never a valid resource id, so it stands for no text here. Any other id must exist,
     * or getString throws Resources.NotFoundException.
     */
    public static String getStringOrEmpty(Context context, int resId) {
        return resId == 0 ? "" : context.getString(resId);
    }
}
