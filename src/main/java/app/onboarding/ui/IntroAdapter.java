/*
 * Supplies ViewPager2 or RecyclerView pages in two layouts, chosen by the adapter's type: type 0
 * binds eSIM introduction pages from LayoutSpec entries, and every other type binds
 * CampaignGuideItem entries. onCreateViewHolder inflates the layout, looks up each required child
 * view and throws if one is missing. It then wraps the views in a binding object and a holder.
 * onBindViewHolder reads the item at the position from the public items list and fills those
 * views. Because holders are recycled, every visibility, padding and margin is set on each bind.
 */
package app.onboarding.ui;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import campaignguide.CampaignGuideItem;
import campaignguide.CampaignGuideViewHolder;

import com.google.firebase.messaging.q_2;
import com.pelrenor.app.R;

import app.config.ServerResponseHandler;

import app.helpers.RequestHelper;

import app.ui.input.ActionRunnable;

import java.util.ArrayList;

import app.layout.LayoutSpec;

import app.support2.CommonUtils;

public final class IntroAdapter extends RecyclerView.Adapter {

    /**
     * Fixed for the adapter's lifetime and read by all three overrides; 0 means eSIM introduction,
     * and any other value means campaign guide.
     */
    public final int type;
    /**
     * Must hold LayoutSpec objects for type 0 and CampaignGuideItem objects otherwise; binding
     * casts by position, so a wrong element class fails with ClassCastException only when that
     * page is bound.
     */
    public final ArrayList items;

