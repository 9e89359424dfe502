package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.engine.GlideException;

import imageload.ImageLoadCallback;

/**
 * Image-load callback for a MessageViewHolder; the spinner is hidden on both success and failure.
 */
public final class ThumbnailLoadListener implements ImageLoadCallback {

    public final MessageViewHolder owner;

    public ThumbnailLoadListener(MessageViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onResourceReady(Object m) {
        Drawable drawable = (Drawable) m;
        MessageViewHolder holder = owner;
        // The spinner is optional, hence the null checks.
        if (holder.spinner != null) {
            holder.spinner.setVisibility(View.GONE);
        }
        // Registers work to run on the attachment view's next global layout pass.
        holder.imageAttachment.getViewTreeObserver().addOnGlobalLayoutListener(
                new androidx.appcompat.view.menu.f_2(this, 2));
    }

    @Override
    public final void onLoadFailed(GlideException e, Object model) {
        if (owner.spinner != null) {
            owner.spinner.setVisibility(View.GONE);
        }
    }
}
