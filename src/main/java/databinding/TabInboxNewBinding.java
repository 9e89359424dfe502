package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout tab_inbox_new, written by hand: its root and the views the code reads. */
public final class TabInboxNewBinding implements ViewBinding {
    public final android.widget.LinearLayout rootView;
    public final android.widget.LinearLayout root;
    public final android.widget.LinearLayout btnEnableNotification;
    public final android.widget.LinearLayout btnMyNumber;
    public final androidx.appcompat.widget.AppCompatImageButton btnMyNumberShare;
    public final android.widget.LinearLayout btnRemoveAds;
    public final android.widget.ImageView btnRemoveAdsLeftIcon;
    public final android.widget.ImageView btnRemoveAdsRightIcon;
    public final android.widget.TextView btnRemoveAdsText;
    public final com.pelrenor.app.db.ToolbarTabsBinding flToolbar;
    public final androidx.recyclerview.widget.RecyclerView inboxItemsList;
    public final android.widget.ImageView ivMyNumberCopy;
    public final android.widget.LinearLayout myNumberBar;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout pullToRefresh;
    public final androidx.appcompat.widget.AppCompatTextView tvMyNumber;
    public final android.widget.TextView tvMyNumberNewBadge;

    public TabInboxNewBinding(android.widget.LinearLayout rootView, android.widget.LinearLayout btnEnableNotification, android.widget.LinearLayout btnMyNumber, androidx.appcompat.widget.AppCompatImageButton btnMyNumberShare, android.widget.LinearLayout btnRemoveAds, android.widget.ImageView btnRemoveAdsLeftIcon, android.widget.ImageView btnRemoveAdsRightIcon, android.widget.TextView btnRemoveAdsText, com.pelrenor.app.db.ToolbarTabsBinding flToolbar, androidx.recyclerview.widget.RecyclerView inboxItemsList, android.widget.ImageView ivMyNumberCopy, android.widget.LinearLayout myNumberBar, androidx.swiperefreshlayout.widget.SwipeRefreshLayout pullToRefresh, androidx.appcompat.widget.AppCompatTextView tvMyNumber, android.widget.TextView tvMyNumberNewBadge) {
        this.rootView = rootView;
        this.root = rootView;
        this.btnEnableNotification = btnEnableNotification;
        this.btnMyNumber = btnMyNumber;
        this.btnMyNumberShare = btnMyNumberShare;
        this.btnRemoveAds = btnRemoveAds;
        this.btnRemoveAdsLeftIcon = btnRemoveAdsLeftIcon;
        this.btnRemoveAdsRightIcon = btnRemoveAdsRightIcon;
        this.btnRemoveAdsText = btnRemoveAdsText;
        this.flToolbar = flToolbar;
        this.inboxItemsList = inboxItemsList;
        this.ivMyNumberCopy = ivMyNumberCopy;
        this.myNumberBar = myNumberBar;
        this.pullToRefresh = pullToRefresh;
        this.tvMyNumber = tvMyNumber;
        this.tvMyNumberNewBadge = tvMyNumberNewBadge;
    }

    @NonNull
    public static TabInboxNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabInboxNewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tab_inbox_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabInboxNewBinding bind(@NonNull View rootView) {
        return new TabInboxNewBinding((android.widget.LinearLayout) rootView, (android.widget.LinearLayout) rootView.findViewById(R.id.btn_enable_notification), (android.widget.LinearLayout) rootView.findViewById(R.id.btn_my_number), (androidx.appcompat.widget.AppCompatImageButton) rootView.findViewById(R.id.btn_my_number_share), (android.widget.LinearLayout) rootView.findViewById(R.id.btn_remove_ads), (android.widget.ImageView) rootView.findViewById(R.id.btn_remove_ads_left_icon), (android.widget.ImageView) rootView.findViewById(R.id.btn_remove_ads_right_icon), (android.widget.TextView) rootView.findViewById(R.id.btn_remove_ads_text), com.pelrenor.app.db.ToolbarTabsBinding.bind(rootView.findViewById(R.id.fl_toolbar)), (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(R.id.inbox_items_list), (android.widget.ImageView) rootView.findViewById(R.id.iv_my_number_copy), (android.widget.LinearLayout) rootView.findViewById(R.id.my_number_bar), (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) rootView.findViewById(R.id.pull_to_refresh), (androidx.appcompat.widget.AppCompatTextView) rootView.findViewById(R.id.tv_my_number), (android.widget.TextView) rootView.findViewById(R.id.tv_my_number_new_badge));
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }
}
