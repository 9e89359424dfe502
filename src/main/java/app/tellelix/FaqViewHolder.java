package app.tellelix;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.support2.CommonUtils;

import com.pelrenor.app.R;

public final class FaqViewHolder extends RecyclerView.ViewHolder
{
  public final TextView questionView;
  public final TextView answerView;
  public final ImageView arrowView;
  
  /**
   * The root must be a ConstraintLayout holding answer, arrow and question views. Otherwise
   * construction throws.
   */
  public FaqViewHolder(View paramView)
  {
    super(paramView);
    // i is set before each lookup, so the thrown message names the first id that failed.
    int i = R.id.data_plan_checkout_faq_item_answer;
    TextView localTextView = (TextView)CommonUtils.findViewByIdRecursive(R.id.data_plan_checkout_faq_item_answer, paramView);
    if (localTextView != null)
    {
      i = R.id.data_plan_checkout_faq_item_arrow;
      ImageView localImageView = (ImageView)CommonUtils.findViewByIdRecursive(R.id.data_plan_checkout_faq_item_arrow, paramView);
      if (localImageView != null)
      {
        // Casting the root happens before the question lookup. A root of another type throws
        // ClassCastException here instead of the missing-view error.
        ConstraintLayout localLayout = (ConstraintLayout)paramView;
        i = R.id.data_plan_checkout_faq_item_question;
        TextView localQuestionView = (TextView)CommonUtils.findViewByIdRecursive(R.id.data_plan_checkout_faq_item_question, paramView);
        if (localQuestionView != null)
        {
          questionView = localQuestionView;
          answerView = localTextView;
          arrowView = localImageView;
          return;
        }
      }
    }
    // i holds the id of the first view that could not be found
    throw new NullPointerException("Missing required view with ID: ".concat(paramView.getResources().getResourceName(i)));
  }
}
