/*
 * Binds the three views of one FAQ row from the inflated item view, looking up the answer, the
 * arrow and the question in that order. Any missing view stops construction with a
 * NullPointerException that names its resource, so the adapter never gets a holder with null
 * fields.
 */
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
  
  public FaqViewHolder(View view)
  {
    super(view);
    // missingId is set before each lookup, so the thrown message names the first id that failed.
    int missingId = R.id.data_plan_checkout_faq_item_answer;
    TextView answer = (TextView)CommonUtils.findViewByIdRecursive(R.id.data_plan_checkout_faq_item_answer, view);
    if (answer != null)
    {
      missingId = R.id.data_plan_checkout_faq_item_arrow;
      ImageView arrow = (ImageView)CommonUtils.findViewByIdRecursive(R.id.data_plan_checkout_faq_item_arrow, view);
      if (arrow != null)
      {
        // The root is cast to ConstraintLayout, so an item layout with any other root type fails
        // here with a ClassCastException.
        ConstraintLayout root = (ConstraintLayout)view;
        missingId = R.id.data_plan_checkout_faq_item_question;
        TextView question = (TextView)CommonUtils.findViewByIdRecursive(R.id.data_plan_checkout_faq_item_question, view);
        if (question != null)
        {
          questionView = question;
          answerView = answer;
          arrowView = arrow;
          return;
        }
      }
    }
    // missingId holds the id of the first view that could not be found
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
  }
}
