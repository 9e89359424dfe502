/*
 * Sizes the visible cards inside the scroll view's single child, leaving out the remove-ads
 * button, so that they fill the viewport height. onMeasure first measures the cards at their
 * natural height with the minimum gap. It then shares out the free space, growing short cards
 * toward the standard card height and widening the gaps toward the standard spacing, and measures
 * again.
 */
package com.pelrenor.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.pelrenor.app.R;

import java.util.ArrayList;

public class PointsTabScrollView extends NestedScrollView {
    public final int pointsCardHeight, pointsCardSpacing, pointsCardMinSpacing;

    public PointsTabScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        pointsCardHeight = getResources().getDimensionPixelSize(R.dimen.points_card_height);
        pointsCardSpacing = getResources().getDimensionPixelSize(R.dimen.points_card_spacing);
        pointsCardMinSpacing = getResources().getDimensionPixelSize(R.dimen.points_card_min_spacing);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final ViewGroup self = (ViewGroup) getChildAt(0);

        final ArrayList<View> cards = new ArrayList<>();
        for (int i = 0; i < self.getChildCount(); i++) {
            View v = self.getChildAt(i);
            if (v.getId() != R.id.btn_remove_ads && v.getVisibility() != GONE) {
                cards.add(v);
            }
        }

        // Resetting to wrap content stops heights enlarged by an earlier pass from being taken for
        // content.
        for (View child : cards) {
            final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.topMargin = pointsCardMinSpacing;
            child.forceLayout();
        }
        self.forceLayout();

        // Measure pass
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (cards.isEmpty()) {
            return;
        }

        int cardCheck = 0;
        for (View child : cards) {
            // Sums the total shortfall against the standard card height; a card already at or
            // above that height adds nothing.
            cardCheck += Math.max(0, pointsCardHeight - child.getMeasuredHeight());
        }
        int cardHeightSum = cardCheck;

        // free space below the content; unlimited when the height is unspecified
        int spaceCheck;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no height limit, every shortfall is filled and the gaps reach the full standard
            // spacing.
            spaceCheck = Integer.MAX_VALUE;
        } else {
            spaceCheck = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom() - self.getMeasuredHeight());
        }
        int space = Math.min(spaceCheck, cardHeightSum);

        // distribute additional spacing
        final int spacing = Math.min(pointsCardSpacing - pointsCardMinSpacing, (spaceCheck - space) / cards.size()) + pointsCardMinSpacing;

        // distribute additional height
        for (View child : cards) {
            final int measuredHeight = child.getMeasuredHeight();
            int missingSpace = Math.max(0, pointsCardHeight - measuredHeight);
            // Each card gets its share of the shortfall, computed in long to avoid int overflow.
            // With 90 px free and shortfalls of 100 and 50, the first card gets 60; then 30 px
            // remain for a shortfall of 50, so the second gets 30. Carrying the remainder this way
            // loses nothing to rounding.
            int additionalHeight = cardHeightSum != 0 ? (int) ((long) space * missingSpace / cardHeightSum) : 0;

            final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            lp.height = measuredHeight + additionalHeight;
            lp.topMargin = spacing;
            child.forceLayout();

            space -= additionalHeight;
            cardHeightSum -= missingSpace;
        }
        self.forceLayout();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
