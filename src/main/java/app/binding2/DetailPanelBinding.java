/*
 * Holds a large, fixed set of views from one panel layout: a ConstraintLayout root plus rows,
 * texts, icons, a FrameLayout and a RecyclerView. It performs no lookups; a caller must find each
 * view and pass it through the constructor, which stores every argument once into a final field,
 * and getRoot then returns the root. Because the fields are public and final, callers read views
 * directly but cannot replace one after construction.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DetailPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Field declaration order here is not the constructor's order; read the constructor to see
     * which argument fills which field.
     */
    @NonNull
    public final TextView eighteenthText;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final TextView eleventhText;

    @NonNull
    public final ImageView fifteenthIcon;

    @NonNull
    public final TextView sixteenthText;

    @NonNull
    public final LinearLayout twelfthRow;

    @NonNull
    public final TextView thirteenthText;

    @NonNull
    public final TextView eighthText;

    @NonNull
    public final ImageView leadingIcon;

    @NonNull
    public final LinearLayout firstRow;

    @NonNull
    public final TextView fifthText;

    @NonNull
    public final LinearLayout fourteenthRow;

    @NonNull
    public final LinearLayout seventeenthRow;

    @NonNull
    public final LinearLayout nineteenthRow;

    @NonNull
    public final TextView primaryText;

    /**
     * The one RecyclerView held; nothing here sets its adapter or layout manager, so the caller
     * must.
     */
    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final TextView ninthText;

    @NonNull
    public final LinearLayout secondRow;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final TextView seventhText;

    @NonNull
    public final TextView tenthText;

    @NonNull
    public final LinearLayout sixthRow;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final LinearLayout thirdRow;

    @NonNull
    public final LinearLayout fourthRow;

    @NonNull
    public final LinearLayout twentiethRow;

    @NonNull
    public final TextView twentyFirstText;

    @NonNull
    public final LinearLayout twentySecondRow;

    @NonNull
    public final TextView twentyThirdText;

    @NonNull
    public final LinearLayout twentyFourthRow;

    @NonNull
    public final ImageView twentyFifthIcon;

    @NonNull
    public final TextView twentySixthText;


    /**
     * Arguments are positional and most are TextView or LinearLayout, so an off-by-one or swapped
     * argument still compiles and binds the wrong view to a field. The ordinal names rise along
     * this parameter list, not along the field declarations above, so check calls against this
     * list.
     */
    public DetailPanelBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout firstRow,
            @NonNull TextView primaryText,
            @NonNull TextView secondaryText,
            @NonNull LinearLayout secondRow,
            @NonNull ImageView leadingIcon,
            @NonNull TextView statusText,
            @NonNull LinearLayout thirdRow,
            @NonNull LinearLayout fourthRow,
            @NonNull TextView fifthText,
            @NonNull LinearLayout sixthRow,
            @NonNull TextView seventhText,
            @NonNull TextView eighthText,
            @NonNull FrameLayout frameContainer,
            @NonNull TextView ninthText,
            @NonNull TextView tenthText,
            @NonNull TextView eleventhText,
            @NonNull LinearLayout twelfthRow,
            @NonNull TextView thirteenthText,
            @NonNull LinearLayout fourteenthRow,
            @NonNull ImageView fifteenthIcon,
            @NonNull TextView sixteenthText,
            @NonNull LinearLayout seventeenthRow,
            @NonNull TextView eighteenthText,
            @NonNull LinearLayout nineteenthRow,
            @NonNull RecyclerView recyclerList,
            @NonNull LinearLayout twentiethRow,
            @NonNull TextView twentyFirstText,
            @NonNull LinearLayout twentySecondRow,
            @NonNull TextView twentyThirdText,
            @NonNull LinearLayout twentyFourthRow,
            @NonNull ImageView twentyFifthIcon,
            @NonNull TextView twentySixthText
    ) {
        // Assignment order has no effect; each parameter goes to the field of the same name, and a
        // null passed despite the NonNull annotations is stored without any check.
        this.rootView = rootView;
        this.firstRow = firstRow;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.secondRow = secondRow;
        this.leadingIcon = leadingIcon;
        this.statusText = statusText;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.fifthText = fifthText;
        this.sixthRow = sixthRow;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.frameContainer = frameContainer;
        this.ninthText = ninthText;
        this.tenthText = tenthText;
        this.eleventhText = eleventhText;
        this.twelfthRow = twelfthRow;
        this.thirteenthText = thirteenthText;
        this.fourteenthRow = fourteenthRow;
        this.fifteenthIcon = fifteenthIcon;
        this.sixteenthText = sixteenthText;
        this.seventeenthRow = seventeenthRow;
        this.eighteenthText = eighteenthText;
        this.nineteenthRow = nineteenthRow;
        this.recyclerList = recyclerList;
        this.twentiethRow = twentiethRow;
        this.twentyFirstText = twentyFirstText;
        this.twentySecondRow = twentySecondRow;
        this.twentyThirdText = twentyThirdText;
        this.twentyFourthRow = twentyFourthRow;
        this.twentyFifthIcon = twentyFifthIcon;
        this.twentySixthText = twentySixthText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the root passed to the constructor, never one of the child views.
        return rootView;
    }
}
