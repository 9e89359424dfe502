/*
 * Routes a click to the owning recorder: mode 0 toggles recording, and any other mode toggles
 * playback with a null argument.
 */
package com.pelrenor.app.models;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
  public final int mode;
  public final GreetingAudioRecorder owner;

  public ClickHandler(final GreetingAudioRecorder owner, final int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void onClick(final View view) {
    switch (this.mode) {
      case 0:
        this.owner.toggleRecording();
        return;
      default:
        this.owner.togglePlayback(null);
        return;
    }
  }
}
