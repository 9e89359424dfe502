package drawables;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import engine.ResourceHandle;

/** A drawable made on demand from a loaded bitmap resource. */
public final class LazyDrawableResource implements ResourceHandle {
    private final Resources resources;
    private final ResourceHandle bitmapResource;

    public LazyDrawableResource(Resources resources, ResourceHandle bitmapResource) {
        this.resources = resources;
        this.bitmapResource = bitmapResource;
    }

    @Override
    public Object get() {
        return new BitmapDrawable(resources, (Bitmap) bitmapResource.get());
    }

    @Override
    public int getSize() {
        return bitmapResource.getSize();
    }

    @Override
    public void recycle() {
        bitmapResource.recycle();
    }
}
