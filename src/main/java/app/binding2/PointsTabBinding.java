package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout fragment_points_tab, written by hand: its root and the views the code reads. */
public final class PointsTabBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.TextView btnBuy;
    public final android.widget.LinearLayout btnRemoveAds;
    public final android.widget.TextView btnWatch;
    public final androidx.constraintlayout.widget.ConstraintLayout cvBuyPoints;
    public final androidx.constraintlayout.widget.ConstraintLayout cvSolneTo;
    public final androidx.constraintlayout.widget.ConstraintLayout cvCheckIn;
    public final androidx.constraintlayout.widget.ConstraintLayout cvTasks;
    public final androidx.constraintlayout.widget.ConstraintLayout cvWatchAds;
    public final android.widget.FrameLayout flAccountIcon;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout pullToRefresh;
    public final android.widget.TextView tvAccountStatus;
    public final android.widget.TextView tvPointsValue;
    public final android.widget.TextView tvWatchAdsSubtitle;

    public PointsTabBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.TextView btnBuy, android.widget.LinearLayout btnRemoveAds, android.widget.TextView btnWatch, androidx.constraintlayout.widget.ConstraintLayout cvBuyPoints, androidx.constraintlayout.widget.ConstraintLayout cvSolneTo, androidx.constraintlayout.widget.ConstraintLayout cvCheckIn, androidx.constraintlayout.widget.ConstraintLayout cvTasks, androidx.constraintlayout.widget.ConstraintLayout cvWatchAds, android.widget.FrameLayout flAccountIcon, androidx.swiperefreshlayout.widget.SwipeRefreshLayout pullToRefresh, android.widget.TextView tvAccountStatus, android.widget.TextView tvPointsValue, android.widget.TextView tvWatchAdsSubtitle) {
        this.rootView = rootView;
        this.root = rootView;
        this.btnBuy = btnBuy;
        this.btnRemoveAds = btnRemoveAds;
        this.btnWatch = btnWatch;
        this.cvBuyPoints = cvBuyPoints;
        this.cvSolneTo = cvSolneTo;
        this.cvCheckIn = cvCheckIn;
        this.cvTasks = cvTasks;
        this.cvWatchAds = cvWatchAds;
        this.flAccountIcon = flAccountIcon;
        this.pullToRefresh = pullToRefresh;
        this.tvAccountStatus = tvAccountStatus;
        this.tvPointsValue = tvPointsValue;
        this.tvWatchAdsSubtitle = tvWatchAdsSubtitle;
    }

    @NonNull
    public static PointsTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PointsTabBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_points_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PointsTabBinding bind(@NonNull View rootView) {
        return new PointsTabBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (android.widget.TextView) rootView.findViewById(R.id.btn_buy), (android.widget.LinearLayout) rootView.findViewById(R.id.btn_remove_ads), (android.widget.TextView) rootView.findViewById(R.id.btn_watch), (androidx.constraintlayout.widget.ConstraintLayout) rootView.findViewById(R.id.cv_buy_points), (androidx.constraintlayout.widget.ConstraintLayout) rootView.findViewById(R.id.cv_chat_streak), (androidx.constraintlayout.widget.ConstraintLayout) rootView.findViewById(R.id.cv_check_in), (androidx.constraintlayout.widget.ConstraintLayout) rootView.findViewById(R.id.cv_tasks), (androidx.constraintlayout.widget.ConstraintLayout) rootView.findViewById(R.id.cv_watch_ads), (android.widget.FrameLayout) rootView.findViewById(R.id.fl_account_icon), (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) rootView.findViewById(R.id.pull_to_refresh), (android.widget.TextView) rootView.findViewById(R.id.tv_account_status), (android.widget.TextView) rootView.findViewById(R.id.tv_points_value), (android.widget.TextView) rootView.findViewById(R.id.tv_watch_ads_subtitle));
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
