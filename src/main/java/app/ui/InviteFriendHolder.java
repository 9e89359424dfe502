/*
 * Contact row holder that adds a check-box image for invite selection.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

public final class InviteFriendHolder extends ContactViewHolder {
    public ImageView checkBox;

    public InviteFriendHolder(View view) {
        super(view);
    }
}
