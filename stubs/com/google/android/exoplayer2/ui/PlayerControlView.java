// Stand-in for the old ExoPlayer 2 library (not served): the player controls view (holds its player; draws nothing).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerControlView extends FrameLayout {
    private Player player;

    public PlayerControlView(Context context) { super(context); }
    public PlayerControlView(Context context, AttributeSet attrs) { super(context, attrs); }

    public Player getPlayer() { return player; }
    public void setPlayer(Player player) { this.player = player; }
    public void setShowTimeoutMs(int showTimeoutMs) { }
}
