package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout fragment_data_plan, written by hand: its root and the views the code reads. */
public final class DataTabBinding implements ViewBinding {
    public final android.widget.LinearLayout rootView;
    public final android.widget.LinearLayout root;
    public final androidx.appcompat.widget.AppCompatButton clearSearchButton;
    public final androidx.appcompat.widget.AppCompatButton tryAgainButton;
    public final android.widget.TextView clearAllData;
    public final android.widget.TextView dataEsimQuestion;
    public final android.view.View dataLineDivider;
    public final android.view.View dataPlanDot;
    public final androidx.constraintlayout.widget.ConstraintLayout dataPlanTopCard;
    public final androidx.recyclerview.widget.RecyclerView dataPlans;
    public final android.widget.FrameLayout dataTabContentSwitcher;
    public final androidx.core.widget.NestedScrollView dataTabFailedContainer;
    public final androidx.fragment.app.FragmentContainerView dataTabIntroductionContainer;
    public final com.google.android.material.tabs.TabLayout dataTabLayout;
    public final androidx.core.widget.NestedScrollView dataTabNoResultsContainer;
    public final android.widget.TextView dataTabNoResultsFoundContent;
    public final android.widget.TextView dataTabNoResultsFoundTitle;
    public final android.widget.LinearLayout dataTabPrimaryContent;
    public final androidx.core.widget.NestedScrollView dataTabSearchingContainer;
    public final android.widget.TextView dataTabSearchingContent;
    public final android.widget.FrameLayout dataTabSearchingIconFrame;
    public final android.widget.ImageView dataTabSearchingIv;
    public final Object dataToolbar;
    public final android.widget.EditText searchBox;

    public DataTabBinding(android.widget.LinearLayout rootView, androidx.appcompat.widget.AppCompatButton clearSearchButton, androidx.appcompat.widget.AppCompatButton tryAgainButton, android.widget.TextView clearAllData, android.widget.TextView dataEsimQuestion, android.view.View dataLineDivider, android.view.View dataPlanDot, androidx.constraintlayout.widget.ConstraintLayout dataPlanTopCard, androidx.recyclerview.widget.RecyclerView dataPlans, android.widget.FrameLayout dataTabContentSwitcher, androidx.core.widget.NestedScrollView dataTabFailedContainer, androidx.fragment.app.FragmentContainerView dataTabIntroductionContainer, com.google.android.material.tabs.TabLayout dataTabLayout, androidx.core.widget.NestedScrollView dataTabNoResultsContainer, android.widget.TextView dataTabNoResultsFoundContent, android.widget.TextView dataTabNoResultsFoundTitle, android.widget.LinearLayout dataTabPrimaryContent, androidx.core.widget.NestedScrollView dataTabSearchingContainer, android.widget.TextView dataTabSearchingContent, android.widget.FrameLayout dataTabSearchingIconFrame, android.widget.ImageView dataTabSearchingIv, Object dataToolbar, android.widget.EditText searchBox) {
        this.rootView = rootView;
        this.root = rootView;
        this.clearSearchButton = clearSearchButton;
        this.tryAgainButton = tryAgainButton;
        this.clearAllData = clearAllData;
        this.dataEsimQuestion = dataEsimQuestion;
        this.dataLineDivider = dataLineDivider;
        this.dataPlanDot = dataPlanDot;
        this.dataPlanTopCard = dataPlanTopCard;
        this.dataPlans = dataPlans;
        this.dataTabContentSwitcher = dataTabContentSwitcher;
        this.dataTabFailedContainer = dataTabFailedContainer;
        this.dataTabIntroductionContainer = dataTabIntroductionContainer;
        this.dataTabLayout = dataTabLayout;
        this.dataTabNoResultsContainer = dataTabNoResultsContainer;
        this.dataTabNoResultsFoundContent = dataTabNoResultsFoundContent;
        this.dataTabNoResultsFoundTitle = dataTabNoResultsFoundTitle;
        this.dataTabPrimaryContent = dataTabPrimaryContent;
        this.dataTabSearchingContainer = dataTabSearchingContainer;
        this.dataTabSearchingContent = dataTabSearchingContent;
        this.dataTabSearchingIconFrame = dataTabSearchingIconFrame;
        this.dataTabSearchingIv = dataTabSearchingIv;
        this.dataToolbar = dataToolbar;
        this.searchBox = searchBox;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }
}
