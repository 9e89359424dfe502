/*
 * Gives a view an oval clipping outline based on shape. A shape of 0 gives a circle centered on
 * the shorter side, and any other value gives an oval that fills the whole view.
 */
package app.callbacks;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class CircleOutlineProvider extends ViewOutlineProvider {
    public final int shape;

    public CircleOutlineProvider(int i) {
        this.shape = i;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        switch (this.shape) {
            case 0:
                // Centered circle fitting the shorter side
                int min = Math.min(view.getWidth(), view.getHeight());
                if (min > 0) {
                    // This halves the spare space on each axis to center the square. For a 300x200
                    // view, min is 200, so the oval spans 50..250 by 0..200. If either side is 0,
                    // the outline is not set.
                    int width = (view.getWidth() - min) / 2;
                    int height = (view.getHeight() - min) / 2;
                    outline.setOval(width, height, width + min, height + min);
                    return;
                }
                return;
            default:
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
                return;
        }
    }
}
