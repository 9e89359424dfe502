package com.pelrenor.app.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the verification numbers list: the number, its status and its actions. */
public final class VerificationNumberViewHolder extends RecyclerView.ViewHolder {
    public TextView numberText;
    public TextView statusText;
    /** The status text's color for an active number, read from the row's layout. */
    public int statusTextColor;
    public View copyButton;
    public Button upgradeButton;
    /** The single action of an expiring or expired number; absent from some layouts. */
    public TextView statusAction;

    public VerificationNumberViewHolder(View itemView) {
        super(itemView);
    }
}
