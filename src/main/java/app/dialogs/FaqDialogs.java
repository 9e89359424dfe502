package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

/** A short FAQ shown in a plain dialog: bold questions, each followed by its answer. */
public final class FaqDialogs {
    private FaqDialogs() {
    }

    /**
     * questionAnswerIds holds string resources in pairs {question, answer}; an odd last entry is
     * shown as a question without an answer. Nothing is shown for a finishing activity.
     */
    public static AlertDialog show(Activity activity, int titleRes, int... questionAnswerIds) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (int i = 0; i < questionAnswerIds.length; i += 2) {
            if (text.length() > 0) {
                text.append("\n\n");
            }
            int start = text.length();
            text.append(activity.getString(questionAnswerIds[i]));
            text.setSpan(new StyleSpan(Typeface.BOLD), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (i + 1 < questionAnswerIds.length) {
                text.append('\n').append(activity.getString(questionAnswerIds[i + 1]));
            }
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.show();
        return dialog;
    }
}
