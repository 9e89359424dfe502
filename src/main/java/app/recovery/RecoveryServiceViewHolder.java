package app.recovery;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One recovery-service row. The binding's root must be a LinearLayout, because it becomes the
 * item view.
 */
public final class RecoveryServiceViewHolder extends RecyclerView.ViewHolder
{
public final com.pelrenor.app.db.CameraRepository binding;

public RecoveryServiceViewHolder(final com.pelrenor.app.db.CameraRepository binding)
{
super((LinearLayout)binding.root);
this.binding = binding;
}
}
