package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout activity_verify_code_channels, written by hand: its root and the views the code reads. */
public final class VerifyCodeChannelsBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.LinearLayout addButton;
    public final android.widget.TextView verifyCodeChannelsBalanceLabel;
    public final android.widget.TextView balancePlus;
    public final android.widget.FrameLayout balancePopover;
    public final android.widget.TextView balanceQuestion;
    public final android.widget.TextView verifyCodeChannelsBalanceValue;
    public final android.widget.LinearLayout verifyCodeChannelsEmpty;
    public final android.widget.LinearLayout verifyCodeChannelsIntroBanner;
    public final android.widget.ImageView introClose;
    public final androidx.recyclerview.widget.RecyclerView channelList;
    public final android.widget.ImageView popoverArrow;
    public final android.widget.TextView popoverDesc;
    public final android.view.View popoverScrim;
    public final android.widget.TextView popoverTitle;

    public VerifyCodeChannelsBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.LinearLayout addButton, android.widget.TextView verifyCodeChannelsBalanceLabel, android.widget.TextView balancePlus, android.widget.FrameLayout balancePopover, android.widget.TextView balanceQuestion, android.widget.TextView verifyCodeChannelsBalanceValue, android.widget.LinearLayout verifyCodeChannelsEmpty, android.widget.LinearLayout verifyCodeChannelsIntroBanner, android.widget.ImageView introClose, androidx.recyclerview.widget.RecyclerView channelList, android.widget.ImageView popoverArrow, android.widget.TextView popoverDesc, android.view.View popoverScrim, android.widget.TextView popoverTitle) {
        this.rootView = rootView;
        this.root = rootView;
        this.addButton = addButton;
        this.verifyCodeChannelsBalanceLabel = verifyCodeChannelsBalanceLabel;
        this.balancePlus = balancePlus;
        this.balancePopover = balancePopover;
        this.balanceQuestion = balanceQuestion;
        this.verifyCodeChannelsBalanceValue = verifyCodeChannelsBalanceValue;
        this.verifyCodeChannelsEmpty = verifyCodeChannelsEmpty;
        this.verifyCodeChannelsIntroBanner = verifyCodeChannelsIntroBanner;
        this.introClose = introClose;
        this.channelList = channelList;
        this.popoverArrow = popoverArrow;
        this.popoverDesc = popoverDesc;
        this.popoverScrim = popoverScrim;
        this.popoverTitle = popoverTitle;
    }

    @NonNull
    public static VerifyCodeChannelsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VerifyCodeChannelsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_verify_code_channels, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VerifyCodeChannelsBinding bind(@NonNull View rootView) {
        return new VerifyCodeChannelsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (android.widget.LinearLayout) rootView.findViewById(R.id.verify_code_channels_add_button), (android.widget.TextView) rootView.findViewById(R.id.verify_code_channels_balance_label), (android.widget.TextView) rootView.findViewById(R.id.verify_code_channels_balance_plus), (android.widget.FrameLayout) rootView.findViewById(R.id.verify_code_channels_balance_popover), (android.widget.TextView) rootView.findViewById(R.id.verify_code_channels_balance_question), (android.widget.TextView) rootView.findViewById(R.id.verify_code_channels_balance_value), (android.widget.LinearLayout) rootView.findViewById(R.id.verify_code_channels_empty), (android.widget.LinearLayout) rootView.findViewById(R.id.verify_code_channels_intro_banner), (android.widget.ImageView) rootView.findViewById(R.id.verify_code_channels_intro_close), (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(R.id.verify_code_channels_list), (android.widget.ImageView) rootView.findViewById(R.id.verify_code_channels_popover_arrow), (android.widget.TextView) rootView.findViewById(R.id.verify_code_channels_popover_desc), rootView.findViewById(R.id.verify_code_channels_popover_scrim), (android.widget.TextView) rootView.findViewById(R.id.verify_code_channels_popover_title));
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
