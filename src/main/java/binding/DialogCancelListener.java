package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding of activity_vanity_number_search: the search row, the results and the fallback card. */
public final class DialogCancelListener implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView vanityFallbackBody;
    public final ImageView vanityFallbackButtonIcon;
    public final LinearLayout vanityFallbackContainer;
    public final ImageView vanityFallbackIcon;
    public final FrameLayout vanityFallbackLoadingFrame;
    public final ImageView vanityFallbackLoadingHalo;
    public final LinearLayout vanityFallbackPrimaryButton;
    public final TextView vanityFallbackPrimaryButtonText;
    public final TextView vanityFallbackTitle;
    public final TextView vanityResultCount;
    public final TextView vanitySearchButton;
    public final EditText vanitySearchKeywordInput;
    public final RecyclerView vanitySearchResultsList;
    public final TextView vanitySearchSubtitle;

    public DialogCancelListener(ConstraintLayout rootView, TextView vanityFallbackBody, ImageView vanityFallbackButtonIcon,
            LinearLayout vanityFallbackContainer, ImageView vanityFallbackIcon, FrameLayout vanityFallbackLoadingFrame,
            ImageView vanityFallbackLoadingHalo, LinearLayout vanityFallbackPrimaryButton,
            TextView vanityFallbackPrimaryButtonText, TextView vanityFallbackTitle, TextView vanityResultCount,
            TextView vanitySearchButton, EditText vanitySearchKeywordInput, RecyclerView vanitySearchResultsList,
            TextView vanitySearchSubtitle) {
        this.rootView = rootView;
        this.vanityFallbackBody = vanityFallbackBody;
        this.vanityFallbackButtonIcon = vanityFallbackButtonIcon;
        this.vanityFallbackContainer = vanityFallbackContainer;
        this.vanityFallbackIcon = vanityFallbackIcon;
        this.vanityFallbackLoadingFrame = vanityFallbackLoadingFrame;
        this.vanityFallbackLoadingHalo = vanityFallbackLoadingHalo;
        this.vanityFallbackPrimaryButton = vanityFallbackPrimaryButton;
        this.vanityFallbackPrimaryButtonText = vanityFallbackPrimaryButtonText;
        this.vanityFallbackTitle = vanityFallbackTitle;
        this.vanityResultCount = vanityResultCount;
        this.vanitySearchButton = vanitySearchButton;
        this.vanitySearchKeywordInput = vanitySearchKeywordInput;
        this.vanitySearchResultsList = vanitySearchResultsList;
        this.vanitySearchSubtitle = vanitySearchSubtitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
