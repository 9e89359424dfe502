/*
 * Glide request listener for a MessageViewHolder's image attachment. On both success and failure
 * it hides the holder's loading spinner when one exists, and on success it also registers a global
 * layout listener on the attachment view. Both callbacks return false, so Glide goes on to deliver
 * the result to its target as usual.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ThumbnailLoadListener implements RequestListener<Drawable> {

    public final MessageViewHolder owner;

    public ThumbnailLoadListener(MessageViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        MessageViewHolder holder = owner;
        if (holder.spinner != null) {
            holder.spinner.setVisibility(View.GONE);
        }
        // A new layout listener is added on every successful load, and it receives this listener,
        // through which it can reach the owning holder.
        holder.imageAttachment.getViewTreeObserver().addOnGlobalLayoutListener(
                new androidx.appcompat.view.menu.f_2(this, 2));
        // false lets Glide put the image into the view as usual.
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (owner.spinner != null) {
            owner.spinner.setVisibility(View.GONE);
        }
        return false;
    }
}
