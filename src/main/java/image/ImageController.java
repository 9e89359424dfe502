package image;

import android.net.Uri;
import android.widget.ImageView;

/** Shows a picked image in its view; pending is set while a pick is under way. */
public class ImageController {
    public final ImageView view;
    public boolean pending;
    public Uri shown;

    public ImageController(ImageView view) {
        this.view = view;
    }

    public void show(Uri uri) {
        shown = uri;
        view.setImageURI(uri);
    }
}
