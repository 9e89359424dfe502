/*
 * Routes media-playback completion and Google task completion to a target object chosen by an int
 * kind. For media, kinds 0 to 2 and the default each cast the target to a different type. For
 * tasks, only kind 4 acts. The kind given at construction must therefore match the target's actual
 * type.
 */
package app.callbacks;

import android.media.MediaPlayer;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.dispatch.ActionTask;

import com.inmobi.media.wn_2;
import com.pelrenor.app.models.GreetingAudioRecorder;

public final class CompletionListener implements MediaPlayer.OnCompletionListener, OnCompleteListener {
   public final int kind;
   public final Object target;
   
   public CompletionListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /** A task completion handler; kind 4 runs the Runnable target once Google sign-out is done. */
   public CompletionListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onComplete(Task task) {
      // Every other kind ignores task completion, and kind 4 runs its Runnable whether the task
      // succeeded or failed.
      if (kind == 4) {
         ((Runnable) target).run();
      }
   }

   @Override
   public final void onCompletion(MediaPlayer mp) {
      switch (kind) {
         case 0 -> ((ActionTask)target).run();
         case 1 -> ((GreetingAudioRecorder)target).togglePlayback(mp);
         case 2 -> wn_2.a((wn_2)target, mp);
         // Every kind outside 0 to 2 lands here, including 4, so a kind-4 listener fired for media
         // completion would fail this cast.
         default -> com.vungle.ads.internal.ui.view.d_2.b((com.vungle.ads.internal.ui.view.d_2)target, mp);
      }
   }
}