    /**
     * Every type starts with an empty list, so the adapter shows nothing until items is filled.
     */
    public IntroAdapter(int type) {
        super();
        this.type = type;
        switch (type) {
            case 1:
                items = new ArrayList();
                break;
            default:
                items = new ArrayList();
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size, so an empty list yields no pages.
        switch (type) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (type) {
            case 0:
                IntroViewHolder holder = (IntroViewHolder) viewHolder;
                ImageView image = holder.image;
                Resources resources = holder.itemView.getResources();
                
                int ph;
                int pv;
                // Position 1, the second page, uses its own padding dimensions, and every other
                // position uses the defaults; padding is set on each bind so a recycled holder
                // never keeps page two's padding.
                if (position == 1) {
                    ph = resources.getDimensionPixelSize(com.pelrenor.app.R.dimen.esim_intro_image_padding_h_page2);
                    pv = resources.getDimensionPixelSize(com.pelrenor.app.R.dimen.esim_intro_image_padding_v_page2);
                } else {
                    ph = resources.getDimensionPixelSize(com.pelrenor.app.R.dimen.esim_intro_image_padding_h_default);
                    pv = resources.getDimensionPixelSize(com.pelrenor.app.R.dimen.esim_intro_image_padding_v_default);
                }
                // Relative padding puts ph at start and end, which swap in right-to-left layouts,
                // and pv at top and bottom.
                image.setPaddingRelative(ph, pv, ph, pv);
                
                // The LayoutSpec fields are read as: left is the drawable, top is the title
                // string, and right, bottom and gravity are the three description strings.
                LayoutSpec page = (LayoutSpec) items.get(position);
                
                // Image
                image.setVisibility(View.VISIBLE);

                // Only a non-zero drawable id is applied; zero skips setImageResource entirely.
                if (page.left != 0) {
                    image.setImageResource(page.left);
                }
                
                // Title
                holder.title.setText(page.top);
                
                // Description 1, 2, 3
                holder.setHighlightedText(holder.desc1, page.right);
                // setHighlightedText hides a view whose id is 0, so page one, built with gravity
                // 0, shows no third description.
                holder.setHighlightedText(holder.desc2, page.bottom);
                // desc4 is always passed 0 below, so it is hidden on every page.
                holder.setHighlightedText(holder.desc3, page.gravity);
                
                // Desc 4
                holder.setHighlightedText(holder.desc4, 0);
                break;
            default:
                // Every type other than 0 takes this branch.
                CampaignGuideViewHolder holder2 = (CampaignGuideViewHolder) viewHolder;
                CampaignGuideItem item = (CampaignGuideItem) items.get(position);

                AppCompatTextView title = (AppCompatTextView) holder2.binding.e;
                AppCompatTextView subtitle = (AppCompatTextView) holder2.binding.d;
                AppCompatImageView image2 = (AppCompatImageView) holder2.binding.c;

                title.setText(item.title);

                // Clear any shader set by a previous binding
                title.getPaint().setShader(null);
                // post defers the ActionRunnable until after this bind returns, by which time the
                // title holds its new text and a cleared shader.
                title.post(new ActionRunnable(holder2, 26));

                // A subtitle id of 0 means none, and GONE collapses its space; visibility is set
                // in both branches because a recycled holder may carry the other state.
                if (item.subtitle == 0) {
                    subtitle.setVisibility(View.GONE);
                } else {
                    subtitle.setText(item.subtitle);
                    subtitle.setVisibility(View.VISIBLE);
                }

                // Optional dimension resource used as the image's start/end margin
                ViewGroup.LayoutParams lp = image2.getLayoutParams();
                // The margin is only touched when the image's params support margins; a
                // horizontalInset of 0 sets both margins to 0, which also resets a margin from an
                // earlier item.
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    int hInsetPx = item.horizontalInset != 0
                            ? ((ConstraintLayout) holder2.binding.b).getResources().getDimensionPixelSize(item.horizontalInset)
                            : 0;
                    mlp.setMarginStart(hInsetPx);
                    mlp.setMarginEnd(hInsetPx);
                    image2.setLayoutParams(mlp);
                }

                String url = item.imageUrl;
                // INVISIBLE keeps the image's space in the layout, unlike GONE, and clearing the
                // drawable stops a recycled holder from showing the previous item's picture.
                if (url == null) {
                    image2.setImageDrawable(null);
                    image2.setVisibility(View.INVISIBLE);
                } else {
                    // The file name is whatever follows the last slash, so "a/b/guide.png" gives
                    // "guide.png"; a URL without a slash yields itself, because lastIndexOf
                    // returns -1 and substring starts at 0.
                    String fileName = url.substring(url.lastIndexOf('/') + 1);
                    RequestHelper.loadImage(image2, url, fileName);
                    image2.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, and the layout depends only on the adapter's type.
        switch (type) {
            case 0: {
                View view = com.google.android.gms.internal.ads.a_2.i(parent,
                        R.layout.list_view_item_esim_introduction, parent, false);
                // id always holds the view being looked up, so when a lookup fails, the exception
                // below names that view; for example, a missing title leaves id at
                // esim_introduction_title.
                int id = R.id.esim_introduction_desc_first;
                AppCompatTextView descFirst = (AppCompatTextView) CommonUtils.findViewByIdRecursive(
                        R.id.esim_introduction_desc_first, view);
                if (descFirst != null) {
                    id = R.id.esim_introduction_desc_forth;
                    AppCompatTextView descForth = (AppCompatTextView) CommonUtils.findViewByIdRecursive(
                            R.id.esim_introduction_desc_forth, view);
                    if (descForth != null) {
                        id = R.id.esim_introduction_desc_second;
                        AppCompatTextView descSecond = (AppCompatTextView) CommonUtils.findViewByIdRecursive(
                                R.id.esim_introduction_desc_second, view);
                        if (descSecond != null) {
                            id = R.id.esim_introduction_desc_third;
                            AppCompatTextView descThird = (AppCompatTextView) CommonUtils.findViewByIdRecursive(
                                    R.id.esim_introduction_desc_third, view);
                            if (descThird != null) {
                                id = R.id.esim_introduction_image_container;
                                FrameLayout imageContainer = (FrameLayout) CommonUtils.findViewByIdRecursive(
                                        R.id.esim_introduction_image_container, view);
                                if (imageContainer != null) {
                                    id = R.id.esim_introduction_iv;
                                    ImageView imageView = (ImageView) CommonUtils.findViewByIdRecursive(
                                            R.id.esim_introduction_iv, view);
                                    if (imageView != null) {
                                        id = R.id.esim_introduction_text_block;
                                        // The text block is required to exist, but it is not
                                        // passed to the binding.
                                        if ((LinearLayout) CommonUtils.findViewByIdRecursive(
                                                R.id.esim_introduction_text_block, view) != null) {
                                            id = R.id.esim_introduction_title;
                                            AppCompatTextView titleView = (AppCompatTextView) CommonUtils.findViewByIdRecursive(
                                                    R.id.esim_introduction_title, view);
                                            if (titleView != null) {
                                                // Reached only after every lookup succeeded, so none
                                                // of the views passed here is null.
                                                ServerResponseHandler binding = new ServerResponseHandler(
                                                        (ConstraintLayout) view, descFirst, descForth, descSecond,
                                                        descThird, imageContainer, imageView, titleView, 6);
                                                return new IntroViewHolder(binding);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when any lookup returned null; getResourceName turns the numeric id into
                // the resource's name for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }
            default: {
                View view = com.google.android.gms.internal.ads.a_2.i(parent,
                        R.layout.list_view_item_campaign_guide_flow, parent, false);
                // Uses the same chained-lookup pattern as type 0, with three required views.
                int id = R.id.campaign_guide_image_placeholder;
                AppCompatImageView imagePlaceholder = (AppCompatImageView) CommonUtils.findViewByIdRecursive(
                        R.id.campaign_guide_image_placeholder, view);
                if (imagePlaceholder != null) {
                    id = R.id.campaign_guide_subtitle;
                    AppCompatTextView subtitleView = (AppCompatTextView) CommonUtils.findViewByIdRecursive(
                            R.id.campaign_guide_subtitle, view);
                    if (subtitleView != null) {
                        id = R.id.campaign_guide_title;
                        AppCompatTextView titleView = (AppCompatTextView) CommonUtils.findViewByIdRecursive(
                                R.id.campaign_guide_title, view);
                        if (titleView != null) {
                            // Built only when all three lookups returned a view.
                            q_2 binding = new q_2((ConstraintLayout) view, imagePlaceholder, subtitleView,
                                    titleView, 8);
                            return new CampaignGuideViewHolder(binding);
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }
        }
    }
}
