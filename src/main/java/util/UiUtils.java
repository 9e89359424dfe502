package util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.AppUtils;
import app.callbacks.ToolbarHelper;

import com.pelrenor.app.R;

/** Screen set-up helpers of the sign-in, sign-up and header screens. */
public final class UiUtils {
    private UiUtils() {
    }

    /**
     * Fills the toolbar: the title, and the left (back) text, whose tap runs onBack when given
     * and otherwise the toolbar's own back action.
     */
    public static void setupToolbar(Activity activity, int titleRes, int backRes, int titleViewId,
                                    View.OnClickListener onBack) {
        ToolbarHelper.setToolbarTitles(activity, titleRes, backRes, null);
        View title = activity.findViewById(titleViewId);
        if (title instanceof TextView) {
            ((TextView) title).setText(titleRes);
        }
        View left = activity.findViewById(R.id.toolbar_left);
        if (onBack != null && left != null) {
            left.setOnClickListener(onBack);
        }
    }

    /**
     * Fills a screen header: the title in titleViewId; the header's back view closes the screen,
     * or runs onBack when given. rightRes is the header's action text, shown on the toolbar's
     * right view when the screen has one.
     */
    public static void setupHeader(Activity activity, int titleRes, int rightRes, int titleViewId,
                                   View.OnClickListener onBack) {
        View title = activity.findViewById(titleViewId);
        if (title instanceof TextView) {
            ((TextView) title).setText(titleRes);
        }
        View back = activity.findViewById(R.id.fd_Header_Back);
        if (back != null) {
            back.setOnClickListener(onBack != null ? onBack : v -> activity.finish());
        }
        if (activity.findViewById(R.id.toolbar_right) != null) {
            ToolbarHelper.setToolbarRight(activity, rightRes);
        }
    }

    /** Focuses the screen's input field (phone_editText) and shows the keyboard. */
    public static void requestInputFocus(Activity activity) {
        View input = activity.findViewById(R.id.phone_editText);
        if (input instanceof EditText) {
            AppUtils.requestFocusWithKeyboard(activity, (EditText) input);
        }
    }

    /** Hides the keyboard shown for view's window. */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Pads the screen's content for the system bars. */
    public static void setupLayout(Activity activity) {
        ToolbarHelper.applyInsets(activity.findViewById(android.R.id.content));
    }

    /** Pads the screen's top layout for the status bar. */
    public static void adjustTopLayout(LinearLayout topLayout) {
        if (topLayout != null) {
            ToolbarHelper.applyInsets(topLayout);
        }
    }

    /** Leaves the screen tidy when it pauses: the keyboard is hidden. */
    public static void cleanup(Activity activity) {
        AppUtils.hideKeyboard(activity);
    }
}
