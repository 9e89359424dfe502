/*
 * Holds direct references to the views of one data-subscription row, so the adapter can bind it
 * without repeated lookups. The constructor looks up each required view by id in a fixed order. It
 * searches the whole row, except for the usage bar's children, which it searches within the bar
 * section. The first missing view aborts construction with a NullPointerException naming that
 * view's resource. The status badge views come from a MultiRoleAdapter bound over the status
 * container. progressDrawable is the only field not set by the constructor; the adapter fills it
 * lazily and reuses it. setIconSizeDp resizes the bottom-action icon to a dp size.
 */
package app.esim;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.pelrenor.app.R;
import com.pelrenor.app.db.MultiRoleAdapter;

import app.display.SpinnerDrawable;
import app.support2.CommonUtils;

public final class DataSubViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout bottomAction;
    public final ImageView bottomIcon;
    public final TextView bottomText;
    public final TextView flagName;
    public final ImageView icon;
    public final TextView installFailedText;
    /**
     * This is the button container the adapter turns clickable or not and gives a background and
     * listener, as opposed to bottomAction, which only has its visibility toggled.
     */
    public final LinearLayout pendingButton;
    public final LinearProgressIndicator processBar;
    public final RelativeLayout processSection;
    /**
     * Null until the adapter first binds an installing row in this holder. After that it is kept,
     * so the same spinner is reused and can be stopped on recycle or rebind.
     */
    public SpinnerDrawable progressDrawable;
    public final TextView remainText;
    public final ConstraintLayout rootLayout;
    public final View statusCircle;
    public final LinearLayout statusBackground;
    public final TextView statusText;
    public final TextView time;
    public final TextView unlimitedDesc;
    public final TextView unlimitedLabel;

    public DataSubViewHolder(View view) {
        super(view);
        // Starts at the first id checked, so a failure on the very first lookup already names the
        // right view. Every later failure overwrites it before the throw.
        int missingId = R.id.data_sub_bottom_action;
        LinearLayout bottomActionLayout = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.data_sub_bottom_action, view);
        if (bottomActionLayout != null) {
            ImageView bottomIconView = (ImageView) CommonUtils.findViewByIdRecursive(R.id.data_sub_bottom_btn_icon, view);
            if (bottomIconView != null) {
                TextView bottomTextView = (TextView) CommonUtils.findViewByIdRecursive(R.id.data_sub_bottom_btn_text, view);
                if (bottomTextView != null) {
                    TextView installFailedView = (TextView) CommonUtils.findViewByIdRecursive(R.id.data_sub_bottom_install_failed_text, view);
                    if (installFailedView != null) {
                        LinearLayout pendingButtonLayout = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.data_sub_bottom_pending_btn, view);
                        if (pendingButtonLayout != null) {
                            // The two barriers, the go-to arrow and the consumption text must
                            // exist, but they are only checked for presence and never stored as
                            // fields.
                            if (((Barrier) CommonUtils.findViewByIdRecursive(R.id.data_sub_content_bottom_barrier, view)) != null) {
                                ImageView flagView = (ImageView) CommonUtils.findViewByIdRecursive(R.id.data_sub_flag, view);
                                if (flagView != null) {
                                    TextView flagNameView = (TextView) CommonUtils.findViewByIdRecursive(R.id.data_sub_flag_name, view);
                                    if (flagNameView != null) {
                                        if (((ImageView) CommonUtils.findViewByIdRecursive(R.id.data_sub_go_to, view)) == null) {
                                            missingId = R.id.data_sub_go_to;
                                        } else if (((Barrier) CommonUtils.findViewByIdRecursive(R.id.data_sub_header_bottom_barrier, view)) != null) {
                                            View processbarSectionView = CommonUtils.findViewByIdRecursive(R.id.data_sub_processbar_section, view);
                                            if (processbarSectionView != null) {
                                                // Children of the usage section are looked up inside
                                                // that section, not across the whole row.
                                                if (((TextView) CommonUtils.findViewByIdRecursive(R.id.data_sub_data_consumption, processbarSectionView)) == null) {
                                                    missingId = R.id.data_sub_data_consumption;
                                                } else {
                                                    LinearProgressIndicator processBarView = (LinearProgressIndicator) CommonUtils.findViewByIdRecursive(R.id.data_sub_process_bar, processbarSectionView);
                                                    if (processBarView != null) {
                                                        TextView remainView = (TextView) CommonUtils.findViewByIdRecursive(R.id.data_sub_remain, processbarSectionView);
                                                        if (remainView != null) {
                                                            RelativeLayout processSectionLayout = (RelativeLayout) processbarSectionView;
                                                            View statusView = CommonUtils.findViewByIdRecursive(R.id.data_sub_status, view);
                                                            if (statusView != null) {
                                                                // The status container is wrapped once, and its
                                                                // primary, secondary and tertiary members become the
                                                                // badge background, circle and text.
                                                                MultiRoleAdapter statusBinding = MultiRoleAdapter.bind(statusView);
                                                                TextView timeView = (TextView) CommonUtils.findViewByIdRecursive(R.id.data_sub_time, view);
                                                                if (timeView == null) {
                                                                    missingId = R.id.data_sub_time;
                                                                } else {
                                                                    TextView unlimitedView = (TextView) CommonUtils.findViewByIdRecursive(R.id.data_sub_unlimited, view);
                                                                    if (unlimitedView == null) {
                                                                        missingId = R.id.data_sub_unlimited;
                                                                    } else {
                                                                        TextView unlimitedDescView = (TextView) CommonUtils.findViewByIdRecursive(R.id.data_sub_unlimited_desc, view);
                                                                        if (unlimitedDescView != null) {
                                                                            // The row root is cast to ConstraintLayout without a
                                                                            // check, so the row layout's root must be one.
                                                                            ConstraintLayout root = (ConstraintLayout) view;
                                                                            // Fields are assigned only after every lookup has
                                                                            // succeeded, so a holder either has all its views or
                                                                            // is never created.
                                                                            this.icon = flagView;
                                                                            this.flagName = flagNameView;
                                                                            this.time = timeView;
                                                                            this.statusBackground = (LinearLayout) statusBinding.primary;
                                                                            this.statusCircle = (View) statusBinding.secondary;
                                                                            this.statusText = (TextView) statusBinding.tertiary;
                                                                            this.unlimitedDesc = unlimitedDescView;
                                                                            this.unlimitedLabel = unlimitedView;
                                                                            this.processSection = processSectionLayout;
                                                                            this.processBar = processBarView;
                                                                            this.remainText = remainView;
                                                                            this.bottomAction = bottomActionLayout;
                                                                            this.installFailedText = installFailedView;
                                                                            this.pendingButton = pendingButtonLayout;
                                                                            this.bottomIcon = bottomIconView;
                                                                            this.bottomText = bottomTextView;
                                                                            this.rootLayout = root;
                                                                            return;
                                                                        }
                                                                        missingId = R.id.data_sub_unlimited_desc;
                                                                    }
                                                                }
                                                            } else {
                                                                missingId = R.id.data_sub_status;
                                                            }
                                                        } else {
                                                            missingId = R.id.data_sub_remain;
                                                        }
                                                    } else {
                                                        missingId = R.id.data_sub_process_bar;
                                                    }
                                                }
                                            } else {
                                                missingId = R.id.data_sub_processbar_section;
                                            }
                                        } else {
                                            missingId = R.id.data_sub_header_bottom_barrier;
                                        }
                                    } else {
                                        missingId = R.id.data_sub_flag_name;
                                    }
                                } else {
                                    missingId = R.id.data_sub_flag;
                                }
                            } else {
                                missingId = R.id.data_sub_content_bottom_barrier;
                            }
                        } else {
                            missingId = R.id.data_sub_bottom_pending_btn;
                        }
                    } else {
                        missingId = R.id.data_sub_bottom_install_failed_text;
                    }
                } else {
                    missingId = R.id.data_sub_bottom_btn_text;
                }
            } else {
                missingId = R.id.data_sub_bottom_btn_icon;
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the id into its full
        // name of the form package:id/name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Converts dp to pixels with the screen density and rounds the result. For example, 16 dp at
     * density 2.75 gives 44 px, and 18 dp at density 1.5 gives 27 px. Width and height are both
     * set, and the params are reapplied so the view lays out again. The view must already have
     * layout params.
     */
    public static void setIconSizeDp(ImageView imageView, int sizeDp) {
        int sizePx = Math.round(sizeDp * imageView.getContext().getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = sizePx;
        layoutParams.height = sizePx;
        imageView.setLayoutParams(layoutParams);
    }
}
